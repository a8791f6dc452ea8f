/*
 * View binding for the remote control floater. inflate() adds the layout's views to the given
 * parent, and the constructor then looks up each child view in that parent once.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import us.zoom.videomeetings.R

/** The views of the remote control floater (layout zm_remote_control_floater_container, merged into its parent). */
class RemoteControlFloaterContainerViewBinding private constructor(val root: ViewGroup) {
    /**
     * findViewById returns null for an id that is not in the tree, so the !! throws
     * NullPointerException at construction when the inflated layout lacks any of these ids.
     */
    val remoteControlButton: ImageView = root.findViewById(R.id.remoteControlButton)!!
    val remoteControlContentSpan: Group = root.findViewById(R.id.remoteControlContentSpan)!!
    val remoteControlEditOrQaButton: FrameLayout = root.findViewById(R.id.remoteControlEditOrQaButton)!!
    val remoteControlFloater: ConstraintLayout = root.findViewById(R.id.remoteControlFloater)!!
    val remoteControlHiddenEditText: EditText = root.findViewById(R.id.remoteControlHiddenEditText)!!
    val remoteControlKeyboardButton: ImageView = root.findViewById(R.id.remoteControlKeyboardButton)!!
    val remoteControlQAButton: ImageView = root.findViewById(R.id.remoteControlQAButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RemoteControlFloaterContainerViewBinding {
            // The two-argument inflate attaches the inflated views to parent, so the views end up
            // directly under parent.
            inflater.inflate(R.layout.zm_remote_control_floater_container, parent)
            // The binding's root is the parent itself, since the views were added into it, and the
            // lookups search that parent.
            return RemoteControlFloaterContainerViewBinding(parent)
        }
    }
}
