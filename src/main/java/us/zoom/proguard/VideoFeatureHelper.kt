package us.zoom.proguard

import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper

/** Whether the meeting instance the user is in has video. */
object VideoFeatureHelper {
    @JvmStatic
    fun isEnabled(): Boolean = ZmVideoMultiInstHelper.getVideoSessionMgr(ShareInstTypeHelper.getCurrentInstType()) != null
}
