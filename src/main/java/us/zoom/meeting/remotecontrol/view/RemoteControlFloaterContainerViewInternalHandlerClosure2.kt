package us.zoom.meeting.remotecontrol.view

import android.os.Handler
import android.os.Looper

/** Makes the floater's handler on the main looper. */
internal object RemoteControlFloaterContainerViewInternalHandlerClosure2 : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
