/*
 * Wraps a native data-service handle and exposes cloud phone settings, queries and update requests
 * as Kotlin methods, most of which check that the handle is nonzero and then forward to a matching
 * private external function. When the handle is 0, each checked method skips native code and
 * returns a fixed fallback instead: null, false, 0, -1, 4 or an empty string, depending on the
 * method. Getters that receive byte arrays decode them as PhoneProtos protobuf messages and turn
 * decode failures into a logged null. Update requests serialize protobuf messages with toByteArray
 * before passing them down. Listener registration goes through the shared IDataServiceListenerUI
 * instance, which must be initialized before its native handler can be attached.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.CountryRegionUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil

/**
 * Encapsulates functionality related to Cloud Phone
 * Provide data services
 */
class IDataService(private val nativeHandle: Long) {

    /**
     * Holds the log tag used by most parse failures and the zero value that setListener compares
     * against the listener's init result.
     */
    companion object {
        private const val TAG = "IDataService"
        /**
         * Declared as Int, so setListener converts it with toLong() before comparing it to the
         * Long that init returns; Kotlin does not allow == between Int and Long.
         */
        const val NULL_HANDLE = 0
    }

    /**
     * Get the CloudPBX object from the native layer
     *
     * @return CloudPBX Instance object
     */
    fun getCloudPBX(): CloudPBX? {
        // A zero handle means there is no native object to ask, so the method returns before any
        // JNI call.
        if (nativeHandle == 0L) {
            return null
        }
        // The native side answers with a second handle; 0 means it has no CloudPBX object to give,
        // and no wrapper is built.
        val userConfigurationImpl = getCloudPBXImpl(nativeHandle)
        return if (userConfigurationImpl == 0L) {
            null
        } else {
            // Each call with a nonzero result builds a new CloudPBX wrapper, so two calls give two
            // distinct Kotlin objects around the same native value.
            CloudPBX(userConfigurationImpl)
        }
    }

    fun getCloudPBXInfo(): PhoneProtos.CloudPBX? {
        if (nativeHandle == 0L) return null
        val cloudPBXInfo = getCloudPBXInfoImpl(nativeHandle)
        // An empty array is treated as no data and yields null; parsing zero bytes with protobuf
        // would instead produce a default message with every field unset.
        if (cloudPBXInfo != null && cloudPBXInfo.isEmpty()) return null
        // This getter catches any Exception, not only InvalidProtocolBufferException, so any
        // failure inside parseFrom is logged and becomes null.
        return try {
            PhoneProtos.CloudPBX.parseFrom(cloudPBXInfo)
        } catch (e: Exception) {
            Logger2.error("ISIPCallConfigration", e, "getCloudPBXInfo")
            null
        }
    }

    fun getPBXCountry(): String? {
        // The fallback is null rather than an empty string, so callers can tell a missing handle
        // from an empty country value.
        return if (nativeHandle == 0L) null else getPBXCountryImpl(nativeHandle)
    }

    /**
     * Load the cloud PBX data
     *
     * @return true on success, false on otherwise
     */
    fun loadCloudPBX(): Boolean {
        // Without a handle there is nothing to load, and false is returned just as a native
        // failure would be.
        if (nativeHandle == 0L) {
            return false
        }
        return loadCloudPBXImpl(nativeHandle)
    }

    /**
     * Query the user's PBX info
     *
     * @param bRefresh whether to flush the current list
     * @param offset pagination query index
     * @param count pagination quantity
     * @return true on success, false on otherwise
     */
    fun queryUserPbxInfo(bRefresh: Boolean, offset: Int, count: Int): Boolean {
        // The paging values offset and count go to native code unchanged; no range check is made
        // here, so negative or zero values reach the native side as given.
        if (nativeHandle == 0L) {
            return false
        }
        return queryUserPbxInfoImpl(nativeHandle, bRefresh, offset, count)
    }

