package us.zoom.proguard

import android.view.LayoutInflater
import android.widget.TextView
import us.zoom.videomeetings.R

/** The header of the new fax's attach menu: what may be attached (R.layout.zm_pbx_fax_select_prompt). */
class PbxFaxSelectPromptBinding private constructor(val root: TextView) {
    val txtMessage: TextView = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PbxFaxSelectPromptBinding =
            PbxFaxSelectPromptBinding(inflater.inflate(R.layout.zm_pbx_fax_select_prompt, null) as TextView)
    }
}
