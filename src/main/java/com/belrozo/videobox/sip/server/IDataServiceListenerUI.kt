/*
 * Forwards data-service events to registered UI listeners, turning raw byte arrays into
 * PhoneProtos messages on the way. Each event has an entry method that only calls a private Impl
 * counterpart inside a catch of Throwable, so a failure goes to the thread's default
 * uncaught-exception handler instead of leaving the entry. An Impl passes begin and end messages
 * with TAG to Logger2.e and decodes its payload. For some events it first calls into
 * CmmSIPCallManager, SipLineManager, CmmSIPNosManager or the mainboard, and then calls the
 * matching IDataServiceListener method on each object in mListenerList.all. DefaultListener
 * supplies empty bodies for every callback, and the companion holds TAG and a lazily created
 * instance.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.mainboard.ZmMainBoardMgr
import com.belrozo.videobox.ptapp.PhoneProtos
import java.io.IOException
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.StringFormatUtil
import us.zoom.proguard.UiListener

/**
 * Every object in the inherited mListenerList must implement IDataServiceListener, because each
 * Impl casts with `as`. Any other type throws ClassCastException, which the entry wrapper catches,
 * and the listeners after it in that pass are not called.
 */
class IDataServiceListenerUI : com.belrozo.videobox.sip.server.NativeListenerBase() {

