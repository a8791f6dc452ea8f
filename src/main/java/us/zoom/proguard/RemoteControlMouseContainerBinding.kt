package us.zoom.proguard

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import us.zoom.videomeetings.R

/** The views of the remote control's mouse pointer (layout zm_remote_control_mouse_container, merged into its parent). */
class RemoteControlMouseContainerBinding private constructor(val root: ViewGroup) {
    val remoteControlMouse: ImageView = root.findViewById(R.id.remoteControlMouse)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RemoteControlMouseContainerBinding {
            inflater.inflate(R.layout.zm_remote_control_mouse_container, parent)
            return RemoteControlMouseContainerBinding(parent)
        }
    }
}
