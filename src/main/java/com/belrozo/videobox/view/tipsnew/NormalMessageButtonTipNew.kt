package com.belrozo.videobox.view.tipsnew

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.TipLayerArgs
import us.zoom.uicommon.fragment.ZMTipFragment

/** A tip with a message shown over the meeting. */
class NormalMessageButtonTipNew : ZMTipFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = TipLayerArgs.fromBundle(requireArguments(), tag ?: "")
        return AlertDialog.Builder(requireContext()).setMessage(args.message).create()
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