    /**
     * Returns the handle from nativeInitImpl unchanged and does no bookkeeping of its own.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Release runs only while initialized() reports true.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            // Reset only after the native call has received the handle. Swapping these two lines
            // would pass 0 to nativeUninitImpl.
            mNativeHandler = 0L
        }
    }

    /**
     * Every entry below has this shape. The Impl runs inside a catch of Throwable, which also
     * covers Errors, so no throwable leaves the entry.
     */
    protected fun NotifyRestrictByIPControl(restrict: Boolean) {
        try {
            NotifyRestrictByIPControlImpl(restrict)
        } catch (e: Throwable) {
            // The handler is looked up at the moment of failure. When none is installed, the ?.
            // call is skipped and the throwable is dropped with no further trace.
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * This entry is public while the ones around it are protected. Its Impl returns without
     * notifying anyone if information fails to parse.
     */
    fun OnCallOutInfoUpdate(status: Int, information: ByteArray?) {
        try {
            OnCallOutInfoUpdateImpl(status, information)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The Impl hands groupName to CmmSIPCallManager.U().J0 and then reports it through
     * onCallParkGroupChanged, the same callback used by the deleted and updated entries.
     */
    protected fun OnCallParkGroupAdded(s: String?) {
        try {
            OnCallParkGroupAddedImpl(s)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Same path as the added entry, but K0 is called in place of J0.
     */
    protected fun OnCallParkGroupDeleted(s: String?) {
        try {
            OnCallParkGroupDeletedImpl(s)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Only notifies listeners; unlike the added and deleted entries, no manager call is made
     * first.
     */
    protected fun OnCallParkGroupUpdated(s: String?) {
        try {
            OnCallParkGroupUpdatedImpl(s)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * recv travels unchanged to CmmSIPNosManager and then to listeners as their type argument.
     */
    protected fun OnCallQueueSettingUpdated(lastCQlist: ByteArray?, CQlist: ByteArray?, recv: Int) {
        try {
            OnCallQueueSettingUpdatedImpl(lastCQlist, CQlist, recv)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * str1 and str2 reach onDeleteCallOutRequestDone as given, with no decoding.
     */
    protected fun OnDeleteCallOutRequestDone(status: Boolean, str1: String?, str2: String?) {
        try {
            OnDeleteCallOutRequestDoneImpl(status, str1, str2)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The Impl parses response and passes the message with queryType to CmmSIPCallManager.U().b,
     * then to listeners. A parse failure stops before both.
     */
    protected fun OnISOCountryCodeUpdated(response: ByteArray?, queryType: Int) {
        try {
            OnISOCountryCodeUpdatedImpl(response, queryType)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * An absent or empty array, or one that fails to parse, still notifies listeners, with a null
     * list.
     */
    protected fun OnIntercomCallUsersUpdate(intercomCallUsers: ByteArray?) {
        try {
            OnIntercomCallUsersUpdateImpl(intercomCallUsers)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * info is passed to Logger2.e in the begin message before it reaches listeners.
     */
    protected fun OnOptOutAllCodeUpdate(info: String?) {
        try {
            OnOptOutAllCodeUpdateImpl(info)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * period arrives at listeners as their days argument, unchanged.
     */
    protected fun OnPBXDeletionRecoveryRetentionPeriodChanged(period: Int) {
        try {
            OnPBXDeletionRecoveryRetentionPeriodChangedImpl(period)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The Impl decodes the changed feature-option bits. A parse failure returns before any manager
     * call or listener.
     */
    protected fun OnPBXFeatureOptionsChanged(result: ByteArray?) {
        try {
            OnPBXFeatureOptionsChangedImpl(result)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Both arguments go straight through, and no decoding happens on this path.
     */
    protected fun OnQueryOptOutAllCodesResult(status: Boolean, info: List<String>?) {
        try {
            OnQueryOptOutAllCodesResultImpl(status, info)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * loginResult becomes the status argument of onCommonAreaLoginCheckDone.
     */
    protected fun OnRequestDoneForCommonAreaLoginCheck(loginResult: Int) {
        try {
            OnRequestDoneForCommonAreaLoginCheckImpl(loginResult)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Both values go to onNFCLoginHotDeskingDone unchanged.
     */
    protected fun OnRequestDoneForNFCLoginHotDesking(str: String?, loginResult: Int) {
        try {
            OnRequestDoneForNFCLoginHotDeskingImpl(str, loginResult)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The mainboard, line and call-manager updates in the Impl all run before listeners hear the
     * result.
     */
    protected fun OnRequestDoneForQueryPBXUserInfo(result: Boolean, response: ByteArray?) {
        try {
            OnRequestDoneForQueryPBXUserInfoImpl(result, response)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * result is passed through to onQueryStaticProfileDone.
     */
    protected fun OnRequestDoneForQueryStaticProfile(result: Boolean) {
        try {
            OnRequestDoneForQueryStaticProfileImpl(result)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Shares bit decoding and the 45/46 branching with the changed-options entry, and also
     * forwards status to listeners.
     */
    protected fun OnRequestDoneForUpdatePBXFeatureOptions(status: Boolean, changed: ByteArray?) {
        try {
            OnRequestDoneForUpdatePBXFeatureOptionsImpl(status, changed)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * lastConf is non-nullable in this signature while SLAlist is nullable; the Impl takes both as
     * nullable.
     */
    protected fun OnSLASettingUpdated(lastConf: ByteArray, SLAlist: ByteArray?) {
        try {
            OnSLASettingUpdatedImpl(lastConf, SLAlist)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Same nullability split as the SLA entry. The Impl returns on a parse failure.
     */
    protected fun OnSLGSettingUpdated(lastConf: ByteArray, SLGlist: ByteArray?) {
        try {
            OnSLGSettingUpdatedImpl(lastConf, SLGlist)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * status is an Int here, where the delete counterpart takes a Boolean.
     */
    protected fun OnUpdateCallOutRequestDone(status: Int, str1: String?, str2: String?) {
        try {
            OnUpdateCallOutRequestDoneImpl(status, str1, str2)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Carries no payload; the Impl only fans the call out.
     */
    protected fun OnUpdateLanguageFeature() {
        try {
            OnUpdateLanguageFeatureImpl()
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Either array may be null or empty, and listeners are notified in every case.
     */
    protected fun OnUpdateOrganization(lastOrg: ByteArray?, org: ByteArray?) {
        try {
            OnUpdateOrganizationImpl(lastOrg, org)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Listeners are called only when CQlist parses.
     */
    protected fun OnUpdateRecvCallQueueSettingResult(result: Boolean, CQlist: ByteArray?) {
        try {
            OnUpdateRecvCallQueueSettingResultImpl(result, CQlist)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Listeners are called only when SLAlist parses.
     */
    protected fun OnUpdateRecvSLASettingResult(result: Boolean, SLAlist: ByteArray?) {
        try {
            OnUpdateRecvSLASettingResultImpl(result, SLAlist)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Listeners are called only when SLGlist parses.
     */
    protected fun OnUpdateRecvSLGSettingResult(result: Boolean, SLGlist: ByteArray?) {
        try {
            OnUpdateRecvSLGSettingResultImpl(result, SLGlist)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Carries no payload and only fans out to onUserCountryCodeUpdated.
     */
    protected fun OnUserCountryCodeUpdated() {
        try {
            OnUserCountryCodeUpdatedImpl()
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Carries no payload and only fans out to onUserSettingsUpdated.
     */
    protected fun OnUserSettingsUpdated() {
        try {
            OnUserSettingsUpdatedImpl()
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * code and extension become the status and number arguments of onVerificationRequestDone.
     */
    protected fun OnVerificationRequestDone(code: Int, extension: String?) {
        try {
            OnVerificationRequestDoneImpl(code, extension)
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Carries no payload and only fans out to onVoicemailDropListUpdated.
     */
    protected fun OnVoicemailDropListUpdated() {
        try {
            OnVoicemailDropListUpdatedImpl()
        } catch (e: Throwable) {
            val h = Thread.getDefaultUncaughtExceptionHandler()
            h?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Bodies live in native code bound through JNI. Calling either before the native library is
     * loaded throws UnsatisfiedLinkError.
     */
    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(handle: Long)

    /**
     * **-------------------------------------------------------------------------------------------------------**
     * *                                UI层回调
     * *------------------------------------------------------------------------------------------------------**
     */
    interface IDataServiceListener : UiListener {
        // Callbacks receive decoded PhoneProtos messages or lists, not the byte arrays the entries
        // take. They run synchronously on whichever thread invoked the entry.
        fun onDeleteCallOutRequestDone(status: Boolean, str1: String?, str2: String?)
        fun onUpdateCallOutRequestDone(status: Int, str1: String?, str2: String?)
        fun onVerificationRequestDone(status: Int, number: String?)
        fun onCallOutInfoUpdate(status: Int, information: PhoneProtos.PBXCallOutInfoProto?)
        // users is null, not an empty list, when there is no payload, parsing fails, or the parsed
        // message holds no users.
        fun onIntercomCallUsersUpdated(users: List<PhoneProtos.PBXIntercomCallUserProto>?)
        fun onCommonAreaLoginCheckDone(status: Int)
        fun onQueryStaticProfileDone(result: Boolean)
        // response is null when the bytes were absent, empty or unparsable, but result is still
        // delivered.
        fun onQueryPBXUserInfoDone(result: Boolean, response: PhoneProtos.CmmPBXWebResponseProto?)
        fun onNFCLoginHotDeskingDone(str: String?, loginResult: Int)

        // These three result callbacks fire only when the payload parses; on failure, listeners
        // hear nothing.
        fun onUpdateRecvCallQueueSettingResult(status: Boolean, CQList: List<PhoneProtos.CmmPBXCallQueueConfig>?)
        fun onUpdateRecvSLASettingResult(status: Boolean, SLAList: List<PhoneProtos.CmmPBXSLAConfig>?)
        fun onUpdateRecvSLGSettingResult(status: Boolean, SLGList: List<PhoneProtos.CmmPBXSLGConfig>?)

        // Capitalised, unlike the other callbacks, so implementers must match this exact spelling.
        fun OnRequestDoneForUpdatePBXFeatureOptions(status: Boolean, changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?)
        fun OnPBXFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?)
        fun onStringUpdated(language: String?)
        // type is the recv value from the entry, passed through unchanged.
        fun onCallQueueSettingUpdated(lastCQList: List<PhoneProtos.CmmPBXCallQueueConfig>?, CQList: List<PhoneProtos.CmmPBXCallQueueConfig>?, type: Int)
        fun onSLGSettingUpdated(lastSLGList: List<PhoneProtos.CmmPBXSLGConfig>?, SLGList: List<PhoneProtos.CmmPBXSLGConfig>?)
        fun onSLASettingUpdated(lastSLAList: List<PhoneProtos.CmmPBXSLAConfig>?, SLAList: List<PhoneProtos.CmmPBXSLAConfig>?)
        // Either argument may be null, because empty or absent input or a failed parse leaves that
        // side unset.
        fun onOrganizationUpdated(last: PhoneProtos.OrganizationExProto?, org: PhoneProtos.OrganizationExProto?)
        // Shared by the group added, deleted and updated events, so the callback alone cannot tell
        // which one occurred.
        fun onCallParkGroupChanged(groupName: String?)
        fun onPBXDeletionRecoveryRetentionPeriodChanged(days: Int)
        fun onRestrictByIPControl(restrict: Boolean)
        fun onOptOutAllCodeUpdated(info: String?)
        fun onQueryOptOutAllCodesResult(status: Boolean, info: List<String>?)
        fun onVoicemailDropListUpdated()
        fun onLabelUpdated(language: String?)
        fun onUpdateLanguageFeature()
        fun onUserCountryCodeUpdated()
        fun onISOCountryCodeUpdated(response: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, queryType: Int)
        fun onUserSettingsUpdated()
    }

    /**
     * Every override is empty, so subclasses override only the events they need. A method added to
     * IDataServiceListener needs an empty body here too, or this non-abstract class stops
     * compiling.
     */
    open class DefaultListener : IDataServiceListener {
        override fun onDeleteCallOutRequestDone(status: Boolean, str1: String?, str2: String?) {}
        override fun onUpdateCallOutRequestDone(status: Int, str1: String?, str2: String?) {}
        override fun onVerificationRequestDone(status: Int, number: String?) {}
        override fun onCallOutInfoUpdate(status: Int, information: PhoneProtos.PBXCallOutInfoProto?) {}
        override fun onIntercomCallUsersUpdated(users: List<PhoneProtos.PBXIntercomCallUserProto>?) {}

        override fun onCommonAreaLoginCheckDone(status: Int) {}
        override fun onQueryStaticProfileDone(result: Boolean) {}

        /**
         * 获取 web 接口数据
         */
        override fun onQueryPBXUserInfoDone(result: Boolean, response: PhoneProtos.CmmPBXWebResponseProto?) {}
        override fun onNFCLoginHotDeskingDone(str: String?, loginResult: Int) {}

        /**
         * The parameter names here differ from the interface's CQList, SLAList and SLGList. Kotlin
         * named-argument calls use the names of the static type the call goes through.
         */
        override fun onUpdateRecvCallQueueSettingResult(status: Boolean, configs: List<PhoneProtos.CmmPBXCallQueueConfig>?) {}
        override fun onUpdateRecvSLASettingResult(status: Boolean, configs: List<PhoneProtos.CmmPBXSLAConfig>?) {}
        override fun onUpdateRecvSLGSettingResult(status: Boolean, configs: List<PhoneProtos.CmmPBXSLGConfig>?) {}
        override fun OnRequestDoneForUpdatePBXFeatureOptions(status: Boolean, changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {}
        override fun OnPBXFeatureOptionsChanged(changedBits: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {}
        override fun onStringUpdated(language: String?) {}
        override fun onCallQueueSettingUpdated(lastCQList: List<PhoneProtos.CmmPBXCallQueueConfig>?,
                                               CQList: List<PhoneProtos.CmmPBXCallQueueConfig>?,
                                               type: Int) {}

        override fun onSLGSettingUpdated(lastSLGList: List<PhoneProtos.CmmPBXSLGConfig>?, SLGList: List<PhoneProtos.CmmPBXSLGConfig>?) {}
        override fun onSLASettingUpdated(lastSLAList: List<PhoneProtos.CmmPBXSLAConfig>?, SLAList: List<PhoneProtos.CmmPBXSLAConfig>?) {}
        override fun onOrganizationUpdated(last: PhoneProtos.OrganizationExProto?, org: PhoneProtos.OrganizationExProto?) {}
        override fun onCallParkGroupChanged(groupName: String?) {}
        override fun onPBXDeletionRecoveryRetentionPeriodChanged(days: Int) {}
        override fun onRestrictByIPControl(restrict: Boolean) {}
        override fun onOptOutAllCodeUpdated(info: String?) {}
        override fun onQueryOptOutAllCodesResult(status: Boolean, info: List<String>?) {}
        override fun onVoicemailDropListUpdated() {}
        override fun onLabelUpdated(language: String?) {}
        override fun onUpdateLanguageFeature() {}
        override fun onUserCountryCodeUpdated() {}
        override fun onISOCountryCodeUpdated(response: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, queryType: Int) {}
        override fun onUserSettingsUpdated() {}
    }

    /**
     * **-------------------------------------------------------------------------------------------------------**
     * *                                Native层回调
     * *------------------------------------------------------------------------------------------------------**
     */
    private fun OnDeleteCallOutRequestDoneImpl(status: Boolean, str1: String?, str2: String?) {
        // The begin and end messages bracket the listener loop. When a listener throws, the end
        // message is skipped.
        Logger2.e(TAG, "OnDeleteCallOutRequestDoneImpl begin")
        // mListenerList.all is read once and walked in the order it returns. Each listener
        // finishes before the next is called.
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onDeleteCallOutRequestDone(status, str1, str2)
        }
        Logger2.e(TAG, "OnDeleteCallOutRequestDoneImpl end")
    }

    private fun OnUpdateCallOutRequestDoneImpl(status: Int, str1: String?, str2: String?) {
        Logger2.e(TAG, "OnUpdateCallOutRequestDoneImpl begin")
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onUpdateCallOutRequestDone(status, str1, str2)
        }
        Logger2.e(TAG, "OnUpdateCallOutRequestDoneImpl end")
    }

    private fun OnVerificationRequestDoneImpl(status: Int, number: String?) {
        // status and number go out exactly as received.
        Logger2.e(TAG, "OnVerificationRequestDoneImpl begin")
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onVerificationRequestDone(status, number)
        }
        Logger2.e(TAG, "OnVerificationRequestDoneImpl end")
    }

    /**
     * Unlike the intercom handler, a parse failure here ends the method, so listeners are reached
     * only with a parsed message.
     */
    private fun OnCallOutInfoUpdateImpl(status: Int, information: ByteArray?) {
        Logger2.e(TAG, "OnCallOutInfoUpdateImpl begin")
        var calloutInfo: PhoneProtos.PBXCallOutInfoProto? = null
        try {
            calloutInfo = PhoneProtos.PBXCallOutInfoProto.parseFrom(information)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(TAG, e, "OnCallOutInfoUpdateImpl, parse content failed!")
            // Returning here also skips the end message.
            return
        }
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onCallOutInfoUpdate(status, calloutInfo)
        }
        Logger2.e(TAG, "OnCallOutInfoUpdateImpl end")
    }

    private fun OnIntercomCallUsersUpdateImpl(intercomCallUsers: ByteArray?) {
        Logger2.e(TAG, "OnIntercomCallUsersUpdateImpl begin")
        // The listener snapshot is taken before parsing and before SipLineManager is called.
        val listeners = mListenerList.all
        var intercomUserList: List<PhoneProtos.PBXIntercomCallUserProto>? = null
        // For example, a 0-byte array skips parsing entirely and intercomUserList stays null, so
        // null rather than an empty list is delivered.
        if (intercomCallUsers != null && intercomCallUsers.size > 0) {
            try {
                val info = PhoneProtos.PBXIntercomCallUserListProto.parseFrom(intercomCallUsers)
                // A message that parses but holds zero users also leaves the list null.
                if (info != null && info.intercomCallUsersCount > 0) {
                    intercomUserList = info.intercomCallUsersList
                }
            } catch (e: InvalidProtocolBufferException) {
                // There is no return after a failure, so SipLineManager and the listeners are
                // still called, with null.
                Logger2.b(TAG, e, "OnIntercomCallUsersUpdateImpl parse data failed!")
            }
        }
        // SipLineManager receives the same value the listeners see, and receives it before them.
        SipLineManager.p().b(intercomUserList)
        for (l in listeners) {
            (l as IDataServiceListener)
                    .onIntercomCallUsersUpdated(intercomUserList)
        }
        Logger2.e(TAG, "OnIntercomCallUsersUpdateImpl end")
    }

    private fun OnRequestDoneForCommonAreaLoginCheckImpl(loginResult: Int) {
        Logger2.e(TAG, "OnRequestDoneForCommonAreaLoginCheckImpl begin")
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onCommonAreaLoginCheckDone(loginResult)
        }
        Logger2.e(TAG, "OnRequestDoneForCommonAreaLoginCheckImpl end")
    }

    private fun OnRequestDoneForQueryStaticProfileImpl(result: Boolean) {
        Logger2.e(TAG, "OnRequestDoneForQueryStaticProfileImpl begin")
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onQueryStaticProfileDone(result)
        }
        Logger2.e(TAG, "OnRequestDoneForQueryStaticProfileImpl end")
    }

    private fun OnRequestDoneForQueryPBXUserInfoImpl(result: Boolean, response: ByteArray?) {
        // result is formatted into the begin message through %b.
        Logger2.e(TAG, "OnRequestDoneForQueryPBXUserInfoImpl begin, isok:%b", result)

        //update ml pbx extension
        val mainboard = ZmMainBoardMgr.getMainboard()
        // Skipped when there is no mainboard or it is not yet initialized, and also when
        // SipCallUtils.i() yields null.
        if (mainboard != null && mainboard.isInitialized()) {
            val pbx = SipCallUtils.i()
            if (pbx != null) {
                mainboard.setPBXExtensionNumber(pbx.f())
            }
        }

        // Only a successful query reaches SipLineManager.p().S().
        if (result) {
            SipLineManager.p().S()
        }
        // Runs whatever result is; both calls depend only on PBXFeatureUtil.f() returning true.
        if (PBXFeatureUtil.f()) {
            CmmSIPCallManager.U().w(true)
            CmmSIPCallManager.U().a(1000, 0)
        }

        var webResponse: PhoneProtos.CmmPBXWebResponseProto? = null
        // A null or 0-byte response skips parsing and leaves webResponse null.
        if (response != null && response.isNotEmpty()) {
            webResponse = try {
                PhoneProtos.CmmPBXWebResponseProto.parseFrom(response)
            } catch (e: InvalidProtocolBufferException) {
                // On a parse failure the exception goes to Logger2.a through StringFormatUtil.a,
                // and the expression yields null so the method carries on.
                Logger2.a(TAG, StringFormatUtil.a("e = ", e))
                null
            }
        }
        // Called with result before any listener, in every case, including a failed query.
        CmmSIPCallManager.U().x(result)

        // Listeners come last, after every manager call above, and get result even when
        // webResponse is null.
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onQueryPBXUserInfoDone(result, webResponse)
        }
        Logger2.e(TAG, "OnRequestDoneForQueryPBXUserInfoImpl end")
    }

    private fun OnRequestDoneForNFCLoginHotDeskingImpl(str: String?, loginResult: Int) {
        Logger2.e(TAG, "OnRequestDoneForNFCLoginHotDeskingImpl begin, ")
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onNFCLoginHotDeskingDone(str, loginResult)
        }
        Logger2.e(TAG, "OnRequestDoneForNFCLoginHotDeskingImpl end")
    }

    private fun OnUpdateRecvCallQueueSettingResultImpl(result: Boolean, CQList: ByteArray?) {
        Logger2.e(TAG, "OnUpdateRecvCallQueueSettingResultImpl begin , %b", result)
        var callQueueConfigList: PhoneProtos.CmmPBXCallQueueConfigList? = null
        // The try is an expression whose catch returns, so callQueueConfigList is non-null
        // afterwards and its list is read without ?.
        callQueueConfigList = try {
            PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(CQList)
        } catch (e: IOException) {
            // Catching IOException also covers InvalidProtocolBufferException, its subclass.
            Logger2.b(TAG, e, "OnUpdateRecvCallQueueSettingResultImpl parse data failed!")
            return
        }
        // result is forwarded unchanged, so a false result still comes with whatever list was
        // parsed.
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onUpdateRecvCallQueueSettingResult(result, callQueueConfigList.callQueueConfigsList)
        }
        Logger2.e(TAG, "OnUpdateRecvCallQueueSettingResultImpl end")
    }

    private fun OnUpdateRecvSLASettingResultImpl(result: Boolean, SLAList: ByteArray?) {
        Logger2.e(TAG, "OnUpdateRecvSLASettingResultImpl begin , %b", result)
        var slaConfigList: PhoneProtos.CmmPBXSLAConfigList? = null
        // Same expression-try shape as the call-queue handler: failure returns, success leaves a
        // non-null list.
        slaConfigList = try {
            PhoneProtos.CmmPBXSLAConfigList.parseFrom(SLAList)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnUpdateRecvSLASettingResultImpl parse data failed!")
            return
        }
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onUpdateRecvSLASettingResult(result, slaConfigList.slaConfigsList)
        }
        Logger2.e(TAG, "OnUpdateRecvSLASettingResultImpl end")
    }

    private fun OnUpdateRecvSLGSettingResultImpl(result: Boolean, SLGList: ByteArray?) {
        Logger2.e(TAG, "OnUpdateRecvSLGSettingResultImpl begin , %b", result)
        var slgConfigList: PhoneProtos.CmmPBXSLGConfigList? = null
        // Same expression-try shape as the call-queue handler: failure returns, success leaves a
        // non-null list.
        slgConfigList = try {
            PhoneProtos.CmmPBXSLGConfigList.parseFrom(SLGList)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnUpdateRecvSLGSettingResultImpl parse data failed!")
            return
        }
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onUpdateRecvSLGSettingResult(result, slgConfigList.slgConfigsList)
        }
        Logger2.e(TAG, "OnUpdateRecvSLGSettingResultImpl end")
    }

    private fun OnRequestDoneForUpdatePBXFeatureOptionsImpl(isOk: Boolean, changData: ByteArray?) {
        Logger2.e(TAG, "OnRequestDoneForUpdatePBXFeatureOptionsImpl begin, ")
        var changedBits: PhoneProtos.CmmPBXFeatureOptionChangedBits? = null
        // A parse failure returns before the bit text is built and before any manager call or
        // listener.
        changedBits = try {
            PhoneProtos.CmmPBXFeatureOptionChangedBits.parseFrom(changData)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnRequestDoneForUpdatePBXFeatureOptionsImpl parse data failed!")
            return
        }
        // Builds one line per changed bit as "bitIdx,action\r\n". Bits (3, 1) and (7, 0) give
        // "3,1\r\n7,0\r\n", and an empty list gives an empty string.
        val logBuilder = StringBuilder()
        for (bit in changedBits.changedBitList) {
            logBuilder.append(bit.bitIdx)
            logBuilder.append(",")
            logBuilder.append(bit.action)
            logBuilder.append("\r\n")
        }
        Logger2.e(TAG, "OnRequestDoneForUpdatePBXFeatureOptionsImpl, %s", logBuilder.toString())
        // Because of the else-if, the call with 46 is made only when the call with 45 returns
        // false, so at most one branch runs.
        if (PBXFeatureUtil.b(changedBits.changedBitList, 45)) {
            // Both CmmSIPCallManager calls run only when PBXFeatureUtil.f() is also true.
            if (PBXFeatureUtil.f()) {
                CmmSIPCallManager.U().w(true)
                CmmSIPCallManager.U().a(1000, 0)
            }
        } else if (PBXFeatureUtil.b(changedBits.changedBitList, 46)) {
            CmmSIPCallManager.U().L2()
        }
        // isOk is forwarded as is, and the bit list goes out whether or not the update succeeded.
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .OnRequestDoneForUpdatePBXFeatureOptions(isOk, changedBits.changedBitList)
        }
        Logger2.e(TAG, "OnRequestDoneForUpdatePBXFeatureOptionsImpl end")
    }

    private fun OnPBXFeatureOptionsChangedImpl(changed: ByteArray?) {
        Logger2.e(TAG, "OnPBXFeatureOptionsChangedImpl begin, ")
        var changedBits: PhoneProtos.CmmPBXFeatureOptionChangedBits? = null
        changedBits = try {
            PhoneProtos.CmmPBXFeatureOptionChangedBits.parseFrom(changed)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnPBXFeatureOptionsChangedImpl parse data failed!")
            return
        }
        if (changedBits == null) {
            return
        }

        // log
        val logBuilder = StringBuilder()
        // Uses the same "bitIdx,action\r\n" line format as the update-result handler.
        for (bit in changedBits.changedBitList) {
            logBuilder.append(bit.bitIdx)
            logBuilder.append(",")
            logBuilder.append(bit.action)
            logBuilder.append("\r\n")
        }
        Logger2.e(TAG, "OnPBXFeatureOptionsChangedImpl, %s", logBuilder.toString())

        // Unlike the update-result handler, this path calls only w(true) under PBXFeatureUtil.f(),
        // without a(1000, 0).
        if (PBXFeatureUtil.b(changedBits.changedBitList, 45)) {
            if (PBXFeatureUtil.f()) {
                CmmSIPCallManager.U().w(true)
            }
        } else if (PBXFeatureUtil.b(changedBits.changedBitList, 46)) {
            CmmSIPCallManager.U().L2()
        }
        // Runs for every parsed change set, whichever branch above was taken, and before the
        // listeners.
        CmmSIPCallManager.U().n(changedBits.changedBitList)
        for (l in mListenerList.all) {
            (l as IDataServiceListener).OnPBXFeatureOptionsChanged(changedBits.changedBitList)
        }
        Logger2.e(TAG, "OnPBXFeatureOptionsChangedImpl end")
    }

    private fun OnCallQueueSettingUpdatedImpl(lastCQlist: ByteArray?,
                                              CQlist: ByteArray?, recv: Int) {
        Logger2.e(TAG, "OnCallQueueSettingUpdatedImpl begin")
        var lastConfProtos: PhoneProtos.CmmPBXCallQueueConfigList? = null
        var confProtos: PhoneProtos.CmmPBXCallQueueConfigList? = null
        // Both lists are parsed in one try. If either fails, the method returns and neither
        // CmmSIPNosManager nor the listeners run.
        try {
            lastConfProtos = PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(lastCQlist)
            confProtos = PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(CQlist)
            if (lastCQlist != null && confProtos != null) {
                // Prints the full text form of both lists, so large configurations produce long
                // messages.
                Logger2.e(TAG, "OnCallQueueSettingUpdatedImpl lastConfProtos:%s,confProtos:%s,type:%d",
                        lastConfProtos.toString(),
                        confProtos.toString(), recv)
            }
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnCallQueueSettingUpdatedImpl parse data failed!")
            return
        }

        if (lastConfProtos != null && confProtos != null) {
            // CmmSIPNosManager receives the old list, the new list and recv before any listener
            // does.
            CmmSIPNosManager.h().d(lastConfProtos.callQueueConfigsList, confProtos.callQueueConfigsList, recv)
            for (l in mListenerList.all) {
                (l as IDataServiceListener)
                        .onCallQueueSettingUpdated(lastConfProtos.callQueueConfigsList,
                                confProtos.callQueueConfigsList, recv)
            }
            // The end message sits inside the null check, so it appears only when notification
            // happened.
            Logger2.e(TAG, "OnCallQueueSettingUpdatedImpl end")
        }
    }

    private fun OnSLGSettingUpdatedImpl(lastSLGlist: ByteArray?, SLGlist: ByteArray?) {
        Logger2.e(TAG, "OnSLGSettingUpdatedImpl begin")
        var lastConfigProtos: PhoneProtos.CmmPBXSLGConfigList? = null
        var configProtos: PhoneProtos.CmmPBXSLGConfigList? = null
        // Same all-or-nothing parse as the call-queue handler, but no manager call precedes the
        // listeners.
        try {
            lastConfigProtos = PhoneProtos.CmmPBXSLGConfigList.parseFrom(lastSLGlist)
            configProtos = PhoneProtos.CmmPBXSLGConfigList.parseFrom(SLGlist)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnSLGSettingUpdatedImpl parse data failed!")
            return
        }
        if (lastConfigProtos != null && configProtos != null) {
            for (l in mListenerList.all) {
                (l as IDataServiceListener)
                        .onSLGSettingUpdated(lastConfigProtos.slgConfigsList, configProtos.slgConfigsList)
            }
            Logger2.e(TAG, "OnSLGSettingUpdatedImpl end")
        }
    }

    private fun OnSLASettingUpdatedImpl(lastSLAlist: ByteArray?, SLAlist: ByteArray?) {
        Logger2.e(TAG, "OnSLASettingUpdatedImpl begin")
        var lastConfigProtos: PhoneProtos.CmmPBXSLAConfigList? = null
        var configProtos: PhoneProtos.CmmPBXSLAConfigList? = null
        // The catch here does not return. If the second parse fails, lastConfigProtos keeps its
        // value while configProtos stays null, and the check below then skips the listeners; if
        // the first fails, both stay null.
        try {
            lastConfigProtos = PhoneProtos.CmmPBXSLAConfigList.parseFrom(lastSLAlist)
            configProtos = PhoneProtos.CmmPBXSLAConfigList.parseFrom(SLAlist)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnSLASettingUpdatedImpl parse data failed!")
        }
        if (lastConfigProtos != null && configProtos != null) {
            for (l in mListenerList.all) {
                (l as IDataServiceListener)
                        .onSLASettingUpdated(lastConfigProtos.slaConfigsList, configProtos.slaConfigsList)
            }
            Logger2.e(TAG, "OnSLASettingUpdatedImpl end")
        }
    }

    private fun OnUpdateOrganizationImpl(lastOrg: ByteArray?, org: ByteArray?) {
        Logger2.e(TAG, "OnUpdateOrganizationImpl begin")
        var lastOrgInfo: PhoneProtos.OrganizationExProto? = null
        var orgInfo: PhoneProtos.OrganizationExProto? = null
        try {
            // Each side is parsed only when non-empty. An empty lastOrg with a valid org gives
            // listeners (null, parsed org).
            if (lastOrg != null && lastOrg.isNotEmpty()) {
                lastOrgInfo = PhoneProtos.OrganizationExProto.parseFrom(lastOrg)
            }
            if (org != null && org.isNotEmpty()) {
                orgInfo = PhoneProtos.OrganizationExProto.parseFrom(org)
            }
        } catch (e: IOException) {
            // A failure on org leaves lastOrgInfo as already parsed. The catch does not return, so
            // listeners are still called.
            Logger2.b(TAG, e, "OnUpdateOrganizationImpl parse data failed!")
        }
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onOrganizationUpdated(lastOrgInfo, orgInfo)
        }
        Logger2.e(TAG, "OnUpdateOrganizationImpl end")
    }

    private fun OnCallParkGroupAddedImpl(groupName: String?) {
        Logger2.e(TAG, "OnCallParkGroupAddedImpl begin")
        val sipCallManager = CmmSIPCallManager.U()
        // The manager gets the added group name before listeners are told of the change.
        sipCallManager.J0(groupName)
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onCallParkGroupChanged(groupName)
        }
        Logger2.e(TAG, "OnCallParkGroupAddedImpl end")
    }

    private fun OnCallParkGroupDeletedImpl(groupName: String?) {
        Logger2.e(TAG, "OnCallParkGroupDeletedImpl begin")
        val sipCallManager = CmmSIPCallManager.U()
        // The manager gets the deleted group name before listeners are told of the change.
        sipCallManager.K0(groupName)
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onCallParkGroupChanged(groupName)
        }
        Logger2.e(TAG, "OnCallParkGroupDeletedImpl end")
    }

    private fun OnCallParkGroupUpdatedImpl(groupName: String?) {
        Logger2.e(TAG, "OnCallParkGroupUpdatedImpl begin")
        // No manager call precedes this loop, unlike the added and deleted handlers.
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onCallParkGroupChanged(groupName)
        }
        Logger2.e(TAG, "OnCallParkGroupUpdatedImpl end")
    }

    private fun OnPBXDeletionRecoveryRetentionPeriodChangedImpl(period: Int) {
        Logger2.e(TAG, "OnPBXDeletionRecoveryRetentionPeriodChangedImpl begin, ")
        // period is handed on unchanged as the days argument.
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onPBXDeletionRecoveryRetentionPeriodChanged(period)
        }
        Logger2.e(TAG, "OnPBXFeatureOptionsChangedImpl end")
    }

    private fun NotifyRestrictByIPControlImpl(restrict: Boolean) {
        Logger2.e(TAG, "NotifyRestrictByIPControlImpl begin")
        // restrict is handed on unchanged.
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onRestrictByIPControl(restrict)
        }
        Logger2.e(TAG, "NotifyRestrictByIPControlImpl end")
    }

    private fun OnOptOutAllCodeUpdateImpl(info: String?) {
        Logger2.e(TAG, "OnOptOutAllCodeUpdateImpl begin %s", info)
        for (l in mListenerList.all) {
            (l as IDataServiceListener)
                    .onOptOutAllCodeUpdated(info)
        }
        Logger2.e(TAG, "OnOptOutAllCodeUpdateImpl end")
    }

    private fun OnQueryOptOutAllCodesResultImpl(status: Boolean, info: List<String>?) {
        // status goes into the begin message through %b, then to listeners with info.
        Logger2.e(TAG, "OnQueryOptOutAllCodesResultImpl begin %b", status)
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onQueryOptOutAllCodesResult(status, info)
        }
        Logger2.e(TAG, "OnQueryOptOutAllCodesResultImpl end")
    }

    private fun OnVoicemailDropListUpdatedImpl() {
        Logger2.e(TAG, "OnVoicemailDropListUpdatedImpl begin")
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onVoicemailDropListUpdated()
        }
        Logger2.e(TAG, "OnVoicemailDropListUpdatedImpl end")
    }

    private fun OnUpdateLanguageFeatureImpl() {
        Logger2.e(TAG, "OnUpdateLanguageFeatureImpl begin")
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onUpdateLanguageFeature()
        }
        Logger2.e(TAG, "OnUpdateLanguageFeatureImpl end")
    }

    private fun OnUserCountryCodeUpdatedImpl() {
        Logger2.e(TAG, "OnUserCountryCodeUpdatedImpl begin")
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onUserCountryCodeUpdated()
        }
        Logger2.e(TAG, "OnUserCountryCodeUpdatedImpl end")
    }

    private fun OnISOCountryCodeUpdatedImpl(response: ByteArray?, queryType: Int) {
        Logger2.e(TAG, "OnISOCountryCodeUpdatedImpl begin")
        var isoCountryCodeResponseProto: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto? = null
        try {
            // A parse failure returns before both the manager call and the listeners.
            isoCountryCodeResponseProto = PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto.parseFrom(response)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(TAG, e, "OnISOCountryCodeUpdatedImpl, parse content failed!")
            return
        }
        //数据处理
        CmmSIPCallManager.U().b(isoCountryCodeResponseProto, queryType)
        // Listeners run only after CmmSIPCallManager.U().b has received the same message and
        // queryType.
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onISOCountryCodeUpdated(isoCountryCodeResponseProto, queryType)
        }
        Logger2.e(TAG, "OnISOCountryCodeUpdatedImpl end")
    }

    private fun OnUserSettingsUpdatedImpl() {
        Logger2.e(TAG, "OnUserSettingsUpdatedImpl begin")
        // No payload; every listener is called in turn.
        for (l in mListenerList.all) {
            (l as IDataServiceListener).onUserSettingsUpdated()
        }
        Logger2.e(TAG, "OnUserSettingsUpdatedImpl end")
    }

    companion object {
        /**
         * The tag passed to every Logger2 call in this class.
         */
        const val TAG = "IDataServiceListenerUI"

        @JvmStatic
        val instance: IDataServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED, IDataServiceListenerUICompanionInstanceClosure2)

        /**
         * The body is empty, so a call returns at once and does not create the lazy instance.
         */
        @JvmStatic
        fun noOp() {
            // no operation
        }
    }
}
