/*
 * Declares the live-transcription callbacks raised from the native core. Every method takes
 * confInstType and roomID as its first two arguments, and languages, statuses and ops arrive as
 * plain ints.
 */
package us.zoom.proguard

/** The live-transcription (LTT) text callbacks that the native core raises. */
interface ILTTTextSink {
    fun OnEventSpeakingLanguageIncorrect(confInstType: Int, roomID: Int, configuredLanguage: Int, potentialLanguage: Int)

    /**
     * The message content arrives as raw bytes together with an int op. This interface does not
     * parse either of them.
     */
    fun OnLTTTextMessageReceived(confInstType: Int, roomID: Int, contentArray: ByteArray, op: Int)

    fun OnMeetingSpeakingLanguageUpdated(confInstType: Int, roomID: Int, newLanguage: Int, oldLanguage: Int)

    fun OnMeetingSpeakingLanguageUpdatedByUser(confInstType: Int, roomID: Int, newLanguage: Int)

    fun OnStartLTTRequestApproved(confInstType: Int, roomID: Int)

    fun OnStartLTTRequestReceived(confInstType: Int, roomID: Int, userFrom: Long, enableTranslation: Boolean)

    fun OnStatusUpdated(confInstType: Int, roomID: Int, status: Int)

    fun SinkSub(confInstType: Int, roomID: Int, language: Int, source: Int, success: Boolean)
}
