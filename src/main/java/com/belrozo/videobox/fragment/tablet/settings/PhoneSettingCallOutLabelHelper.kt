package com.belrozo.videobox.fragment.tablet.settings

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.belrozo.videobox.fragment.settings.PolicyMenuProvider
import com.belrozo.videobox.fragment.settings.SettingMenuItem
import com.belrozo.videobox.fragment.settings.SettingsRefreshManager
import com.belrozo.videobox.fragment.settings.ZmSettingEnums.MenuName
import com.google.common.eventbus.Subscribe
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.CallOutLabelResultEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

/**
 * The Settings row of the caller-ID label of the phone's outgoing calls: it shows the label kept on the device, opens
 * the caller-ID label page on a tap, and keeps what the page reports when it closes ([CallOutLabelResultEvent]).
 */
class PhoneSettingCallOutLabelHelper(
    private val fragment: ZMFragment,
    private val refreshManager: SettingsRefreshManager
) : PolicyMenuProvider {

    /** The row, whose line under the title is the label kept. */
    val menuItem = object : SettingMenuItem(MenuName.SETTING_PHONE_CALLER_ID_LABEL, R.string.zm_pbx_call_out_label_text_title_553196) {
        override fun getSummary(context: Context): CharSequence = when (val type = labelType()) {
            LABEL_TYPE_OTHER -> label()
            else -> context.getString(LABEL_NAMES.getOrElse(type) { LABEL_NAMES[0] })
        }
    }

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> EventBusHelper.getInstance().register(this)
                Lifecycle.Event.ON_DESTROY -> EventBusHelper.getInstance().unregister(this)
                else -> Unit
            }
        })
    }

    override fun handleMenuItem(menuName: MenuName): Boolean {
        if (menuName != MenuName.SETTING_PHONE_CALLER_ID_LABEL) {
            return false
        }
        PhoneSettingCallOutSelectLabelFragment.show(fragment, labelType(), label())
        return true
    }

    @Subscribe
    fun onLabelResult(event: CallOutLabelResultEvent) {
        PreferenceUtil.saveIntValue(KEY_LABEL_TYPE, event.labelType)
        PreferenceUtil.saveStringValue(KEY_LABEL, event.label)
        refreshManager.refreshMenus(MenuName.SETTING_PHONE_CALLER_ID_LABEL)
    }

    private fun labelType(): Int = PreferenceUtil.readIntValue(KEY_LABEL_TYPE, 0)

    private fun label(): String = PreferenceUtil.readStringValue(KEY_LABEL, "").orEmpty()

    private companion object {
        const val KEY_LABEL_TYPE = "pbx_call_out_label_type"
        const val KEY_LABEL = "pbx_call_out_label"
        const val LABEL_TYPE_OTHER = 4

        /** The names of the label types 0 to 3, as the caller-ID label page numbers them. */
        val LABEL_NAMES = listOf(
            R.string.zm_pbx_call_out_label_none,
            R.string.zm_pbx_call_out_label_mobile,
            R.string.zm_pbx_call_out_label_home,
            R.string.zm_pbx_call_out_label_office,
        )
    }
}
