package us.zoom.proguard

/** The meeting SDK's audio controller: my audio in the meeting. */
interface AudioCtrlApi {
    /** Whether my audio is on (connected and unmuted). */
    fun isMyAudioOn(): Boolean

    /** Mutes or unmutes my audio; false when the meeting refused. */
    fun muteMyAudio(mute: Boolean): Boolean
}
