package com.belrozo.videobox.fragment.tablet.settings

import android.os.Bundle
import android.view.View
import android.widget.TextView
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * A phone settings page: shown as a dialog on a tablet's settings pane, else as a screen of its own. Its layout has
 * a title ([R.id.txtTitle]), which the page sets in [setTitleText], and a back button ([R.id.btnBack]) that closes it.
 */
abstract class BaseSettingsDialogFragment : ZMDialogFragment(), View.OnClickListener {

    private var titleView: TextView? = null

    /** Sets the page's title into [getTitleView]. */
    abstract fun setTitleText()

    fun getTitleView(): TextView? = titleView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.txtTitle)
        view.findViewById<View>(R.id.btnBack)?.setOnClickListener(this)
        setTitleText()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btnBack) {
            finishFragment(true)
        }
    }
}
