package com.belrozo.videobox.sip.ptt

import us.zoom.proguard.ListenerList
import us.zoom.proguard.Logger
import us.zoom.proguard.PttTalkInfo

/**
 * The push-to-talk side of this device: starts the push-to-talk of the PBX module (the service's events go to
 * [CmmPttManager]), and keeps the state this user sees — the channel's state, this user's talk and the seconds
 * left, whether the mic is on — telling the [PttEventListener]s of each change. The audio itself is the core's.
 */
object PttSdk {
    private const val TAG = "PttSdk"

    const val STATE_IDLE = 0
    const val STATE_ACTIVE = 1
    const val STATE_OTHER_SPEAKING = 2
    const val STATE_SELF_SPEAKING = 3
    const val STATE_RELEASED = 4

    const val TALK_IDLE = 0
    const val TALK_TALKING = 1
    const val TALK_PAUSED = 2

    private val listeners = ListenerList()

    var state = STATE_IDLE
        private set
    var talkState = TALK_IDLE
        private set
    var secondsLeft = 0L
        private set
    var isMicEnabled = false
        private set

    /** The service's events, handed to the manager. */
    private val serviceListener = object : IPTTServiceEventSinkUI.SimpleEventListener() {
        override fun onStartChannelResult(res: Int, channelId: String?) = CmmPttManager.onStartChannelResult(res, channelId)

        override fun onStopChannelResult(res: Int, channelId: String?) = CmmPttManager.onStopChannelResult(res, channelId)

        override fun onJoinChannelResult(res: Int, channelId: String?) = CmmPttManager.onJoinChannelResult(res, channelId)

        override fun onLeaveChannelResult(res: Int, channelId: String?) = CmmPttManager.onLeaveChannelResult(res, channelId)

        override fun onGetMicResult(res: Int, channelId: String?, speechId: Long) =
            CmmPttManager.onGetMicResult(res, channelId, speechId)

        override fun onReleaseMicResult(res: Int, channelId: String?, speechId: Long) =
            CmmPttManager.onReleaseMicResult(res, channelId, speechId)

        override fun onChannelTalkStart(info: PttTalkInfo?) = CmmPttManager.onChannelTalkStart(info)

        override fun onChannelTalkEnd(info: PttTalkInfo?) = CmmPttManager.onChannelTalkEnd(info)

        override fun onChannelUpdated() = CmmPttManager.handleChannelUpdated()

        override fun onChannelMembersUpdated(channelId: String?, activeCount: Int) =
            CmmPttManager.setChannelStatus(channelId, activeCount)
    }

    private var started = false

    /** Starts push-to-talk on the loaded PBX module: its events, the listeners of the phone, the channel list. */
    fun init() {
        if (started) {
            return
        }
        started = true
        CmmPttManager.registerSdkListener()
        CmmPttManager.addSdkListener(serviceListener)
        CmmPttManager.registerListeners()
        CmmPttManager.reloadChannels()
    }

    /** Stops push-to-talk (at sign-out): the joined channel is left, the service released, its events and the listeners off. */
    fun release() {
        if (!started) {
            return
        }
        started = false
        CmmPttManager.getJoinedChannelId()?.let { CmmPttManager.leaveChannel(it, true) }
        CmmPttManager.destroy()
        CmmPttManager.releaseFromSdk()
        CmmPttManager.removeSdkListener(serviceListener)
        CmmPttManager.unregisterSdkListener()
    }

    fun addListener(listener: PttEventListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PttEventListener) {
        listeners.remove(listener)
    }

    fun notifyStateChanged(newState: Int) {
        state = newState
        for (listener in listeners.all) {
            (listener as PttEventListener).onPttStateChanged(newState)
        }
    }

    private fun setTalk(newState: Int) {
        Logger.e(TAG, "talk state: $talkState -> $newState")
        talkState = newState
        for (listener in listeners.all) {
            (listener as PttEventListener).onTalkStateChanged(newState, secondsLeft)
        }
    }

    private fun setMic(enabled: Boolean) {
        isMicEnabled = enabled
        for (listener in listeners.all) {
            (listener as PttEventListener).onMicChanged(enabled)
        }
    }

    /** This user asks to talk (the speaking time runs). */
    fun startTalk() = setTalk(TALK_TALKING)

    /** The talk stopped: the floor was refused or let go. */
    fun stopTalk() = setTalk(TALK_IDLE)

    /** The talk waits (the floor is not this user's yet, or is already asked for). */
    fun pauseTalk() = setTalk(TALK_PAUSED)

    /** The press tone played: the talk goes on without the tone. */
    fun cancelTalk() {
        if (talkState == TALK_PAUSED) {
            setTalk(TALK_TALKING)
        }
    }

    /** The floor is let go: the next talk starts anew. */
    fun resetTalk() {
        secondsLeft = 0
        setTalk(TALK_IDLE)
    }

    /** The speaking time is over. */
    fun releaseMic() {
        secondsLeft = 0
        setTalk(TALK_IDLE)
        setMic(false)
    }

    fun enableMic() = setMic(true)

    fun disableMic() = setMic(false)

    fun onSpeakingTick(seconds: Long) {
        secondsLeft = seconds
        for (listener in listeners.all) {
            (listener as PttEventListener).onTalkStateChanged(talkState, seconds)
        }
    }
}
