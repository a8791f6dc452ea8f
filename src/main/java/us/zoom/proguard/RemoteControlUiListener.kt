package us.zoom.proguard

import com.belrozo.videobox.conference.jni.share.SimpleZoomShareUIListener
import us.zoom.meeting.remotecontrol.RemoteControlViewModel

/** Hands the share core's remote control events of the sharer whose share is shown to the remote control view model. */
class RemoteControlUiListener(private val viewModel: RemoteControlViewModel) : SimpleZoomShareUIListener() {

    override fun OnRemoteControlPrivilegeChanged(sharerId: Long, granted: Boolean) {
        if (viewModel.isNormalShareSourceDisplayed(ShareInstTypeHelper.getCurrentInstType(), sharerId)) {
            viewModel.sendIntent(if (granted) RemoteControlIntent.Grant else RemoteControlIntent.Stop)
        }
    }
}
