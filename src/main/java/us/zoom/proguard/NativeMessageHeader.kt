package us.zoom.proguard

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType

/** Where a native message comes from: the meeting instance [confInstType] and the kind of message [msgType]. */
data class NativeMessageHeader(val confInstType: Int, val msgType: ZmConfNativeMsgType)
