/*
 * Exposes a native PBX module to Kotlin by handing out wrapper objects for its sub-services and
 * forwarding a few commands. Each getter passes the module's handle to an external lookup and
 * wraps the returned pointer. A zero at either level becomes null, false or a silent no-op, so
 * callers must handle absence. Listener registration links the shared IPBXModuleListenerUI
 * singleton's native handler to this module. Register may create that handler first; unregister
 * never does. Proto arguments are serialized with toByteArray before crossing into native code.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.efax.PBXFaxService
import com.belrozo.videobox.sip.monitor.ISIPMonitorMgrAPI
import com.belrozo.videobox.sip.ptt.IPTTService
import com.belrozo.videobox.sip.server.history.CmmCallLogService
import com.belrozo.videobox.sip.server.history.CmmRecordingService
import com.belrozo.videobox.sip.shortcut.IPhoneAppShortcutAPI

/**
 * The handle is given to IModuleBase, and every public method below reads getNativeHandle() afresh
 * on each call, treating 0 as "no native module" rather than throwing.
 */
class IPBXModule(handle: Long) : IModuleBase(handle) {

    /**
     * Returns null when this module has no handle or when the native side has no ring-out manager;
     * otherwise it builds a new wrapper on each call, so two calls give distinct objects over one
     * pointer.
     */
    fun getSipRingOutMgrAPI(): ISIPRingOutMgrAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // The external call returns the native sub-object's address; 0 is turned into null below
        // so no wrapper ever holds a zero pointer.
        val sipRingOutMgrAPIImpl = getSIPRingOutMgrAPIImpl(getNativeHandle())
        if (sipRingOutMgrAPIImpl == 0L) {
            return null
        }
        return ISIPRingOutMgrAPI(sipRingOutMgrAPIImpl)
    }

    fun getSipUrlActionAPI(): ISIPUrlActionAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipUrlActionAPIImpl = getSIPUrlActionAPIImpl(getNativeHandle())
        if (sipUrlActionAPIImpl == 0L) {
            return null
        }
        return ISIPUrlActionAPI(sipUrlActionAPIImpl)
    }

    /**
     * Follows the same two-step lookup as the ring-out getter: a non-null result only means the
     * native side returned a non-zero pointer at the moment of this call.
     */
    fun getVideomailAPI(): IPBXVideomailAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val videomailAPIImpl = getVideomailAPIImpl(getNativeHandle())
        if (videomailAPIImpl == 0L) {
            return null
        }
        return IPBXVideomailAPI(videomailAPIImpl)
    }

    fun getVoicemailService(): CmmVoicemailService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val voicemailServiceImpl = getVoicemailServiceImpl(getNativeHandle())
        if (voicemailServiceImpl == 0L) {
            return null
        }
        return CmmVoicemailService(voicemailServiceImpl)
    }

    /**
     * The public name differs from the native getter it uses, but the pattern is unchanged: the
     * pointer from getZappShortCutAPIImpl is wrapped as IPhoneAppShortcutAPI.
     */
    fun getPhoneAppShortcutAPI(): IPhoneAppShortcutAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val zappShortCutAPIImpl = getZappShortCutAPIImpl(getNativeHandle())
        if (zappShortCutAPIImpl == 0L) {
            return null
        }
        return IPhoneAppShortcutAPI(zappShortCutAPIImpl)
    }

    /**
     * Attaches the shared listener singleton to this native module, creating the listener's native
     * side first if needed; all failures return silently with nothing registered.
     */
    fun registerPBXModuleListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        val pBXModuleListenerUI = IPBXModuleListenerUI.instance
        // Short-circuit order matters: init() runs only when the listener is not yet initialized,
        // and a 0 result means its native handler could not be created, so registration is
        // skipped.
        if (!pBXModuleListenerUI.initialized() && pBXModuleListenerUI.init() == 0L) {
            return
        }
        // Both native handles are passed; unregisterPBXModuleListener must later pass the same
        // mNativeHandler for the link to be removed.
        setPBXModuleListenerImpl(getNativeHandle(), pBXModuleListenerUI.mNativeHandler)
    }

    /**
     * Returns false without calling native code when there is no module handle; otherwise the
     * native result is returned unchanged.
     */
    fun loadSIPService(): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else loadSIPServiceImpl(getNativeHandle())
    }

    /**
     * The configuration proto is serialized to bytes here; a missing module handle yields false
     * and the userId and proto are not used.
     */
    fun initModuleForPushCall(
        userId: String,
        proto: PhoneProtos.CmmSipCallSDKConfigurationProto
    ): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else initModuleForPushCallImpl(
            getNativeHandle(),
            userId,
            proto.toByteArray()
        )
    }

    /**
     * Unlike registration, this never initializes the listener: an uninitialized listener cannot
     * have been linked, so there is nothing to remove. The listener itself stays initialized
     * afterwards.
     */
    fun unregisterPBXModuleListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        val pBXModuleListenerUI = IPBXModuleListenerUI.instance
        if (!pBXModuleListenerUI.initialized()) {
            return
        }
        removePBXModuleListenerImpl(getNativeHandle(), pBXModuleListenerUI.mNativeHandler)
    }

    /**
     * Null when either the module handle or the native call-forwarding pointer is 0.
     */
    fun getCallForwardingAPI(): CmmPBXCallForwardingAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val callForwardingAPIImpl = getCallForwardingAPIImpl(getNativeHandle())
        if (callForwardingAPIImpl == 0L) {
            return null
        }
        return CmmPBXCallForwardingAPI(callForwardingAPIImpl)
    }

    fun getAICompanionMgr(): ISIPAICompanionMgr? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val aiCompanionMgrImpl = getAICompanionMgrImpl(getNativeHandle())
        if (aiCompanionMgrImpl == 0L) {
            return null
        }
        return ISIPAICompanionMgr(aiCompanionMgrImpl)
    }

    fun getDataService(): IDataService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val dataServiceImpl = getDataServiceImpl(getNativeHandle())
        if (dataServiceImpl == 0L) {
            return null
        }
        return IDataService(dataServiceImpl)
    }

    fun getEmergencyService(): IEmergencyService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val emergencyServiceImpl = getEmergencyServiceImpl(getNativeHandle())
        if (emergencyServiceImpl == 0L) {
            return null
        }
        return IEmergencyService(emergencyServiceImpl)
    }

    fun getIPTTService(): IPTTService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val iPTTServiceImpl = getIPTTServiceImpl(getNativeHandle())
        if (iPTTServiceImpl == 0L) {
            return null
        }
        return IPTTService(iPTTServiceImpl)
    }

    fun getMediaClient(): IPBXMediaClient? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val mediaClientImpl = getMediaClientImpl(getNativeHandle())
        if (mediaClientImpl == 0L) {
            return null
        }
        return IPBXMediaClient(mediaClientImpl)
    }

    fun getMeetingIntegrationService(): IMeetingIntegrationService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val meetingIntegrationServiceAPIImpl = getMeetingIntegrationServiceAPIImpl(getNativeHandle())
        if (meetingIntegrationServiceAPIImpl == 0L) {
            return null
        }
        return IMeetingIntegrationService(meetingIntegrationServiceAPIImpl)
    }

    fun getMessageAPI(): IPBXMessageAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val messageAPIImpl = getMessageAPIImpl(getNativeHandle())
        if (messageAPIImpl == 0L) {
            return null
        }
        return IPBXMessageAPI(messageAPIImpl)
    }

    fun getMsgSearchAPI(): IPBXMessageSearchAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val msgSearchAPIImpl = getMsgSearchAPIImpl(getNativeHandle())
        if (msgSearchAPIImpl == 0L) {
            return null
        }
        return IPBXMessageSearchAPI(msgSearchAPIImpl)
    }

    /**
     * Null when either the module handle or the native call-service pointer is 0; a new
     * IPBXCallService is built on each successful call.
     */
    fun getPBXCallService(): IPBXCallService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val pbxCallServiceImpl = getPBXCallServiceImpl(getNativeHandle())
        if (pbxCallServiceImpl == 0L) {
            return null
        }
        return IPBXCallService(pbxCallServiceImpl)
    }

    fun getPBXFaxService(): PBXFaxService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val pbxFaxServiceAPIImpl = getPBXFaxServiceAPIImpl(getNativeHandle())
        if (pbxFaxServiceAPIImpl == 0L) {
            return null
        }
        return PBXFaxService(pbxFaxServiceAPIImpl)
    }

    fun getPBXParkService(): IPBXParkService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val pbxParkServiceImpl = getPBXParkServiceImpl(getNativeHandle())
        if (pbxParkServiceImpl == 0L) {
            return null
        }
        return IPBXParkService(pbxParkServiceImpl)
    }

    fun getRepositoryController(): ISIPCallRepositoryController? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val repositoryControllerImpl = getRepositoryControllerImpl(getNativeHandle())
        if (repositoryControllerImpl == 0L) {
            return null
        }
        return ISIPCallRepositoryController(repositoryControllerImpl)
    }

    /**
     * Same lookup as the other getters: the pointer from getSIPCallControlAPIImpl is wrapped only
     * when non-zero.
     */
    fun getSIPCallControlAPI(): ISIPCallControlAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipCallControlAPIImpl = getSIPCallControlAPIImpl(getNativeHandle())
        if (sipCallControlAPIImpl == 0L) {
            return null
        }
        return ISIPCallControlAPI(sipCallControlAPIImpl)
    }

    fun getSIPCallLogService(): CmmCallLogService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipCallLogServiceImpl = getSIPCallLogServiceImpl(getNativeHandle())
        if (sipCallLogServiceImpl == 0L) {
            return null
        }
        return CmmCallLogService(sipCallLogServiceImpl)
    }

    fun getSIPLineMgrAPI(): ISIPLineMgrAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipLineMgrAPIImpl = getSIPLineMgrAPIImpl(getNativeHandle())
        if (sipLineMgrAPIImpl == 0L) {
            return null
        }
        return ISIPLineMgrAPI(sipLineMgrAPIImpl)
    }

    fun getSIPMonitorMgrAPI(): ISIPMonitorMgrAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipMonitorMgrAPIImpl = getSIPMonitorMgrAPIImpl(getNativeHandle())
        if (sipMonitorMgrAPIImpl == 0L) {
            return null
        }
        return ISIPMonitorMgrAPI(sipMonitorMgrAPIImpl)
    }

    fun getSIPRecordingService(): CmmRecordingService? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val sipRecordingServiceImpl = getSIPRecordingServiceImpl(getNativeHandle())
        if (sipRecordingServiceImpl == 0L) {
            return null
        }
        return CmmRecordingService(sipRecordingServiceImpl)
    }

    /**
     * The whole network list is serialized and handed over in one call; with no module handle the
     * update is dropped without any signal to the caller.
     */
    fun updateNetworkInfo(networkInfoList: PhoneProtos.NetworkInfoList) {
        if (getNativeHandle() == 0L) {
            return
        }
        updateNetworkInfoImpl(
            getNativeHandle(),
            networkInfoList.toByteArray()
        )
    }

    /**
     * Serializes the log proto and passes it to native code; it is silently ignored when the
     * module handle is 0.
     */
    fun uploadRealtimeLog(proto: PhoneProtos.CmmSIPRealtimeLogProto) {
        if (getNativeHandle() == 0L) {
            return
        }
        uploadRealtimeLogImpl(
            getNativeHandle(),
            proto.toByteArray()
        )
    }

    /**
     * In every external below, j is the module handle from getNativeHandle(). For the getters, a
     * return of 0 means the sub-object is absent.
     */
    private external fun getAICompanionMgrImpl(j: Long): Long

    private external fun getCallForwardingAPIImpl(j: Long): Long

    private external fun getDataServiceImpl(j: Long): Long

    private external fun getEmergencyServiceImpl(j: Long): Long

    private external fun getIPTTServiceImpl(j: Long): Long

    private external fun getMediaClientImpl(j: Long): Long

    private external fun getMeetingIntegrationServiceAPIImpl(j: Long): Long

    private external fun getMessageAPIImpl(j: Long): Long

    private external fun getMsgSearchAPIImpl(j: Long): Long

    private external fun getPBXCallServiceImpl(j: Long): Long

    private external fun getPBXFaxServiceAPIImpl(j: Long): Long

    private external fun getPBXParkServiceImpl(j: Long): Long

    private external fun getRepositoryControllerImpl(j: Long): Long

    private external fun getSIPCallControlAPIImpl(j: Long): Long

    private external fun getSIPCallLogServiceImpl(j: Long): Long

    private external fun getSIPLineMgrAPIImpl(j: Long): Long

    private external fun getSIPMonitorMgrAPIImpl(j: Long): Long

    private external fun getSIPRecordingServiceImpl(j: Long): Long

    private external fun getSIPRingOutMgrAPIImpl(j: Long): Long

    private external fun getSIPUrlActionAPIImpl(j: Long): Long

    private external fun getVideomailAPIImpl(j: Long): Long

    private external fun getVoicemailServiceImpl(j: Long): Long

    private external fun getZappShortCutAPIImpl(j: Long): Long

    /**
     * str carries the userId and bArr the serialized CmmSipCallSDKConfigurationProto.
     */
    private external fun initModuleForPushCallImpl(
        j: Long,
        str: String,
        bArr: ByteArray
    ): Boolean

    private external fun loadSIPServiceImpl(j: Long): Boolean

    /**
     * j2 is the listener singleton's mNativeHandler, the same value given to
     * setPBXModuleListenerImpl.
     */
    private external fun removePBXModuleListenerImpl(j: Long, j2: Long)

    private external fun setPBXModuleListenerImpl(j: Long, j2: Long)

    /**
     * bArr is the serialized NetworkInfoList proto.
     */
    private external fun updateNetworkInfoImpl(j: Long, bArr: ByteArray)

    /**
     * bArr is the serialized CmmSIPRealtimeLogProto.
     */
    private external fun uploadRealtimeLogImpl(j: Long, bArr: ByteArray)
}