    /**
     * Query the user profile of the cloud phone
     *
     * @param bRefresh whether to flush the current list
     * @param offset pagination query index
     * @param count pagination quantity
     * @return true on success, false on otherwise
     */
    fun queryUserProfile(bRefresh: Boolean, offset: Int, count: Int): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return queryUserProfileImpl(nativeHandle, bRefresh, offset, count)
    }

    /**
     * Get the current extension type
     * @return extension type, -1 without a native handle
     */
    fun getExtensionType(): Long {
        // Without a handle the fallback is -1, as the doc above states.
        return if (nativeHandle == 0L) -1 else getExtensionTypeImpl(nativeHandle)
    }

    /**
     * Get the cloud phone access options
     *
     * @return PBX option aggregation, each option is calculated bit by bit
     */
    fun getPBXAccessOptions(): Long {
        // The fallback of 0 has no bits set, so any bit test on it reports the option as off; for
        // example, ANDing 0 with any option mask gives 0.
        return if (nativeHandle == 0L) 0 else getPBXAccessOptionsImpl(nativeHandle)
    }

    /**
     * Get SIP user status
     */
    fun getSIPUserStatus(): Int {
        // Without a handle the status reported is 0.
        return if (nativeHandle == 0L) 0 else getSIPUserStatusImpl(nativeHandle)
    }

    /**
     * Set up cloud phone related options and switch
     * 
     * @param options Multiple options are bitwise "OR"
     * @return true on success, false on otherwise
     */
    fun setPBXAccessOptions(options: Long): Boolean {
        // Several options go in one call by ORing them, for example a or b sets both bits; without
        // a handle nothing is sent and false is returned.
        return if (nativeHandle == 0L) false else setPBXAccessOptionsImpl(nativeHandle, options)
    }

    /**
     * Set listener for IDataServiceListenerUI
     */
    fun setListener() {
        // No handle means there is no native service to attach a listener to.
        if (nativeHandle == 0L) {
            return
        }
        // The listener is a single shared instance, so setListener and removeListener work on the
        // same native handler.
        val listenerUI = IDataServiceListenerUI.instance
        // init is called only when the listener is not yet initialized; if it returns NULL_HANDLE
        // there is no native handler to register, so the method stops here, and the order matters
        // because mNativeHandler is read only after this check.
        if (!listenerUI.initialized() && listenerUI.init() == NULL_HANDLE.toLong()) {
            return
        }
        // Passes the listener's native handler pointer, not the Kotlin object, to the native
        // service.
        setListenerImpl(nativeHandle, listenerUI.mNativeHandler)
    }

    fun removeListener() {
        if (nativeHandle == 0L) {
            return
        }
        val listenerUI = IDataServiceListenerUI.instance
        // Unlike setListener, this never calls init, so a listener that was never initialized
        // leaves the native side untouched.
        if (!listenerUI.initialized()) {
            return
        }
        removeListenerImpl(nativeHandle, listenerUI.mNativeHandler)
    }

    /**
     * Whether shared line is enabled
     */
    fun isSharedLineEnabled(): Boolean {
        // Without a handle shared line is reported as disabled.
        return if (nativeHandle == 0L) {
            false
        } else isSharedLineEnabledImpl(nativeHandle)
    }

    /**
     * Request the country ISO Code
     *
     * @param proto 国家信息
     */
    fun requestISOCountryCodeBy(proto: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto): Boolean {
        // Without a handle the request is not sent and false is returned.
        if (nativeHandle == 0L) {
            return false
        }
        // The protobuf message is serialized to bytes, because the native side takes the raw
        // encoding.
        return requestISOCountryCodeByImpl(nativeHandle, proto.toByteArray())
    }

    /**
     * Uses the same serialized query as requestISOCountryCodeBy, but returns the native Int result
     * directly, with 0 as the fallback.
     */
    fun getISOCountryCodeBy(proto: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto): Int {
        if (nativeHandle == 0L) {
            return 0
        }
        return getISOCountryCodeByImpl(nativeHandle, proto.toByteArray())
    }

    /**
     * Get the Call group queue related configuration information
     *
     * @return PBX CQ Configuration Collection
     */
    fun getCallQueueConfig(): List<PhoneProtos.CmmPBXCallQueueConfig>? {
        // No handle gives null, the same result as absent or undecodable data.
        if (nativeHandle == 0L) {
            return null
        }
        val value = getCallQueueConfigImpl(nativeHandle)
        // Both a null array and an empty one skip parsing and fall through to null.
        if (value != null && value.isNotEmpty()) {
            try {
                // The bytes are decoded as a list wrapper message, and only its repeated call
                // queue entries are returned.
                val list: PhoneProtos.CmmPBXCallQueueConfigList? = PhoneProtos.CmmPBXCallQueueConfigList.parseFrom(value)
                if (list != null) {
                    return list.callQueueConfigsList
                }
            } catch (e: InvalidProtocolBufferException) {
                // Decode errors are logged and fall through to null, so callers cannot tell a
                // decode failure from absent data.
                Logger2.error(TAG, e, "[getCallQueueConfig] exception")
            }
        }
        return null
    }

    /**
     * Get CQ's complete opt out code
     *
     * @return CQOptOutCode
     */
    fun getCallQueueOptOutCode(): String? {
        // The fallback is null when there is no handle.
        return if (nativeHandle == 0L) null else getCallQueueOptOutCodeImpl(nativeHandle)
    }

    fun isRestrictByIPControl(): Boolean {
        // Without a handle the IP control restriction is reported as off.
        return if (nativeHandle == 0L) false else isRestrictByIPControlImpl(nativeHandle)
    }

    /**
     * Follows the same paging pattern as the other query methods: the flag, offset and count go to
     * native code unchanged.
     */
    fun queryIPAccessControl(bRefresh: Boolean, offset: Int, count: Int): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return queryIPAccessControlImpl(nativeHandle, bRefresh, offset, count)
    }

    /**
     * Asks native code for a page of voicemail drop items; the decoded items are read later
     * through getVoicemailDropList.
     */
    fun queryVoicemailDropList(bRefresh: Boolean, offset: Int, count: Int): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return queryVoicemailDropListImpl(nativeHandle, bRefresh, offset, count)
    }

    /**
     * Follows the same decode pattern as getCallQueueConfig: null for no handle, for null or empty
     * bytes, and for a parse error.
     */
    fun getVoicemailDropList(): List<PhoneProtos.CmmSIPCallVoicemailDropItem>? {
        if (nativeHandle == 0L) {
            return null
        }
        val value = getVoicemailDropListImpl(nativeHandle)
        // Parsing is skipped for a null or empty array, and null is returned.
        if (value != null && value.isNotEmpty()) {
            try {
                val list: PhoneProtos.CmmSIPCallVoicemailDropItemList? =
                    PhoneProtos.CmmSIPCallVoicemailDropItemList.parseFrom(value)
                if (list != null) {
                    return list.voicemailDropItemsList
                }
            } catch (e: InvalidProtocolBufferException) {
                // A parse error is logged and the method returns null.
                Logger2.error("ISIPCallConfigration", e, "[getVoicemailDropList] exception")
            }
        }
        return null
    }

    fun getDefaultTranscriptLang(): String? {
        // The fallback is null when there is no handle.
        return if (nativeHandle == 0L) null else getDefaultTranscriptLangImpl(nativeHandle)
    }

    /**
     * The native function returns a list of strings directly, so no protobuf decoding is done
     * here.
     */
    fun getLanguagesForVoicemail(): List<String>? {
        return if (nativeHandle == 0L) null else getLanguagesForVoicemailImpl(nativeHandle)
    }

    /**
     * Sends the refresh flag and paging values unchanged; false without a handle.
     */
    fun queryOptConfigsInfo(bRefresh: Boolean, offset: Int, count: Int): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return queryOptConfigsInfoImpl(nativeHandle, bRefresh, offset, count)
    }

    /**
     * Decodes a PBXCallOutInfoProtoList and returns its entries; null for no handle, empty or null
     * bytes, or a parse error.
     */
    fun getCallOutInfo(): List<PhoneProtos.PBXCallOutInfoProto>? {
        if (nativeHandle == 0L) {
            return null
        }
        val value = getCallOutInfoImpl(nativeHandle)
        if (value != null && value.isNotEmpty()) {
            try {
                val list: PhoneProtos.PBXCallOutInfoProtoList? =
                    PhoneProtos.PBXCallOutInfoProtoList.parseFrom(value)
                if (list != null) {
                    return list.callOutInfoList
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "[getCallOutInfoList] exception")
            }
        }
        return null
    }

    /**
     * Gives -1 both when there is no handle and when the id is rejected by the check below, so a
     * -1 result does not say which case happened.
     */
    fun requestDeleteCallOutInfo(extensionId: String?): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        // Only ids that pass this check reach the native call, which is declared to take a
        // non-null String.
        if (StringUtil.isEmptyOrNull(extensionId)) {
            return -1
        }
        return requestDeleteCallOutInfoImpl(nativeHandle, extensionId!!)
    }

    /**
     * The return type is non-null, so the fallback is an empty string rather than null.
     */
    fun getCallOutPolicyPricyLink(): String {
        return if (nativeHandle == 0L) "" else getCallOutPolicyPricyLinkImpl(nativeHandle)
    }

    fun isPbxSmsRestrictByIPControl(): Boolean {
        // Without a handle the SMS restriction is reported as off.
        return if (nativeHandle == 0L) false else isPbxSmsRestrictByIPControlImpl(nativeHandle)
    }

    /**
     * Add a feedback error code
     *
     * @param code    error code to add
     * @return true if successful
     */
    fun addFeedbackErrorCode(code: Long, forward: Boolean): Boolean {
        // The forward flag is passed to the native parameter named replace.
        return if (nativeHandle == 0L) false else addFeedbackErrorCodeImpl(nativeHandle, code, forward)
    }

    fun hasFeedbackErrorCode(code: Long): Boolean {
        // Without a handle no code is reported as present.
        return if (nativeHandle == 0L) false else hasFeedbackErrorCodeImpl(nativeHandle, code)
    }

    /**
     * Does extenal CQ needs to confirm opt out
     *
     * @return  true if needs to confirm opt out
     */
    fun needConfirmCQOptBeforeLogout(): Boolean {
        // Without a handle no confirmation is reported as needed.
        return if (nativeHandle == 0L) false else needConfirmCQOptBeforeLogoutImpl(nativeHandle)
    }

    /**
     * Request changing the call queue opt state when logging
     */
    fun requestChangeCQOptWhenLogging(reqContent: Boolean, bOptIn: Boolean): Boolean {
        // Both flags go to native code unchanged; false without a handle.
        return if (nativeHandle == 0L) false else requestChangeCQOptWhenLoggingImpl(nativeHandle, reqContent, bOptIn)
    }

    fun reqQueryOptOutAllCodeList(): Boolean {
        return if (nativeHandle == 0L) {
            // Asks native code for the opt-out code list; false without a handle.
            false
        } else reqQueryOptOutAllCodeListImpl(nativeHandle)
    }

    fun isAllowToManageVipContacts(): Boolean {
        // Without a handle managing VIP contacts is reported as not allowed.
        return if (nativeHandle == 0L) false else isAllowToManageVipContactsImpl(nativeHandle)
    }

    /**
     * Takes no handle, so this calls native code even when nativeHandle is 0.
     */
    fun getSIPFeatureOptionVideomail(): Long {
        return getkSipFeatureOptionVideomailImpl()
    }

    fun isPBXStaticFeatureOptions(option: Long): Boolean {
        // Without a handle every option checked here is reported as off.
        return if (nativeHandle == 0L) {
            false
        } else isPBXStaticFeatureOptionsImpl(nativeHandle, option)
    }

    /**
     * Like getSIPFeatureOptionVideomail, this has no handle check and no handle argument.
     */
    fun getSipFeatureOptionProxyUserLocationEnabled(): Long {
        return getkSipFeatureOptionProxyUserLocationEnabledImpl()
    }

    /**
     * Get Current Site id which is this user associated
     *
     * @return Site ID
     */
    fun getSiteId(): String? {
        // The fallback is null when there is no handle.
        return if (nativeHandle == 0L) null else getSiteIdImpl(nativeHandle)
    }

    /**
     * Exposes the raw handle; it is fixed at construction, so it is the same value every time.
     */
    fun getNativeHandle(): Long {
        return nativeHandle
    }

    /**
     * Update the auto turn on live transcript setting
     */
    fun updateAutoTurnOnLiveTranscript(value: Boolean): Int {
        // Without a handle the fallback result is 4, the same value the other Int update methods
        // here return in that case.
        return if (nativeHandle == 0L) 4 else updateAutoTurnOnLiveTranscriptImpl(nativeHandle, value)
    }

    /**
     * 获取PBX feature opttions 2
     *
     * @return feature opttions 2
     */
    fun getPBXFeatureOptions2(): String? {
        // Without a handle this returns an empty string, not null, even though the type allows
        // null.
        return if (nativeHandle == 0L) "" else getPBXFeatureOptions2Impl(nativeHandle)
    }

    /**
     * Whether the given PBX feature option 2 is on
     *
     * @param key PBX option value
     */
    fun isPBXFeatureOptions2(key: Long): Boolean {
        // Without a handle every key checked here is reported as off.
        return if (nativeHandle == 0L) false else isPBXFeatureOptions2Impl(nativeHandle, key)
    }

    fun isKiwiIndexUrlNotEmpty(): Boolean {
        // Without a handle this reports false.
        return if (nativeHandle == 0L) false else isKiwiIndexUrlNotEmptyImpl(nativeHandle)
    }

    /**
     * Get the SLA configuration list
     */
    fun getSLAConfig(): List<PhoneProtos.CmmPBXSLAConfig>? {
        // Follows the same decode pattern as the other list getters: null for no handle, for null
        // or empty bytes, and for a parse error.
        if (nativeHandle == 0L) {
            return null
        }
        val value = getSLAConfigImpl(nativeHandle)
        if (value != null && value.isNotEmpty()) {
            try {
                // Decodes the SLA list wrapper and returns its repeated entries.
                val list: PhoneProtos.CmmPBXSLAConfigList? = PhoneProtos.CmmPBXSLAConfigList.parseFrom(value)
                if (list != null) {
                    return list.slaConfigsList
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "[getSLAConfig] exception")
            }
        }
        return null
    }

    /**
     * Whether to receive SLA calls.
     *
     * @return error code, 4 without a native handle
     */
    fun updateReceiveCallsFromSLA(value: Boolean): Int {
        // Without a handle the fallback result is 4 and nothing is sent.
        if (nativeHandle == 0L) {
            return 4
        }
        return updateReceiveCallsFromSLAImpl(nativeHandle, value)
    }

    /**
     * Update SLA configuration parameters
     *
     * @param slaConfigList SLA configuration collection
     */
    fun updateReceiveSLACallReq(slaConfigList: PhoneProtos.CmmPBXSLAConfigList): Boolean {
        // The SLA list is serialized with toByteArray and sent as raw bytes.
        return if (nativeHandle == 0L) false else updateReceiveSLACallReqImpl(nativeHandle, slaConfigList.toByteArray())
    }

    /**
     * Get the SLG configuration list
     */
    fun getSLGConfig(): List<PhoneProtos.CmmPBXSLGConfig>? {
        // Same decode pattern as getSLAConfig, but for the SLG list message.
        if (nativeHandle == 0L) {
            return null
        }
        val value = getSLGConfigImpl(nativeHandle)
        if (value != null && value.isNotEmpty()) {
            try {
                val list: PhoneProtos.CmmPBXSLGConfigList? = PhoneProtos.CmmPBXSLGConfigList.parseFrom(value)
                if (list != null) {
                    return list.slgConfigsList
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error("ISIPCallConfigration", e, "[getSLGConfig] exception")
            }
        }
        return null
    }

    /**
     * Whether to receive SLG calls
     *
     * @return error code, 4 without a native handle
     */
    fun updateReceiveCallsFromSLG(value: Boolean): Int {
        // Without a handle the fallback result is 4 and nothing is sent.
        if (nativeHandle == 0L) {
            return 4
        }
        return updateReceiveCallsFromSLGImpl(nativeHandle, value)
    }

    /**
     * Update SLG configuration parameters
     *
     * @param slgConfigList SLG configuration collection
     */
    fun updateReceiveSLGCallReq(slgConfigList: PhoneProtos.CmmPBXSLGConfigList): Boolean {
        // The SLG list is serialized with toByteArray; false without a handle.
        return if (nativeHandle == 0L) false else updateReceiveSLGCallReqImpl(nativeHandle, slgConfigList.toByteArray())
    }

    /**
     * Get the organization information
     *
     * @return OrganizationExProto
     */
    fun getOrganization(): PhoneProtos.OrganizationExProto? {
        // Returns null for no handle, for null or empty bytes, and for a parse error.
        if (nativeHandle == 0L) {
            return null
        }
        val organizationBuffer = getOrganizationImpl(nativeHandle)
        if (organizationBuffer != null && organizationBuffer.isNotEmpty()) {
            try {
                // Decodes a single message, not a list wrapper.
                return PhoneProtos.OrganizationExProto.parseFrom(organizationBuffer)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "[getOrganization] parse exception")
            }
        }
        return null
    }

    /**
     * Get SIPCallConfiguration
     */
    fun getConfiguration(): ISIPCallConfigration? {
        // Without a handle the method returns null.
        if (nativeHandle == 0L) {
            return null
        }
        // The handle returned by native code is used as given to build the wrapper.
        val configurationImpl = getConfigurationImpl(nativeHandle)
        return ISIPCallConfigration(configurationImpl)
    }

    /**
     * The result is -1 when there is no handle or when either string is rejected by
     * StringUtil.isEmptyOrNull, and these checks run before the native call.
     */
    fun requestVerificationInfo(type: String?, mobileNumber: String?, method: Int): Int {
        if (nativeHandle == 0L) {
            return -1
        }
        if (StringUtil.isEmptyOrNull(type)) {
            return -1
        }
        if (StringUtil.isEmptyOrNull(mobileNumber)) {
            return -1
        }
        // Both strings have passed the checks above before being given to the non-null native
        // parameters.
        return requestVerificationInfoImpl(nativeHandle, type!!, mobileNumber!!, method)
    }

    fun nfcLoginHotDeskingReq(macAddress: String): String {
        // Without a handle the result is an empty string, and the MAC address is not sent.
        return if (nativeHandle == 0L) "" else nfcLoginHotDeskingReqImpl(nativeHandle, macAddress)
    }

    fun commonAreaLoginCheckReq(extensionNum: String, pinCode: String): Boolean {
        // The extension number and PIN are passed to native code unchanged; false without a
        // handle.
        return if (nativeHandle == 0L) false else commonAreaLoginCheckReqImpl(
            nativeHandle,
            extensionNum,
            pinCode
        )
    }

    fun getExtensionId(): String? {
        // The fallback is null when there is no handle.
        return if (nativeHandle == 0L) null else getExtensionIdImpl(nativeHandle)
    }

    fun getPbxAccountId(): String? {
        return if (nativeHandle == 0L) null else getPbxAccountIdImpl(nativeHandle)
    }

    fun getPbxUserId(): String? {
        return if (nativeHandle == 0L) null else getPbxUserIdImpl(nativeHandle)
    }

    /**
     * Follows the same single-message decode as getOrganization: null for no handle, for null or
     * empty bytes, and for a parse error.
     */
    fun getCustomDisclaimer(): PhoneProtos.CustomDisclaimerProto? {
        if (nativeHandle == 0L) {
            return null
        }
        val customDisclaimerBuffer = getCustomDisclaimerImpl(nativeHandle)
        if (customDisclaimerBuffer != null && customDisclaimerBuffer.isNotEmpty()) {
            try {
                return PhoneProtos.CustomDisclaimerProto.parseFrom(customDisclaimerBuffer)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "[getCustomDisclaimer] exception")
            }
        }
        return null
    }

    /**
     * Without a handle the fallback result is 4.
     */
    fun updateReceiveCallsFromCallQueues(bEnable: Boolean, optOutAllCode: String?): Int {
        return if (nativeHandle == 0L) {
            4
        } else updateReceiveCallsFromCallQueuesImpl(
            nativeHandle,
            bEnable,
            StringUtil.safeString(optOutAllCode)
        )
    }

    fun updateReceiveCallQueueCallReq(callQueueConfigList: PhoneProtos.CmmPBXCallQueueConfigList): Boolean {
        // The call queue list is serialized to bytes; false without a handle.
        return if (nativeHandle == 0L) false else updateReceiveCallQueueCallReqImpl(
            nativeHandle,
            callQueueConfigList.toByteArray()
        )
    }

    /**
     * Whether the current user is a member of the given call queue
     *
     * @param cqExtensionId extension id of the call queue
     */
    fun isMySelfInCQ(cqExtensionId: String?): Boolean {
        // The id goes through safeString because the native parameter is a non-null String.
        return if (nativeHandle == 0L) false else isMySelfInCQImpl(nativeHandle, StringUtil.safeString(cqExtensionId))
    }

    fun updateVoicemailPrioritization(bEnable: Boolean): Int {
        // Without a handle the fallback result is 4.
        return if (nativeHandle == 0L) {
            4
        } else updateVoicemailPrioritizationImpl(nativeHandle, bEnable)
    }

    fun requestUpdateCallOutInfo(
        id: String?,
        number: String?,
        isoCode: String?,
        type: Int,
        label: String?,
        countryCode: Long,
        verificationCode: String?,
        callOutDuration: Int
    ): Int {
        // Returns -1 without a handle; unlike requestDeleteCallOutInfo, empty strings are not
        // rejected here but are passed through safeString.
        if (nativeHandle == 0L) {
            return -1
        }
        // A phone country code is derived from isoCode and sent after verificationCode, alongside
        // the raw isoCode and the caller's countryCode.
        val phoneCountryCode = StringUtil.safeString(CountryRegionUtil.getPhoneCountryCode(isoCode))
        // This local copy shadows the field, so the call below reads this value.
        val nativeHandle = this.nativeHandle
        // Each nullable input is converted with safeString so that the non-null native String
        // parameters all get values.
        val str1 = StringUtil.safeString(id)
        val str2 = StringUtil.safeString(number)
        val str3 = StringUtil.safeString(isoCode)
        val str4 = StringUtil.safeString(label)
        val str5 = StringUtil.safeString(verificationCode)
        return requestUpdateCallOutInfoImpl(
            nativeHandle,
            str1,
            str2,
            str3,
            type,
            str4,
            countryCode,
            str5,
            phoneCountryCode,
            callOutDuration
        )
    }

    fun requestUpdateHideZRAOption(bHide: Boolean): Boolean {
        // The bHide value goes to the native parameter named gzEnabled; false without a handle.
        return if (nativeHandle == 0L) false else requestUpdateHideZRAOptionImpl(nativeHandle, bHide)
    }

    fun getVoicemailIntentMaximum(): Int {
        // Without a handle the maximum is reported as 0.
        return if (nativeHandle == 0L) 0 else getVoicemailIntentMaximumImpl(
            nativeHandle
        )
    }

    fun getVoicemailShareMaximum(): Int {
        // Without a handle the maximum is reported as 0.
        return if (nativeHandle == 0L) 0 else getVoicemailShareMaximumImpl(nativeHandle)
    }

    fun getVoicemailTaskRetryInterval(): Long {
        // Without a handle the retry interval is reported as 0.
        return if (nativeHandle == 0L) 0 else getVoicemailTaskRetryIntervalImpl(nativeHandle)
    }

    fun getVoicemailEncryptSupportPageLink(): String? {
        // The fallback is null when there is no handle.
        return if (nativeHandle == 0L) null else getVoicemailEncryptSupportPageLinkImpl(nativeHandle)
    }

    fun getVoicemailTaskSupportPageLink(): String? {
        // The fallback is null when there is no handle.
        return if (nativeHandle == 0L) null else getVoicemailTaskSupportPageLinkImpl(nativeHandle)
    }

    fun getIndiaKYCStatus(): PhoneProtos.CmmPBXKYCStatusProto? {
        if (nativeHandle == 0L) return null
        val indiaKYCStatus = getIndiaKYCStatusImpl(nativeHandle)
        return try {
            // The empty check sits inside the try, but the result matches the other getters: null
            // for null or empty bytes, otherwise the decoded message.
            if (indiaKYCStatus != null && indiaKYCStatus.isNotEmpty()) {
                PhoneProtos.CmmPBXKYCStatusProto.parseFrom(indiaKYCStatus)
            } else {
                null
            }
        } catch (e: InvalidProtocolBufferException) {
            // A decode error is logged and the method returns null.
            Logger2.error(TAG, e, "[getIndiaKYCStatus] exception")
            null
        }
    }

    fun getDeletionRecoveryRetentionPeriod(): Long {
        // Without a handle the retention period is reported as 0.
        return if (nativeHandle == 0L) 0 else getDeletionRecoveryRetentionPeriodImpl(
            nativeHandle
        )
    }

    fun getCallOutTermsLink(): String? {
        // Without a handle this returns an empty string although the type allows null.
        return if (nativeHandle == 0L) "" else getCallOutPolicyTermsLinkImpl(
            nativeHandle
        )
    }

    //CloudPBX Instance
    private external fun getCloudPBXInfoImpl(nativeHandle: Long): ByteArray?
    private external fun getPBXCountryImpl(nativeHandle: Long): String
    private external fun loadCloudPBXImpl(nativeHandle: Long): Boolean
    /**
     * Returns a separate native handle; 0 means there is no object, and getCloudPBX checks for it.
     */
    private external fun getCloudPBXImpl(nativeHandle: Long): Long

    //公共
    private external fun queryUserPbxInfoImpl(nativeHandle: Long, bRefresh: Boolean, offset: Int, count: Int): Boolean
    private external fun queryUserProfileImpl(nativeHandle: Long, bRefresh: Boolean, offset: Int, count: Int): Boolean
    private external fun queryIPAccessControlImpl(
        nativeHandle: Long,
        bRefresh: Boolean,
        offset: Int,
        count: Int
    ): Boolean

    private external fun queryVoicemailDropListImpl(
        nativeHandle: Long,
        bRefresh: Boolean,
        offset: Int,
        count: Int
    ): Boolean
    private external fun queryOptConfigsInfoImpl(
        nativeHandle: Long,
        bRefresh: Boolean,
        offset: Int,
        count: Int
    ): Boolean

    /**
     * The value parameter is nullable here, but both Kotlin callers pass a serialized array.
     */
    private external fun requestISOCountryCodeByImpl(nativeHandle: Long, value: ByteArray?): Boolean

    private external fun getExtensionTypeImpl(nativeHandle: Long): Long
    private external fun getPBXAccessOptionsImpl(nativeHandle: Long): Long
    private external fun getSIPUserStatusImpl(nativeHandle: Long): Int
    private external fun setPBXAccessOptionsImpl(nativeHandle: Long, value: Long): Boolean
    /**
     * Receives the listener's native handler pointer from IDataServiceListenerUI, not the Kotlin
     * object.
     */
    private external fun setListenerImpl(nativeHandle: Long, listener: Long)
    private external fun removeListenerImpl(nativeHandle: Long, listener: Long)
    private external fun isSharedLineEnabledImpl(nativeHandle: Long): Boolean
    private external fun getCallQueueConfigImpl(nativeHandle: Long): ByteArray?
    private external fun getCallQueueOptOutCodeImpl(nativeHandle: Long): String
    private external fun isRestrictByIPControlImpl(nativeHandle: Long): Boolean
    private external fun getDefaultTranscriptLangImpl(nativeHandle: Long): String
    /**
     * Returns a Kotlin list directly, unlike the ByteArray getters that need protobuf decoding.
     */
    private external fun getLanguagesForVoicemailImpl(nativeHandle: Long): List<String>
    private external fun getCallOutInfoImpl(nativeHandle: Long): ByteArray?
    private external fun getCallOutPolicyPricyLinkImpl(nativeHandle: Long): String
    private external fun getCallOutPolicyTermsLinkImpl(nativeHandle: Long): String
    private external fun requestDeleteCallOutInfoImpl(nativeHandle: Long, extensionId: String): Int
    private external fun isPbxSmsRestrictByIPControlImpl(nativeHandle: Long): Boolean
    /**
     * The replace parameter receives the forward flag from addFeedbackErrorCode.
     */
    private external fun addFeedbackErrorCodeImpl(nativeHandle: Long, errorCode: Long, replace: Boolean): Boolean
    private external fun getCustomDisclaimerImpl(nativeHandle: Long): ByteArray?
    private external fun hasFeedbackErrorCodeImpl(nativeHandle: Long, errorCode: Long): Boolean
    private external fun needConfirmCQOptBeforeLogoutImpl(nativeHandle: Long): Boolean
    private external fun requestChangeCQOptWhenLoggingImpl(
        nativeHandle: Long,
        reqContent: Boolean,
        bOptIn: Boolean
    ): Boolean

    private external fun reqQueryOptOutAllCodeListImpl(nativeHandle: Long): Boolean
    private external fun isAllowToManageVipContactsImpl(nativeHandle: Long): Boolean
    /**
     * Takes no handle, so it can be called whatever the state of nativeHandle.
     */
    private external fun getkSipFeatureOptionVideomailImpl(): Long
    private external fun isPBXStaticFeatureOptionsImpl(nativeHandle: Long, key: Long): Boolean
    private external fun getkSipFeatureOptionProxyUserLocationEnabledImpl(): Long
    private external fun getSiteIdImpl(nativeHandle: Long): String
    private external fun getISOCountryCodeByImpl(nativeHandle: Long, value: ByteArray?): Int
    private external fun updateAutoTurnOnLiveTranscriptImpl(nativeHandle: Long, value: Boolean): Int
    private external fun getPBXFeatureOptions2Impl(nativeHandle: Long): String
    private external fun isPBXFeatureOptions2Impl(nativeHandle: Long, key: Long): Boolean
    private external fun isKiwiIndexUrlNotEmptyImpl(nativeHandle: Long): Boolean
    private external fun getSLAConfigImpl(nativeHandle: Long): ByteArray?
    private external fun updateReceiveCallsFromSLAImpl(nativeHandle: Long, value: Boolean): Int
    private external fun updateReceiveSLACallReqImpl(nativeHandle: Long, slaConfigList: ByteArray): Boolean
    private external fun getSLGConfigImpl(nativeHandle: Long): ByteArray?
    private external fun updateReceiveCallsFromSLGImpl(nativeHandle: Long, value: Boolean): Int
    private external fun updateReceiveSLGCallReqImpl(nativeHandle: Long, value: ByteArray): Boolean
    private external fun getOrganizationImpl(nativeHandle: Long): ByteArray?
    private external fun getConfigurationImpl(nativeHandle: Long): Long
    private external fun requestVerificationInfoImpl(
        nativeHandle: Long,
        extension: String,
        phoneNum: String,
        method: Int
    ): Int

    private external fun nfcLoginHotDeskingReqImpl(nativeHandle: Long, macAddress: String): String
    private external fun commonAreaLoginCheckReqImpl(nativeHandle: Long, extensionNum: String, pinCode: String): Boolean
    private external fun getExtensionIdImpl(nativeHandle: Long): String
    private external fun getPbxAccountIdImpl(nativeHandle: Long): String
    private external fun getPbxUserIdImpl(nativeHandle: Long): String
    private external fun updateReceiveCallsFromCallQueuesImpl(
        nativeHandle: Long,
        bEnable: Boolean,
        optOutAllCode: String
    ): Int
    private external fun updateReceiveCallQueueCallReqImpl(nativeHandle: Long, value: ByteArray): Boolean
    private external fun isMySelfInCQImpl(nativeHandle: Long, cqExtensionId: String): Boolean
    private external fun updateVoicemailPrioritizationImpl(nativeHandle: Long, value: Boolean): Int
    private external fun getVoicemailEncryptSupportPageLinkImpl(nativeHandle: Long): String
    private external fun getVoicemailShareMaximumImpl(nativeHandle: Long): Int
    private external fun getVoicemailTaskRetryIntervalImpl(nativeHandle: Long): Long
    private external fun getVoicemailTaskSupportPageLinkImpl(nativeHandle: Long): String

    private external fun getVoicemailDropListImpl(nativeHandle: Long): ByteArray?

    private external fun requestUpdateCallOutInfoImpl(
        nativeHandle: Long,
        id: String,
        number: String,
        isoCode: String,
        type: Int,
        label: String,
        countryCode: Long,
        verificationCode: String,
        phoneCountryCode: String,
        callOutDuration: Int
    ): Int

    /**
     * The gzEnabled parameter receives the bHide value from requestUpdateHideZRAOption.
     */
    private external fun requestUpdateHideZRAOptionImpl(nativeHandle: Long, gzEnabled: Boolean): Boolean

    private external fun getVoicemailIntentMaximumImpl(nativeHandle: Long): Int

    private external fun getIndiaKYCStatusImpl(nativeHandle: Long): ByteArray?

    private external fun getDeletionRecoveryRetentionPeriodImpl(nativeHandle: Long): Long
}
