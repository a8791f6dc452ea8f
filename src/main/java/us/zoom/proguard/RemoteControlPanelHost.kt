package us.zoom.proguard

import android.content.Context

/** What the remote control panel asks of the remote control use cases. */
interface RemoteControlPanelHost {
    fun getPanelName(context: Context?): String?
    fun isControlling(): Boolean
    fun moveRemoteControlMouseTo(x: Float, y: Float): Boolean
}
