/*
 * Acts as the single live-transcription callback sink. The object implements ILTTTextSink itself
 * and hands observer bookkeeping to an ObserverList through Kotlin interface delegation, so the
 * ZmObservable members are served by that list. Each override first writes its callback name and
 * arguments to ZmLogger under TAG, then passes the same arguments unchanged to
 * dispatchToObservers. Being an object, it holds one observer list shared by every caller in the
 * process.
 */
package us.zoom.component.sdk.meetingsdk.sink.ltt

import us.zoom.proguard.ZmLogger
import us.zoom.proguard.ObserverList
import us.zoom.proguard.ZmObservable
import us.zoom.proguard.ILTTTextSink

/** Logs each live-transcription text callback and forwards it to all registered observers. */
object ZmLTTTextSink : ILTTTextSink, ZmObservable<ILTTTextSink> by ObserverList<ILTTTextSink>("LTTTextSink") {
    /**
     * Log tag used by every override below; the delegated ObserverList is given its own separate
     * name.
     */
    private const val TAG = "ZmLTTTextSink"

    /**
     * Arguments reach observers in the same order they arrive, with no checks or conversion.
     */
    override fun OnEventSpeakingLanguageIncorrect(confInstType: Int, roomID: Int, configuredLanguage: Int, potentialLanguage: Int) {
        ZmLogger.log(TAG, "OnEventSpeakingLanguageIncorrect called, confInstType=${confInstType}, roomID=${roomID}, configuredLanguage=$configuredLanguage, potentialLanguage=${potentialLanguage}")
        dispatchToObservers { it.OnEventSpeakingLanguageIncorrect(confInstType, roomID, configuredLanguage, potentialLanguage) }
    }

    override fun OnLTTTextMessageReceived(confInstType: Int, roomID: Int, contentArray: ByteArray, op: Int) {
        // The ByteArray payload is left out of the log; only confInstType, roomID and op are
        // recorded.
        ZmLogger.log(TAG, "OnLTTTextMessageReceived called, confInstType=${confInstType}, roomID=${roomID}, op=${op}")
        // contentArray is passed by reference, so every observer sees the same array object, and a
        // change one observer makes to it is visible to the others.
        dispatchToObservers { it.OnLTTTextMessageReceived(confInstType, roomID, contentArray, op) }
    }

    override fun OnMeetingSpeakingLanguageUpdated(confInstType: Int, roomID: Int, newLanguage: Int, oldLanguage: Int) {
        ZmLogger.log(TAG, "OnMeetingSpeakingLanguageUpdated called, confInstType=${confInstType}, roomID=${roomID}, newLanguage=$newLanguage, oldLanguage=${oldLanguage}")
        dispatchToObservers { it.OnMeetingSpeakingLanguageUpdated(confInstType, roomID, newLanguage, oldLanguage) }
    }

    override fun OnMeetingSpeakingLanguageUpdatedByUser(confInstType: Int, roomID: Int, newLanguage: Int) {
        ZmLogger.log(TAG, "OnMeetingSpeakingLanguageUpdatedByUser called, confInstType=${confInstType}, roomID=${roomID}, newLanguage=${newLanguage}")
        dispatchToObservers { it.OnMeetingSpeakingLanguageUpdatedByUser(confInstType, roomID, newLanguage) }
    }

    override fun OnStartLTTRequestApproved(confInstType: Int, roomID: Int) {
        ZmLogger.log(TAG, "OnStartLTTRequestApproved called, confInstType=${confInstType}, roomID=${roomID}")
        dispatchToObservers { it.OnStartLTTRequestApproved(confInstType, roomID) }
    }

    override fun OnStartLTTRequestReceived(confInstType: Int, roomID: Int, userFrom: Long, enableTranslation: Boolean) {
        ZmLogger.log(TAG, "OnStartLTTRequestReceived called, confInstType=${confInstType}, roomID=${roomID}, userFrom=${userFrom}, enableTranslation=${enableTranslation}")
        dispatchToObservers { it.OnStartLTTRequestReceived(confInstType, roomID, userFrom, enableTranslation) }
    }

    override fun OnStatusUpdated(confInstType: Int, roomID: Int, status: Int) {
        ZmLogger.log(TAG, "OnStatusUpdated called, confInstType=${confInstType}, roomID=${roomID}, status=${status}")
        dispatchToObservers { it.OnStatusUpdated(confInstType, roomID, status) }
    }

    /**
     * The success flag is forwarded as given rather than filtered, so observers receive false
     * results too.
     */
    override fun SinkSub(confInstType: Int, roomID: Int, language: Int, source: Int, success: Boolean) {
        ZmLogger.log(TAG, "SinkSub called, confInstType=${confInstType}, roomID=${roomID}, language=${language}, source=${source}, success=${success}")
        dispatchToObservers { it.SinkSub(confInstType, roomID, language, source, success) }
    }
}
