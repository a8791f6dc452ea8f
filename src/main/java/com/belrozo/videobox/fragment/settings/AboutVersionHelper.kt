/*
 * Handles the About-version settings entry: a tap either starts an update check or, when a newer
 * version string is already known, shows the upgrade dialog straight away. Check results arrive
 * later as PTUI events, through a listener that is registered at the fragment's ON_CREATE and
 * removed at ON_DESTROY. Each result handler updates the VersionMenuItem flags and then refreshes
 * only that menu through the SettingsRefreshManager. The item's checking flag links the tap to the
 * result: the error and no-new-version dialogs appear only if a check started here was still
 * pending.
 */
package com.belrozo.videobox.fragment.settings

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.DialogFactory
import us.zoom.proguard.NetworkUtil
import us.zoom.proguard.PTAppEventCallback
import us.zoom.proguard.PermissionUtils
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.VersionMenuItem
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R

class AboutVersionHelper(
    private val fragment: ZMFragment,
    private val refreshManager: SettingsRefreshManager
) : PolicyMenuProvider {

    /**
     * Routes three engine event codes to their handlers; any other event type is ignored.
     */
    private val ptAppListener = object : PTAppEventCallback {
        override fun onPTAppEvent(eventType: Int, eventData: Long) {
            when (eventType) {
                25 -> onUpdateStarted()
                26 -> onUpdateFailed()
                28 -> onNoNewVersion()
            }
        }
    }

    init {
        fragment.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    // LifecycleRegistry replays ON_CREATE to an observer added after creation, so
                    // the listener is registered even if this helper is built late.
                    Lifecycle.Event.ON_CREATE -> PTUI.getInstance().addPTUIListener(ptAppListener)
                    Lifecycle.Event.ON_DESTROY -> PTUI.getInstance()
                        .removePTUIListener(ptAppListener)

                    else -> {

                    }
                }
            }
        )
    }

    /**
     * Requires the version item to exist and be a VersionMenuItem, because the cast throws
     * otherwise.
     */
    private fun onUpdateFailed() {
        val version = refreshManager.getMenuItem(
            ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION
        ) as VersionMenuItem
        // The flag has to be read before it is cleared below; if the order were swapped, the error
        // dialog would never appear.
        if (version.isChecking()) {
            showConnectError()
        }
        version.setChecking(false)
        refreshManager.refreshMenus(ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION)
    }

    private fun showConnectError() {
        // When the fragment is detached, the dialog is skipped and the menu state is still
        // updated.
        val activity = fragment.activity ?: return
        val alertDialog = DialogFactory.DialogBuilder(activity)
            .setTitle(R.string.zm_lbl_profile_change_fail_cannot_connect_service)
            .setCancelable(true)
            .setPositiveButton(R.string.zm_btn_ok) { dialog: DialogInterface?, which: Int -> }
            .create()
        alertDialog.show()
    }

    /**
     * Shows the upgrade dialog whether or not a check was pending; if the item is missing, the
     * method returns before refreshing.
     */
    private fun onUpdateStarted() {
        FragmentUtils.showUpgradeDialog(fragment)
        val versionItem = refreshManager.getMenuItem((ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION)) ?: return
        if (versionItem is VersionMenuItem) {
            versionItem.setChecking(false)
            versionItem.setHasNewVersion(true)
        }
        refreshManager.refreshMenus(ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION)
    }


    private fun onNoNewVersion() {
        val version = refreshManager.getMenuItem(
            ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION
        ) as VersionMenuItem
        // A result that arrives while no check is pending only updates the menu, with no dialog.
        if (version.isChecking()) {
            showNoNewVersion()
        }
        version.setChecking(false)
        version.setHasNewVersion(false)
        refreshManager.refreshMenus(ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION)
    }

    private fun showNoNewVersion() {
        val activity = fragment.activity ?: return
        val alertDialog = DialogFactory.DialogBuilder(activity)
            .setTitle(R.string.zm_msg_no_new_version)
            .setCancelable(true)
            .setPositiveButton(R.string.zm_btn_ok) { dialog: DialogInterface?, which: Int -> }
            .create()
        alertDialog.show()
    }

    /**
     * Consumes only the version entry and returns true on every branch of it; other menus return
     * false so another provider can take them.
     */
    override fun handleMenuItem(menuName: ZmSettingEnums.MenuName): Boolean {
        when(menuName) {
            (ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION) -> {
                if (ZmDeviceUtils.isArchx86()) {
                    showX86Unsupported()
                    return true
                }
                val newVersion =
                    ZmPTApp.getInstance().commonApp.latestVersionString
                // With an empty or null latest version, or one equal to the installed name (for
                // example both "5.1.0"), a check starts and the item is marked checking; otherwise
                // a newer version is known and the upgrade dialog opens at once.
                if (StringUtil.isEmptyOrNull(newVersion) || FragmentUtils.getVersionName() == newVersion) {
                    ZmPTApp.getInstance().commonApp.checkForUpdates(true, true)
                    // A missing item still counts as handled; only the menu refresh is skipped.
                    val versionItem = refreshManager.getMenuItem((ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION)) ?: return true
                    if (versionItem is VersionMenuItem) {
                        versionItem.setChecking(true)
                        versionItem.setHasNewVersion(false)
                    }
                    refreshManager.refreshMenus(ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION)
                } else {
                    FragmentUtils.showUpgradeDialog(fragment)
                    // This path leaves the item's flags unchanged.
                    ZmPTApp.getInstance().commonApp.checkForUpdates(false, true)
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Ignores both arguments and asks ZmPermissionUIUtils again whether the required permissions
     * are held; when offline it shows a toast and does nothing else.
     */
    fun handlePermissionResult(permissions: Array<String?>?, grantResults: IntArray?) {
        val activity = fragment.activity ?: return
        if (!NetworkUtil.isNetworkConnected(activity)) {
            ToastUtils.showToastRes(R.string.zm_msg_disconnected_try_again, 1)
            return
        }
        if (ZmPermissionUIUtils.hasRequiredPermissions(fragment)
            && activity is ZMActivity
        ) {
            PermissionUtils.onPermissionsGranted(activity)
        }
    }

    private fun showX86Unsupported() {
        val activity = fragment.activity ?: return
        val alertDialog = DialogFactory.DialogBuilder(activity)
            .setTitle(R.string.zm_no_longer_support_x86_title_656299)
            .setMessage(R.string.zm_no_longer_support_x86_desc_656299)
            .setCancelable(true)
            .setPositiveButton(R.string.zm_btn_ok) { dialog: DialogInterface?, which: Int -> }
            .create()
        alertDialog.show()
    }
}
