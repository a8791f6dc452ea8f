package com.belrozo.videobox.conference.jni.share

/**
 * A listener of the meeting's share events (us.zoom.proguard.ShareUIManager) that ignores each event it does not
 * override.
 */
open class SimpleZoomShareUIListener {

    /** I start receiving the share [shareId] of the user [userId]. */
    open fun OnStartReceivingShareContent(shareType: Int, shareId: Long, userId: Long) {}

    /** The sharer [sharerId] granted me the control of their shared screen, or took it back. */
    open fun OnRemoteControlPrivilegeChanged(sharerId: Long, granted: Boolean) {}
}
