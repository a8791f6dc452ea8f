/*
 * Call history and recording work is forwarded to the PBX module's call log and recording services
 * through a lazily created singleton. Both services are looked up afresh on every call, so while
 * the module or a service is absent, each operation falls back to false, null, 0 or a no-op.
 * Blocking, unblocking and not-spam requests wrap one phone number item into a one-element proto
 * list. Filter items, the filter bean and the disabled types are derived from the service's
 * enabled filter list, gated by feature flags. Listeners hang off the two sink singletons, which
 * hear from the services only after registerSinks attaches them; unregisterSinks detaches them.
 */
package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPMediaFileItemBean
import com.belrozo.videobox.sip.server.CmmSIPModuleManager
import com.belrozo.videobox.sip.server.SipCallUtils
import com.belrozo.videobox.sip.server.SipLineManager
import com.belrozo.videobox.util.NotificationMgr
import us.zoom.proguard.CallLogFilterBean
import us.zoom.proguard.CallLogFilterItem
import us.zoom.proguard.CallerIdItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.NetworkUtil
import us.zoom.proguard.PBXLine
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.PhoneNumberFormatter
import us.zoom.proguard.PhoneNumberItem
import us.zoom.proguard.StringUtil
import us.zoom.videomeetings.R

/**
 * The constructor is private, so the only instance is the one handed out by getInstance.
 */
class CmmPBXCallHistoryNewManager private constructor() {

    /**
     * Nothing is cached: a module that appears or goes away between calls is picked up by the next
     * call.
     */
    private fun getCallLogService(): CmmCallLogService? {
        return CmmSIPModuleManager.getInstance().getPbxModule()?.getSIPCallLogService()
    }


    private fun getRecordingService(): CmmRecordingService? {
        return CmmSIPModuleManager.getInstance().getPbxModule()?.getSIPRecordingService()
    }

    /**
     * Returns false on a null item, a null or empty number, no network or no service; otherwise it
     * returns the service's answer. It sends the same unblock param that unblockPhoneNumber
     * builds, with the number as given rather than normalized.
     */
    fun markPhoneNumberNotSpam(item: PhoneNumberItem?): Boolean {
        val strNumber = item?.getPhoneNumber()
        // The identity comparison with null behaves like ==, and it also smart-casts strNumber to
        // non-null for the builder below.
        if (item == null || strNumber === null || strNumber.isEmpty()) return false

        Logger2.info(TAG, "markPhoneNumbersNotSpam, number:$strNumber")
        if (!NetworkUtil.isNetworkAvailable(VideoBoxApplication.getNonNullInstance())) {
            return false
        }
        // Null id and owner name go through safeString so the proto builder never receives null.
        val param = PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
                .setId(StringUtil.safeString(item.getId()))
                .setT(item.getType())
                .setPhoneNumber(strNumber)
                .setOwnerName(StringUtil.safeString(item.getOwnerName()))
                .build()
        val paramList = ArrayList<PhoneProtos.CmmSIPCallUnblockNumberParam>()
        paramList.add(param)
        val proto = PhoneProtos.CmmSIPCallUnblockNumberParamList.newBuilder()
                .addAllParams(paramList)
                .build()
        return getCallLogService()?.markPhoneNumbersNotSpam(proto) ?: false
    }

    /**
     * Delegates with an empty comment, so callers without a comment still send a set comment
     * field.
     */
    fun blockPhoneNumber(item: PhoneNumberItem?, reason: String?): Boolean {
        return blockPhoneNumber(item, reason, "")
    }

