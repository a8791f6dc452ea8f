package com.belrozo.videobox.sip.ptt

import us.zoom.proguard.UiListener

/** A listener of the push-to-talk state of this device ([CmmPttManager.addPttEventListener]). */
interface PttEventListener : UiListener {
    /** The channel state: one of [PttSdk]'s STATE_ values. */
    fun onPttStateChanged(state: Int)

    /** The talk of this user: one of [PttSdk]'s TALK_ values, with the seconds left to speak. */
    fun onTalkStateChanged(talkState: Int, secondsLeft: Long)

    fun onMicChanged(enabled: Boolean)
}
