package com.belrozo.videobox.view.tipsnew

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.TipLayerArgs
import us.zoom.uicommon.fragment.ZMTipFragment
import us.zoom.uicommon.widget.view.ZMTip

/** A tip with a message shown over the meeting. */
class NormalMessageButtonTipNew : ZMTipFragment() {

    override fun onCreateTip(ctx: Context, inflater: LayoutInflater, savedInstanceState: Bundle?): ZMTip {
        val args = TipLayerArgs.fromBundle(requireArguments(), tag ?: "")
        return ZMTip(ctx).apply { addView(TextView(ctx).apply { text = args.message }) }
    }

    /** Shows the tip of [args] (the meeting's own tip, not a child screen's); once at a time. */
    fun showforCS(manager: FragmentManager, args: TipLayerArgs) {
        if (isAdded) {
            return
        }
        arguments = args.toBundle()
        show(manager, args.tag)
    }
}
