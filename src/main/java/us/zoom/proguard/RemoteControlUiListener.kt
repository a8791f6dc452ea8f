package us.zoom.proguard

import com.belrozo.videobox.conference.jni.share.SimpleZoomShareUIListener
import us.zoom.meeting.remotecontrol.RemoteControlViewModel

/** Hands the share core's remote control events to the remote control view model. */
class RemoteControlUiListener(private val viewModel: RemoteControlViewModel) : SimpleZoomShareUIListener() {

    override fun OnRemoteControlPrivilegeChanged(sharerId: Long, granted: Boolean) {
        viewModel.sendIntent(if (granted) RemoteControlIntent.Grant else RemoteControlIntent.Stop)
    }
}
