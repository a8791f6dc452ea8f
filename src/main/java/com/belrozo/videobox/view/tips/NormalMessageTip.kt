/*
 * show() packs TipLayerArgs into the fragment's arguments and tags the fragment with args.tag;
 * onCreateDialog reads them back into a plain AlertDialog.
 */
package com.belrozo.videobox.view.tips

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.TipLayerArgs

/** A tip that shows a plain message over the meeting. */
class NormalMessageTip : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read from arguments rather than a field, so the message survives a recreated fragment; a
        // missing tag becomes an empty string.
        val args = TipLayerArgs.fromBundle(requireArguments(), tag ?: "")
        return AlertDialog.Builder(requireContext()).setMessage(args.message).create()
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, args: TipLayerArgs) {
            NormalMessageTip().apply { arguments = args.toBundle() }.show(manager, args.tag)
        }
    }
}