    /**
     * comment 简单的说明
     *
     * @return block 的结果
     */
    fun blockPhoneNumber(item: PhoneNumberItem?, reason: String?, comment: String?): Boolean {
        // Unlike the unblock and not-spam paths, no network check is made here; the request
        // reaches the service whenever one exists.
        val strNumber = item?.getPhoneNumber()
        if (item == null || strNumber === null || strNumber.isEmpty()) return false
        val messageParam = PhoneProtos.CmmSIPCallBlockNumberParam.newBuilder()
                .setId(StringUtil.safeString(item.getId()))
                .setT(item.getType())
                .setOwnerName(StringUtil.safeString(item.getOwnerName()))
                .setPhoneNumber(PhoneNumberFormatter.normalizeNumber(strNumber))
                .setReason(StringUtil.safeString(reason))
                .setComment(StringUtil.safeString(comment))
                .build()
        // The log line carries the whole param, including reason and comment.
        Logger2.info(TAG, "blockPhoneNumber, param: $messageParam")
        val paramList = ArrayList<PhoneProtos.CmmSIPCallBlockNumberParam>()
        paramList.add(messageParam)
        val proto = PhoneProtos.CmmSIPCallBlockNumberParamList.newBuilder()
                .addAllParams(paramList)
                .build()
        return getCallLogService()?.blockPhoneNumber(proto) ?: false
    }

    /**
     * Uses the same guard order as the not-spam path: an invalid item first, then no network, each
     * returning false before any proto is built.
     */
    fun unblockPhoneNumber(item: PhoneNumberItem?): Boolean {
        val strNumber = item?.getPhoneNumber()
        if(item ==null || strNumber ==null||strNumber.isEmpty()){
            return false
        }
        Logger2.info(TAG, "unblockPhoneNumber, number:$strNumber")

        if (!NetworkUtil.isNetworkAvailable(VideoBoxApplication.getNonNullInstance())) {
            return false
        }

        val param = PhoneProtos.CmmSIPCallUnblockNumberParam.newBuilder()
                .setId(StringUtil.safeString(item.getId()))
                .setT(item.getType())
                .setPhoneNumber(strNumber)
                .setOwnerName(StringUtil.safeString(item.getOwnerName()))
                .build()
        val paramList = ArrayList<PhoneProtos.CmmSIPCallUnblockNumberParam>()
        paramList.add(param)
        val proto = PhoneProtos.CmmSIPCallUnblockNumberParamList.newBuilder()
                .addAllParams(paramList)
                .build()
        return getCallLogService()?.unblockPhoneNumber(proto) ?: false
    }

    /**
     * Despite its name, this returns the unread count, and 0 when there is no service.
     */
    fun getCallLogCount(): Int {
        return  getCallLogService()?.getUnreadCount() ?: 0

    }

    fun getCallLog(callLogId: String): CmmCallLog? {
        return getCallLogService()?.getCallLogById(callLogId)

    }

    /**
     * Returns null when the service gives no types. For example, enabled types [0,1,2,3,4] become
     * items 0,1,2 with cloud PBX off, and 0,1,2,4 with it on.
     */
    fun getCallLogFilters(): ArrayList<CallLogFilterItem>? {
        val callLogTypes = getCallLogTypes() ?: return null
        // filterBean queries the service on each read, so it is read once and reused for every
        // item.
        val allCallType = filterBean
        // type 3 is never offered as a filter, type 4 only when the feature is enabled
        return callLogTypes.filter {
            if (it == 3) {
                return@filter false
            } else if (it == 4) {
                if (!PBXFeatureUtil.isCloudPbxEnabled()) {
                    return@filter false
                }
            }
            return@filter true
        }.map {
            CallLogFilterItem().also { callSelect ->
                callSelect.setType(it)
                // Type 4 counts as selected when the bean has any selected option; every other
                // type is selected when it appears in the selected call types.
                callSelect.setSelected(if (it == 4) allCallType.getSelectedOptions().isNotEmpty() else allCallType.getSelectedCallTypes().contains(it))
            }
        }.run { ArrayList(this) }

    }

    fun getCallLogTypes(): IntArray? {
        return getCallLogService()?.getEnabledFilterList()
    }

    val filterBean: CallLogFilterBean
        get() = (getCallLogService()?.getFilterParam() ?: CallLogFilterBean(0)).apply {
            setFilterOptionEnabled(SipCallUtils.isPbxActive() && PBXFeatureUtil.isFilterFeatureEnabled() && PBXFeatureUtil.isFilterOptionEnabled())
        }

