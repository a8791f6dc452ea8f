package us.zoom.proguard

import com.belrozo.videobox.sip.ptt.PttSdk

/** Tells the push-to-talk listeners what the channel of this device is at now. */
object PttStateNotifier {
    @JvmStatic
    fun onIdle() = PttSdk.notifyStateChanged(PttSdk.STATE_IDLE)

    @JvmStatic
    fun onChannelActive() = PttSdk.notifyStateChanged(PttSdk.STATE_ACTIVE)

    @JvmStatic
    fun onOtherSpeaking() = PttSdk.notifyStateChanged(PttSdk.STATE_OTHER_SPEAKING)

    @JvmStatic
    fun onSelfSpeaking() = PttSdk.notifyStateChanged(PttSdk.STATE_SELF_SPEAKING)

    @JvmStatic
    fun onReleased() = PttSdk.notifyStateChanged(PttSdk.STATE_RELEASED)

    /** The channel list changed: the state is told again with it. */
    @JvmStatic
    fun onChannelsUpdated() = PttSdk.notifyStateChanged(PttSdk.state)
}
