package com.belrozo.videobox.sip.ptt

import us.zoom.module.api.pbx.IPBXService

/**
 * The PBX module's service to the phone apps (the push-to-talk zApp): connects to and disconnects from a channel
 * for the app's request (the result goes back to the app with the request's id), and tells the connected channel.
 */
class PBXServiceImpl : IPBXService {

    override fun startPttChannel(jsReqId: String, channelId: String): Boolean {
        return CmmPttManager.startChannel(channelId, jsReqId)
    }

    override fun stopPttChannel(jsReqId: String, channelId: String): Boolean {
        return CmmPttManager.leaveChannel(channelId, jsReqId)
    }

    override fun getActiveChannel(): String = CmmPttManager.getJoinedChannelId() ?: ""

    /** Opens the channel: starts (and so joins) it unless it is the one joined. */
    override fun openChannel(jsReqId: String, channelId: String) {
        if (channelId != CmmPttManager.getJoinedChannelId()) {
            CmmPttManager.startChannel(channelId, null)
        }
    }
}