    /** The user's lines the history can be filtered by: the caller ids, each line by its extension id. */
    @get:JvmName("getLines")
    val callerIdList: ArrayList<PBXLine>?
        get() = getCallerIdList()?.mapTo(ArrayList()) { callerId ->
            PBXLine().apply {
                // The line id is the caller id's extension id, so the lines match extension ids.
                id = callerId.getExtensionId()
                // Nulls are dropped before joining: name "Desk" with number "1001" gives "Desk
                // 1001", and a missing name gives just "1001".
                name = listOfNotNull(callerId.getName(), callerId.getFormattedNumber()).joinToString(" ")
            }
        }

    /** The filter types the history knows that the core does not offer now. */
    val disabledFilterTypes: IntArray?
        get() {
            // For example, enabled [0,1,4] gives [2,3]. The result is null when there is no
            // service or no list.
            val enabled = getCallLogTypes() ?: return null
            return FILTER_TYPES.filter { !enabled.contains(it) }.toIntArray()
        }

    /** Whether deleted call logs go to a trash the user can open (the "recently deleted" filter is offered). */
    fun isTrashEnabled(): Boolean {
        // True only when type 3 is among the enabled filters, and false when there is no service.
        return getCallLogTypes()?.contains(3) == true
    }

    fun isOldCallLogExistForType(isHidden: Boolean): Boolean {
        // Both the missed-call filter and old hidden or shown logs must exist.
        return hasMissedCallType() && isOldCallLogExist(isHidden)
    }

    /**
     * Whether the user unchecked every type and line: the history goes back to the default filter. Else the filter
     * is kept as the latest one, the one the history opens with next time.
     */
    fun isFilterCleared(filter: CallLogFilterBean): Boolean? {
        // With both lists empty, the filter is not saved.
        if (filter.types.isEmpty() && filter.lineIds.isEmpty()) {
            return true
        }
        // Otherwise the filter is saved as the latest one. Any result from the service maps to
        // false, and only a missing service gives null.
        return hasFilteredLogs(filter)?.let { false }
    }

    fun recoverAllCallLogs(): Boolean {
        return getCallLogService()?.requestRecoverAllCallLog() ?: false
    }

    /**
     * Null ids are ignored, but empty ids still reach the service here, whereas play and download
     * also reject empty ids.
     */
    fun requestRecordingTranscript(recordingId: String?) {
        if (recordingId == null) {
            return
        }
        getRecordingService()?.requestRecordingTranscript(recordingId)
    }

    /**
     * A null or empty id returns false without calling the service.
     */
    fun requestPlayRecordingUrl(recordingId: String?): Boolean {
        if (recordingId.isNullOrEmpty()) {
            return false
        }
        return getRecordingService()?.requestPlayRecordingUrl(recordingId) ?: false
    }

    fun getMediaFileItem(recordingId: String?): CmmSIPMediaFileItemBean? {
        if (recordingId == null) {
            return null
        }
        return getRecordingService()?.getMediaFileItem(recordingId)
    }

    /**
     * Both ids are required, and the request is dropped silently if either is null.
     */
    fun requestRecording(recordingId: String?, callLogId: String?) {
        if (recordingId == null || callLogId == null) {
            return
        }
        getRecordingService()?.requestRecording(recordingId, callLogId)
    }

    fun getRecording(recordingId: String?): CmmCallRecording? {
        if (recordingId == null) {
            return null
        }

        return getRecordingService()?.getRecording(recordingId)
    }

    /**
     * A null or empty id is ignored, and nothing reports whether the download started.
     */
    fun downloadRecordingMedia(recordingId: String?) {
        if (recordingId == null || recordingId.isEmpty()) {
            return
        }
        getRecordingService()?.downloadMediaFile(recordingId)
    }

