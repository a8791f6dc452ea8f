/*
 * Holds direct references to the views of the new-fax layout. The binding can only be built
 * through inflate, which inflates the layout and wraps its root. Each property is looked up by id
 * under that root while the object is being built, so every view is ready as soon as the binding
 * exists and is never looked up again.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.view.sip.PBXDirectorySearchListView
import us.zoom.uicommon.widget.view.ZMKeyboardDetector
import us.zoom.videomeetings.R

/** The views of the new-fax screen (R.layout.zm_pbx_fax_new_fax_fragment). */
class PbxFaxNewFaxFragmentBinding private constructor(val root: ConstraintLayout) {
    /**
     * requireViewById throws instead of returning null, so a layout without any of these ids fails
     * here, when the binding is built, rather than later when the view is used.
     */
    val btnSend: Button = root.requireViewById(R.id.btnSend)
    val btnCancel: ImageButton = root.requireViewById(R.id.btnCancel)
    val tvFrom: TextView = root.requireViewById(R.id.tvFrom)
    val edtTo: EditText = root.requireViewById(R.id.edtTo)
    val btnAddAttachment: View = root.requireViewById(R.id.btnAddAttachment)
    val rvAttachments: RecyclerView = root.requireViewById(R.id.rvAttachments)
    val gpAttachments: Group = root.requireViewById(R.id.gpAttachments)
    val gpAddAttachment: Group = root.requireViewById(R.id.gpAddAttachment)
    val gpDividerWithFile: Group = root.requireViewById(R.id.gpDividerWithFile)
    val gpDividerWithoutFile: Group = root.requireViewById(R.id.gpDividerWithoutFile)
    val tvAttachmentsDesc: TextView = root.requireViewById(R.id.tvAttachmentsDesc)
    val directoryListView: PBXDirectorySearchListView = root.requireViewById(R.id.directoryListView)
    val keyboardDetector: ZMKeyboardDetector = root.requireViewById(R.id.keyboardDetector)
    val btnEdit: Button = root.requireViewById(R.id.btnEdit)

    companion object {
        // When attachToParent is true and parent is not null, LayoutInflater returns the parent,
        // not the inflated view. The parent itself is then cast and becomes root, so it must be a
        // ConstraintLayout holding these ids. A root of any other type fails the cast with a
        // ClassCastException.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PbxFaxNewFaxFragmentBinding =
            PbxFaxNewFaxFragmentBinding(
                inflater.inflate(R.layout.zm_pbx_fax_new_fax_fragment, parent, attachToParent) as ConstraintLayout
            )
    }
}
