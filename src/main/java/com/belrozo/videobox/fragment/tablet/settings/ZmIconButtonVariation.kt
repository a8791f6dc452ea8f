/*
 * Lets the user type a custom caller-ID label. The page opens with the label passed in its
 * arguments. Save trims the text and refuses it when blank; otherwise it posts the label with type
 * 4 on the event bus and closes the page. The base class wires the title and the back button. The
 * companion shows the page either inside a settings host's fragment manager or as a screen of its
 * own.
 */
package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.CallOutLabelChangedEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.SettingsHostFragment
import us.zoom.videomeetings.R

/**
 * The page of the custom caller-ID label (the label type "other"): the user types the label and saves it; the
 * caller-ID label page hears of it on the event bus ([CallOutLabelChangedEvent]).
 */
class ZmIconButtonVariation : BaseSettingsDialogFragment() {

    private var edtLabel: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.zm_fragment_pbx_setting_callout_label_target, container, false)
    }

    /**
     * super runs first so that the title and the back button are wired. requireViewById throws if
     * the layout lacks edtLabel or btnSave.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        edtLabel = view.requireViewById(R.id.edtLabel)
        // Without the argument the field starts empty.
        edtLabel?.setText(arguments?.getString(ARG_LABEL) ?: "")
        view.requireViewById<View>(R.id.btnSave).setOnClickListener(this)
    }

    override fun setTitleText() {
        getTitleView()?.text = context?.getString(R.string.zm_pbx_call_out_label_other_title)
    }

    /**
     * super closes the page on the back button, and the branch below reacts only to btnSave.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.btnSave) {
            // For example "  Desk  " is saved as "Desk". A field of only spaces becomes empty,
            // which shows the error and keeps the page open.
            val label = edtLabel?.text?.toString()?.trim().orEmpty()
            if (label.isEmpty()) {
                edtLabel?.error = getString(R.string.zm_pbx_call_out_label_empty)
                return
            }
            EventBusHelper.getInstance().post(CallOutLabelChangedEvent(label, LABEL_TYPE_OTHER))
            finishFragment(true)
        }
    }

    companion object {
        private const val ARG_LABEL = "label"

        /** The label type of a custom label, as the caller-ID label page numbers its choices. */
        private const val LABEL_TYPE_OTHER = 4

        @JvmStatic
        fun showInFragmentManager(fm: FragmentManager?, label: String) {
            SettingsHostFragment.showFragment(fm, ZmIconButtonVariation::class.java.name, Bundle().apply {
                putString(ARG_LABEL, label)
            })
        }

        @JvmStatic
        fun showInActivity(fragment: Fragment, label: String) {
            SimpleActivity.show(fragment, ZmIconButtonVariation::class.java.name, Bundle().apply {
                putString(ARG_LABEL, label)
            }, 0)
        }
    }
}