    /**
     * No argument checks are made here; the task id and force flag go straight to the service.
     */
    fun requestTranscriptionLanguages(taskID: Int, force: Boolean): Boolean {
        return getRecordingService()?.requestTranscriptionLanguages(taskID, force) ?: false
    }

    fun updateDefaultTranscript(proto: PhoneProtos.CmmSIPCallTranscriptLangParam?): Boolean {
        if (proto == null) {
            return false
        }
        return getRecordingService()?.updateDefaultTranscript(proto) ?: false
    }

    /**
     * Returns null when cloud PBX is off, no cloud PBX is available or the line manager has no
     * caller ids. If every entry is filtered out and there is no extension, the result is an empty
     * list rather than null.
     */
    fun getCallerIdList(): ArrayList<CallerIdItem>? {
        if (!PBXFeatureUtil.isCloudPbxEnabled()) {
            return null
        }

        val cloudPBX = SipCallUtils.getCloudPBX() ?: return null
        val phoneInfoList = SipLineManager.getInstance().getCallerIdList()
        if (phoneInfoList.isNullOrEmpty()) {
            return null
        }

        val list = ArrayList<CallerIdItem>()
        val limitedNumber = cloudPBX.getExtension()
        // Blocked entries are skipped only when the line manager asks to hide them. Mode-locked
        // entries and entries with no number are always skipped.
        val isActive = SipLineManager.getInstance().shouldHideBlockedCallerIds()
        for (info in phoneInfoList) {
            if (info == null) continue
            if (info.number == null) continue
            if (isActive&&info.isTypeBlock) continue
            if (info.isModeLocked) continue
            val item = CallerIdItem()
            val display = info.displayNumber
            // An entry that shows the user's own extension is left out here, because the extension
            // is appended once at the end. For extension "1001" with entries "1001" and "2002",
            // the result is "2002" first, then "1001".
            if (display != limitedNumber) {
                item.setName(info.name)
                item.setDisplayNumber(display)
                item.setFormattedNumber(PhoneNumberFormatter.formatNumber(display))
                item.setExtensionId(info.sourceExtensionId)
                list.add(item)
            }
        }
        // The extension entry uses a localized title as its name and the raw extension as its
        // formatted number.
        if (limitedNumber != null && limitedNumber.isNotEmpty()) {
            val item = CallerIdItem()
            item.setDisplayNumber(limitedNumber)
            item.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_title_extension_35373))
            item.setFormattedNumber(limitedNumber)
            item.setExtensionId(cloudPBX.getExtensionId())
            list.add(item)
        }
        return list
    }

    fun requestClearCallLog(isCleared: Boolean): Boolean {
        val service = getCallLogService() ?: return false
        return service.requestClearCallLog(isCleared)
    }

    fun isOldRecordingExist(isHidden: Boolean): Boolean {
        return getCallLogService()?.isOldRecordingExist(isHidden) ?: false
    }

    fun isOldCallLogExist(isHidden: Boolean): Boolean {
        val service = getCallLogService() ?: return false
        return service.isOldCallLogExist(isHidden)
    }

    /**
     * Requires both the feature flag and type 1 among the enabled filters.
     */
    fun hasMissedCallType(): Boolean {
        return PBXFeatureUtil.isMissedCallFilterEnabled()&& getCallLogTypes()?.contains(1) == true
    }

    fun requestDeleteCallLog(callLogIds: List<String>, idsOnly: Boolean): Boolean {
        val service = getCallLogService() ?: return false
        return service.requestDeleteCallLog(callLogIds, idsOnly)
    }

    fun requestRecoverCallLog(callLogIds: List<String>): Boolean {
        val service = getCallLogService() ?: return false
        return service.requestRecoverCallLog(callLogIds)

    }

    /**
     * The call log service takes a single sink through setEventSink, while the recording service
     * adds one. A service that is absent at this point stays unattached until this is called
     * again.
     */
    fun registerSinks() {
        getCallLogService()?.setEventSink(CmmCallLogServiceSinkUI.getInstance())
        getRecordingService()?.addEventSink(CmmRecordingServiceSinkUI.getInstance())
    }

    fun unregisterSinks() {
        getCallLogService()?.removeEventSink(CmmCallLogServiceSinkUI.getInstance())
        getRecordingService()?.removeEventSink(CmmRecordingServiceSinkUI.getInstance())
    }

    fun addCallLogListener(listener: CmmCallLogServiceSinkUI.CallLogListener) {
        CmmCallLogServiceSinkUI.getInstance().addListener(listener)

    }

    fun removeCallLogListener(listener: CmmCallLogServiceSinkUI.CallLogListener) {
        CmmCallLogServiceSinkUI.getInstance().removeListener(listener)

    }

    /**
     * The view is created from the bean's param, and it is null when there is no service.
     */
    fun getCallLogView(filterParam: CallLogFilterBean): CmmCallLogView? {
        val param = filterParam.getParam()
        return getCallLogService()?.createCallLogView(param)
    }

    /**
     * Despite its name, this saves the filter as the latest param and passes on the service's
     * result; it gives null when there is no service.
     */
    fun hasFilteredLogs(filterParam: CallLogFilterBean): Boolean? {
        return getCallLogService()?.saveLatestFilterParam(filterParam.getParam())
    }

    /**
     * Only checks whether the call log matches the filter's param, and returns false when there is
     * no service.
     */
    fun updateCallLog(callLog: CmmCallLog, callSelect: CallLogFilterBean): Boolean {
        return getCallLogService()?.isCallLogInFilter(callLog, callSelect.getParam()) ?: false
    }

    /**
     * Destroys the view created for this filter's param. A null filter or a missing service
     * returns false.
     */
    fun deleteCallLogsByFilter(latestFilterParam: CallLogFilterBean?): Boolean {
        if(latestFilterParam==null){
            return  false
        }
        val filterParam = latestFilterParam.getParam()
        val service = getCallLogService() ?: return false
        return service.destroyCallLogView(filterParam)
    }

    fun sendCallLogUpdate(type: String?, callID: String?, callLogID: String?, updateAll: Boolean) {
        // All three strings must be non-empty; the non-null assertions below rely on this check
        // rejecting null.
        if (StringUtil.isEmptyOrNull(type) || StringUtil.isEmptyOrNull(callID) || StringUtil.isEmptyOrNull(callLogID)) {
            return
        }
        getCallLogService()?.applyNewNameForSpecificNumber(type!!, callID!!, callLogID!!, updateAll)
    }

    /**
     * The notification is cancelled even when there is no service to reset the unread count.
     */
    fun clearCallLogs() {
        getCallLogService()?.requestClearUnreadCount();

        NotificationMgr.cancelCallLogNotification(VideoBoxApplication.getNonNullInstance())
    }

    fun hasCallLogs(): Boolean {
        val service = getCallLogService()
        return service?.hasCallLogs() ?: false
    }

    fun addRecordingListener(listener: CmmRecordingServiceSinkUI.RecordingListener) {
        CmmRecordingServiceSinkUI.getInstance().addListener(listener)
    }

    fun removeRecordingListener(listener: CmmRecordingServiceSinkUI.RecordingListener) {
        CmmRecordingServiceSinkUI.getInstance().removeListener(listener)

    }

    companion object {
        const val TAG = "CmmPbxCallHistoryNewManager"

        /** The filter types of the call history (see [CallLogFilterItem]). */
        private val FILTER_TYPES = intArrayOf(0, 1, 2, 3, 4)
        /**
         * The lock makes concurrent first calls share one instance, which is created on the first
         * getInstance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmPBXCallHistoryNewManager()
        }


        /**
         * JvmStatic lets Java call getInstance on the class itself rather than through Companion.
         */
        @JvmStatic
        public fun getInstance(): CmmPBXCallHistoryNewManager {
            return instanceLazy.value
        }

    }
}
