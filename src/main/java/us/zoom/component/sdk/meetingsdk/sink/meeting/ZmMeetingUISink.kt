/*
 * Fans meeting UI callbacks out to registered observers. A single process-wide object implements
 * each MeetingUISink callback shown here, and each one first writes a log entry under TAG and then
 * passes the same arguments, in the same order, to dispatchToObservers. The observer list comes
 * from delegating Observable2 to one ObserverList labelled "MeetingUISink", created when the
 * object initializes, so all code that registers or unregisters observers shares that one list.
 * Callbacks whose log shows only confInstType and roomID build their message through
 * IntParamFormatter; the rest use string templates. Most array payloads stay out of the log, but
 * all arguments are forwarded, and nothing is filtered, transformed or returned.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.IntParamFormatter
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObserverList
import us.zoom.proguard.MeetingUISink
import us.zoom.proguard.Observable2

/**
 * Receives the meeting UI callbacks, logs each one and forwards it to every registered observer.
 */
object ZmMeetingUISink : MeetingUISink, Observable2<MeetingUISink> by ObserverList<MeetingUISink>("MeetingUISink") {
    /**
     * First argument of every Logger2.log call in this object, so all entries from these callbacks
     * share one label; it is separate from the "MeetingUISink" label given to the observer list.
     */
    private const val TAG = "ZmMeetingUISink"

    /**
     * Logs all seven arguments, then forwards them in declared order. isControlled, isAdded and
     * isSuccess are all Boolean, so swapping two of them in the forwarded call would still compile
     * but would hand observers the wrong flags.
     */
    override fun OnVideoFECCGroupChanged(
        confInstType: Int,
        roomID: Int,
        isControlled: Boolean,
        isAdded: Boolean,
        userID: Long,
        isSuccess: Boolean,
        error: Int
    ) {
        // Logging comes before dispatch in every callback here, so the entry is written even when
        // no observer is registered, and it is written before any observer code runs.
        Logger2.log(
            TAG,
            "OnVideoFECCGroupChanged called, confInstType=$confInstType, roomID=$roomID, isControlled=$isControlled, " +
            "isAdded=$isAdded, userID=$userID, isSuccess=$isSuccess, error=$error"
        )

        // Inside the block, the unqualified call binds to the nearest implicit receiver. For it to
        // reach an observer rather than re-enter this object, dispatchToObservers must supply each
        // observer as that receiver. The same rule holds for every dispatch block below.
        dispatchToObservers {
            OnVideoFECCGroupChanged(
                confInstType,
                roomID,
                isControlled,
                isAdded,
                userID,
                isSuccess,
                error
            )
        }
    }

    /**
     * Carries only the two ints. IntParamFormatter gets the literal prefix, confInstType, the ",
     * roomID=" fragment and roomID, in that alternating text-then-value order.
     */
    override fun OnCustom3DAvatarDataUpdated(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnCustom3DAvatarDataUpdated called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnCustom3DAvatarDataUpdated(confInstType, roomID)
        }
    }

    /**
     * type, index and category are three adjacent Int values, so the compiler cannot catch a
     * reordering in the forwarded call. result is the only Boolean and reports the download
     * outcome to observers unchanged.
     */
    override fun OnCustom3DAvatarElementDownloaded(
        confInstType: Int,
        roomID: Int,
        result: Boolean,
        type: Int,
        index: Int,
        category: Int
    ) {
        Logger2.log(
            TAG,
            "OnCustom3DAvatarElementDownloaded called, confInstType=$confInstType, roomID=$roomID, result=$result, " +
            "type=$type, index=$index, category=$category"
        )

        dispatchToObservers {
            OnCustom3DAvatarElementDownloaded(
                confInstType,
                roomID,
                result,
                type,
                index,
                category
            )
        }
    }

    /**
     * Has the same parameters and handling as OnCustom3DAvatarElementDownloaded, but it invokes
     * its own observer callback, so observers handle these downloads separately from avatar
     * element downloads.
     */
    override fun OnFaceMakeupDataDownloaded(
        confInstType: Int,
        roomID: Int,
        result: Boolean,
        type: Int,
        index: Int,
        category: Int
    ) {
        Logger2.log(
            TAG,
            "OnFaceMakeupDataDownloaded called, confInstType=$confInstType, roomID=$roomID, result=$result, " +
            "type=$type, index=$index, category=$category"
        )

        dispatchToObservers {
            OnFaceMakeupDataDownloaded(
                confInstType,
                roomID,
                result,
                type,
                index,
                category
            )
        }
    }

    /**
     * userID is a Long and verifyError an Int. Both are logged as numbers and forwarded without
     * interpretation, so any meaning of particular verifyError values is left to observers.
     */
    override fun OnIdpVerifyResult(confInstType: Int, roomID: Int, userID: Long, verifyError: Int) {
        Logger2.log(
            TAG,
            "OnIdpVerifyResult called, confInstType=$confInstType, roomID=$roomID, userID=$userID, " +
            "verifyError=$verifyError"
        )

        dispatchToObservers {
            OnIdpVerifyResult(confInstType, roomID, userID, verifyError)
        }
    }

    /**
     * The formatter call takes exactly four arguments here. Adding another value to this log means
     * adding a text fragment before it, to keep the fragment/value pattern that every
     * IntParamFormatter call in this object follows.
     */
    override fun OnLaunchConfParamReady(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnLaunchConfParamReady called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnLaunchConfParamReady(confInstType, roomID)
        }
    }

    /**
     * Returns nothing, so any reply to the prompt has to be produced by observers or other code,
     * never by this sink.
     */
    override fun OnNeedPromptBiometricDisclaimer(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnNeedPromptBiometricDisclaimer called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnNeedPromptBiometricDisclaimer(confInstType, roomID)
        }
    }

    /**
     * name, ip and e164num are declared non-null Strings, so Kotlin's parameter checks reject a
     * null from a Java caller at entry, before logging or dispatch. All three are written into the
     * log text exactly as received.
     */
    override fun OnPTInviteRoomSystemResult(
        confInstType: Int,
        roomID: Int,
        result: Boolean,
        name: String,
        ip: String,
        e164num: String,
        type: Int,
        encryptedType: Int
    ) {
        Logger2.log(
            TAG,
            "OnPTInviteRoomSystemResult called, confInstType=$confInstType, roomID=$roomID, result=$result, " +
            "name=$name, ip=$ip, e164num=$e164num, type=$type, encryptedType=$encryptedType"
        )

        dispatchToObservers {
            OnPTInviteRoomSystemResult(
                confInstType,
                roomID,
                result,
                name,
                ip,
                e164num,
                type,
                encryptedType
            )
        }
    }

    /**
     * Both outcomes arrive through this one callback and are told apart only by success, which is
     * logged and forwarded without branching.
     */
    override fun OnBacksplashDownloadResult(
        confInstType: Int,
        roomID: Int,
        success: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnBacksplashDownloadResult called, confInstType=$confInstType, roomID=$roomID, success=$success"
        )

        dispatchToObservers {
            OnBacksplashDownloadResult(confInstType, roomID, success)
        }
    }

    /**
     * Like the other callbacks with only the two ints, it forwards nothing but confInstType and
     * roomID.
     */
    override fun OnMyRosterCompleted(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnMyRosterCompleted called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnMyRosterCompleted(confInstType, roomID)
        }
    }

    /**
     * senderId and transparency pass through unchanged. No range check is made on transparency, so
     * observers receive whatever Int the caller supplied.
     */
    override fun OnGalleryPlusTransparencyChanged(
        confInstType: Int,
        roomID: Int,
        senderId: Long,
        transparency: Int
    ) {
        Logger2.log(
            TAG,
            "OnGalleryPlusTransparencyChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "senderId=$senderId, transparency=$transparency"
        )

        dispatchToObservers {
            OnGalleryPlusTransparencyChanged(confInstType, roomID, senderId, transparency)
        }
    }

    /**
     * Returns nothing, so confirmation of the URL has to happen in observer code; this method only
     * logs and notifies.
     */
    override fun OnConfirmUnreliableVanityURL(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnConfirmUnreliableVanityURL called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnConfirmUnreliableVanityURL(confInstType, roomID)
        }
    }

    /**
     * The deleted notice is carried in contentBytes, which this method neither logs nor inspects.
     * The block passes the captured array itself, not a copy, so every observer it reaches gets
     * the same array object, and a change made by one is visible to the next.
     */
    override fun OnCommonNoticeDeleted(confInstType: Int, roomID: Int, contentBytes: ByteArray) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnCommonNoticeDeleted called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnCommonNoticeDeleted(confInstType, roomID, contentBytes)
        }
    }

    /**
     * Two-int notification with no status value; observers learn only which instance and room it
     * concerns.
     */
    override fun OnConnectingMMR(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnConnectingMMR called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnConnectingMMR(confInstType, roomID)
        }
    }

    /**
     * replyText is logged in full. It is forwarded together with isAutoReply whatever that flag's
     * value, so observers receive the text even when isAutoReply is false.
     */
    override fun OnSimuliveWebinarAutoReplyStatusChanged(
        confInstType: Int,
        roomID: Int,
        isAutoReply: Boolean,
        replyText: String
    ) {
        Logger2.log(
            TAG,
            "OnSimuliveWebinarAutoReplyStatusChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "isAutoReply=$isAutoReply, replyText=$replyText"
        )

        dispatchToObservers {
            OnSimuliveWebinarAutoReplyStatusChanged(confInstType, roomID, isAutoReply, replyText)
        }
    }

    /**
     * speakerID is a String here, while most user identifiers in this object are Long. It is
     * logged and forwarded verbatim along with the Int updateAction.
     */
    override fun OnRecvSpeakerUpdateMessage(
        confInstType: Int,
        roomID: Int,
        speakerID: String,
        updateAction: Int
    ) {
        Logger2.log(
            TAG,
            "OnRecvSpeakerUpdateMessage called, confInstType=$confInstType, roomID=$roomID, " +
            "speakerID=$speakerID, updateAction=$updateAction"
        )

        dispatchToObservers {
            OnRecvSpeakerUpdateMessage(confInstType, roomID, speakerID, updateAction)
        }
    }

    /**
     * activeItemsBytes stays out of the log, which IntParamFormatter builds from the two ints
     * only. The array is handed to observers untouched and unparsed.
     */
    override fun OnActivateDocumentItemListChanged(
        confInstType: Int,
        roomID: Int,
        activeItemsBytes: ByteArray
    ) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnActivateDocumentItemListChanged called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnActivateDocumentItemListChanged(confInstType, roomID, activeItemsBytes)
        }
    }

    /**
     * Carries no status value; observers must query the state elsewhere.
     * OnWaitingRoomPresetAudioStatusChanged, further down, has the same two-int shape.
     */
    override fun OnWaitingRoomPresetVideoStatusChanged(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnWaitingRoomPresetVideoStatusChanged called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnWaitingRoomPresetVideoStatusChanged(confInstType, roomID)
        }
    }

    /**
     * cmd and ret are both Int, so their order in the forwarded call matters. Compare the
     * four-argument OnConfStatusChanged overload, where ret is a Long.
     */
    override fun OnDeviceStatusChanged(confInstType: Int, roomID: Int, cmd: Int, ret: Int) {
        Logger2.log(
            TAG,
            "OnDeviceStatusChanged called, confInstType=$confInstType, roomID=$roomID, cmd=$cmd, ret=$ret"
        )

        dispatchToObservers {
            OnDeviceStatusChanged(confInstType, roomID, cmd, ret)
        }
    }

    /**
     * requestID and senderID are both logged. This method returns nothing, so any answer to the
     * request must be sent by other code.
     */
    override fun OnLocalRecordPermissionReqReceived(
        confInstType: Int,
        roomID: Int,
        requestID: String,
        senderID: Long
    ) {
        Logger2.log(
            TAG,
            "OnLocalRecordPermissionReqReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "requestID=$requestID, senderID=$senderID"
        )

        dispatchToObservers {
            OnLocalRecordPermissionReqReceived(confInstType, roomID, requestID, senderID)
        }
    }

    /**
     * result is logged and forwarded as received; this sink does not branch on its value.
     */
    override fun OnUpgradeThisFreeMeeting(confInstType: Int, roomID: Int, result: Int) {
        Logger2.log(
            TAG,
            "OnUpgradeThisFreeMeeting called, confInstType=$confInstType, roomID=$roomID, result=$result"
        )

        dispatchToObservers {
            OnUpgradeThisFreeMeeting(confInstType, roomID, result)
        }
    }

    /**
     * Shares the (requestID: String, senderID: Long) shape with OnLocalRecordPermissionReqReceived
     * and OnReceiveRequestToStartSummaryMsg; the three differ only in which observer callback they
     * invoke.
     */
    override fun OnStartCMRRequestReceived(
        confInstType: Int,
        roomID: Int,
        requestID: String,
        senderID: Long
    ) {
        Logger2.log(
            TAG,
            "OnStartCMRRequestReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "requestID=$requestID, senderID=$senderID"
        )

        dispatchToObservers {
            OnStartCMRRequestReceived(confInstType, roomID, requestID, senderID)
        }
    }

    /**
     * action is an Int and isOK a Boolean, both logged. OnRecvMoveGRIndication, further down,
     * carries sponsorUserID and action instead of isOK.
     */
    override fun OnRecvMoveGRConfirm(confInstType: Int, roomID: Int, action: Int, isOK: Boolean) {
        Logger2.log(
            TAG,
            "OnRecvMoveGRConfirm called, confInstType=$confInstType, roomID=$roomID, action=$action, isOK=$isOK"
        )

        dispatchToObservers {
            OnRecvMoveGRConfirm(confInstType, roomID, action, isOK)
        }
    }

    /**
     * liveURL is written to the log in full and passed on unchanged; no parsing or validation of
     * the URL happens here.
     */
    override fun OnReceiveLiveURL(confInstType: Int, roomID: Int, liveURL: String) {
        Logger2.log(
            TAG,
            "OnReceiveLiveURL called, confInstType=$confInstType, roomID=$roomID, liveURL=$liveURL"
        )

        dispatchToObservers {
            OnReceiveLiveURL(confInstType, roomID, liveURL)
        }
    }

    /**
     * renderInfo is a Long that is logged as a plain number and forwarded. This object never
     * dereferences or interprets it, and OnAnnotationShutDown receives a value of the same type.
     */
    override fun OnAnnotationStartedUp(
        confInstType: Int,
        roomID: Int,
        isMyselfAnnotation: Boolean,
        renderInfo: Long
    ) {
        Logger2.log(
            TAG,
            "OnAnnotationStartedUp called, confInstType=$confInstType, roomID=$roomID, " +
            "isMyselfAnnotation=$isMyselfAnnotation, renderInfo=$renderInfo"
        )

        dispatchToObservers {
            OnAnnotationStartedUp(confInstType, roomID, isMyselfAnnotation, renderInfo)
        }
    }

    /**
     * Same shape as OnRecvSpeakerUpdateMessage and OnRecvCTAUpdateMessage: a String id plus an Int
     * updateAction, both logged and forwarded as is.
     */
    override fun OnRecvDocumentUpdateMessage(
        confInstType: Int,
        roomID: Int,
        docID: String,
        updateAction: Int
    ) {
        Logger2.log(
            TAG,
            "OnRecvDocumentUpdateMessage called, confInstType=$confInstType, roomID=$roomID, " +
            "docID=$docID, updateAction=$updateAction"
        )

        dispatchToObservers {
            OnRecvDocumentUpdateMessage(confInstType, roomID, docID, updateAction)
        }
    }

    /**
     * reason is logged as a raw Int; mapping it to any user-facing text is left to observers.
     */
    override fun OnPTAskToLeave(confInstType: Int, roomID: Int, reason: Int) {
        Logger2.log(
            TAG,
            "OnPTAskToLeave called, confInstType=$confInstType, roomID=$roomID, reason=$reason"
        )

        dispatchToObservers {
            OnPTAskToLeave(confInstType, roomID, reason)
        }
    }

    /**
     * Returns nothing, so the screen name itself must reach the meeting through other code.
     */
    override fun OnWebinarNeedInputScreenName(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnWebinarNeedInputScreenName called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnWebinarNeedInputScreenName(confInstType, roomID)
        }
    }

    /**
     * status is logged as a plain number; this sink does not map it to any download state.
     */
    override fun OnDownLoadTempVBStatus(confInstType: Int, roomID: Int, status: Int) {
        Logger2.log(
            TAG,
            "OnDownLoadTempVBStatus called, confInstType=$confInstType, roomID=$roomID, status=$status"
        )

        dispatchToObservers {
            OnDownLoadTempVBStatus(confInstType, roomID, status)
        }
    }

    /**
     * The toast data in contentBytes is not logged, only the two ints are. The array reaches
     * observers unparsed.
     */
    override fun OnToastStatusUpdated(confInstType: Int, roomID: Int, contentBytes: ByteArray) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnToastStatusUpdated called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnToastStatusUpdated(confInstType, roomID, contentBytes)
        }
    }

    /**
     * Like the other byte-array callbacks, the log shows only confInstType and roomID; the
     * disclaimer content is decoded, if at all, by observers.
     */
    override fun OnCommonDiclaimerReceived(confInstType: Int, roomID: Int, contentBytes: ByteArray) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnCommonDiclaimerReceived called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnCommonDiclaimerReceived(confInstType, roomID, contentBytes)
        }
    }

    /**
     * Unlike OnAnnotationStartedUp and OnAnnotationShutDown, it carries no render value, so only
     * the two ints reach the log and observers.
     */
    override fun OnAnnotationDrawStart(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnAnnotationDrawStart called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnAnnotationDrawStart(confInstType, roomID)
        }
    }

    /**
     * emojis and counts are forwarded as two separate arrays, and neither is logged. Nothing here
     * checks that their lengths match: with three emojis and two counts, an observer reading
     * counts[2] would throw.
     */
    override fun OnEmojiReactionReceivedInWebinar(
        confInstType: Int,
        roomID: Int,
        emojis: Array<String>,
        counts: IntArray
    ) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnEmojiReactionReceivedInWebinar called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnEmojiReactionReceivedInWebinar(confInstType, roomID, emojis, counts)
        }
    }

    /**
     * All eight arguments are logged, including detailLink in full. Swapping latestOverusedDate
     * with gracePeriodDate, or hasCMREdit with isOverUsed, in the forwarded call would still
     * compile, because each pair has the same type.
     */
    override fun OnCheckCMRPrivilege(
        confInstType: Int,
        roomID: Int,
        result: Int,
        hasCMREdit: Boolean,
        detailLink: String,
        isOverUsed: Boolean,
        latestOverusedDate: Long,
        gracePeriodDate: Long
    ) {
        Logger2.log(
            TAG,
            "OnCheckCMRPrivilege called, confInstType=$confInstType, roomID=$roomID, result=$result, " +
            "hasCMREdit=$hasCMREdit, detailLink=$detailLink, isOverUsed=$isOverUsed, " +
            "latestOverusedDate=$latestOverusedDate, gracePeriodDate=$gracePeriodDate"
        )

        dispatchToObservers {
            OnCheckCMRPrivilege(
                confInstType,
                roomID,
                result,
                hasCMREdit,
                detailLink,
                isOverUsed,
                latestOverusedDate,
                gracePeriodDate
            )
        }
    }

    /**
     * wallPaperId is a String logged verbatim; senderId identifies the sender as a Long, as in
     * OnGalleryPlusTransparencyChanged.
     */
    override fun OnGalleryPlusWallpaperChanged(
        confInstType: Int,
        roomID: Int,
        senderId: Long,
        wallPaperId: String
    ) {
        Logger2.log(
            TAG,
            "OnGalleryPlusWallpaperChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "senderId=$senderId, wallPaperId=$wallPaperId"
        )

        dispatchToObservers {
            OnGalleryPlusWallpaperChanged(confInstType, roomID, senderId, wallPaperId)
        }
    }

    /**
     * isNewSwitch is logged and forwarded; this sink keeps no record of the previous switch value.
     */
    override fun OnZoomStreamingServiceSwitchChanged(
        confInstType: Int,
        roomID: Int,
        isNewSwitch: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnZoomStreamingServiceSwitchChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "isNewSwitch=$isNewSwitch"
        )

        dispatchToObservers {
            OnZoomStreamingServiceSwitchChanged(confInstType, roomID, isNewSwitch)
        }
    }

    /**
     * Same (success: Boolean) shape as OnSetSessionBrandingAppearanceResult; the two are told
     * apart only by the observer callback they invoke.
     */
    override fun OnSessionBrandingAppearanceInfoResult(
        confInstType: Int,
        roomID: Int,
        success: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnSessionBrandingAppearanceInfoResult called, confInstType=$confInstType, roomID=$roomID, " +
            "success=$success"
        )

        dispatchToObservers {
            OnSessionBrandingAppearanceInfoResult(confInstType, roomID, success)
        }
    }

    /**
     * Delivers a batch as four parallel arrays indexed by position, so observers read
     * userIDArray[i], uniqueUserIDArray[i], userActionArray[i] and isMyselfArray[i] together for
     * one user.
     */
    override fun OnBatchUserStatusChanged(
        confInstType: Int,
        roomID: Int,
        userCMD: Int,
        userIDArray: LongArray,
        uniqueUserIDArray: LongArray,
        userActionArray: IntArray,
        isMyselfArray: BooleanArray
    ) {
        // Only userCMD and the length of userIDArray are logged; the other arrays' lengths are not
        // checked against it. For an empty batch this logs size=0, and the empty arrays are still
        // dispatched.
        Logger2.log(
            TAG,
            "OnBatchUserStatusChanged called, confInstType=$confInstType, roomID=$roomID, userCMD=$userCMD, " +
            "size=${userIDArray.size}"
        )

        dispatchToObservers {
            OnBatchUserStatusChanged(
                confInstType,
                roomID,
                userCMD,
                userIDArray,
                uniqueUserIDArray,
                userActionArray,
                isMyselfArray
            )
        }
    }

    /**
     * Every call logs its own line, including each progress report. progress and retCode are
     * forwarded without range checks, so values such as progress=100 or a negative retCode reach
     * observers unchanged.
     */
    override fun OnVideoLayoutDownload(
        confInstType: Int,
        roomID: Int,
        layoutID: String,
        xmlPath: String,
        retCode: Int,
        progress: Int
    ) {
        Logger2.log(
            TAG,
            "OnVideoLayoutDownload called, confInstType=$confInstType, roomID=$roomID, layoutID=$layoutID, " +
            "xmlPath=$xmlPath, retCode=$retCode, progress=$progress"
        )

        dispatchToObservers {
            OnVideoLayoutDownload(
                confInstType,
                roomID,
                layoutID,
                xmlPath,
                retCode,
                progress
            )
        }
    }

    /**
     * isBelongTo and isNewSession are independent Booleans. sessionID is logged and forwarded as
     * received, even when isBelongTo is false.
     */
    override fun OnCheckIfMeBelongsToSession(
        confInstType: Int,
        roomID: Int,
        isBelongTo: Boolean,
        sessionID: String,
        isNewSession: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnCheckIfMeBelongsToSession called, confInstType=$confInstType, roomID=$roomID, " +
            "isBelongTo=$isBelongTo, sessionID=$sessionID, isNewSession=$isNewSession"
        )

        dispatchToObservers {
            OnCheckIfMeBelongsToSession(
                confInstType,
                roomID,
                isBelongTo,
                sessionID,
                isNewSession
            )
        }
    }

    /**
     * isTimeout and isDecline are logged separately. This sink does not combine them into one
     * outcome, so an observer must decide what both being true means.
     */
    override fun OnReceiveStartSummaryRspMsg(
        confInstType: Int,
        roomID: Int,
        isTimeout: Boolean,
        isDecline: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnReceiveStartSummaryRspMsg called, confInstType=$confInstType, roomID=$roomID, " +
            "isTimeout=$isTimeout, isDecline=$isDecline"
        )

        dispatchToObservers {
            OnReceiveStartSummaryRspMsg(confInstType, roomID, isTimeout, isDecline)
        }
    }

    /**
     * region is a String logged verbatim next to the Int status.
     */
    override fun OnCMARegionStatusChanged(confInstType: Int, roomID: Int, region: String, status: Int) {
        Logger2.log(
            TAG,
            "OnCMARegionStatusChanged called, confInstType=$confInstType, roomID=$roomID, region=$region, " +
            "status=$status"
        )

        dispatchToObservers {
            OnCMARegionStatusChanged(confInstType, roomID, region, status)
        }
    }

    /**
     * Returns nothing; choosing among the URLs is left to observers and other code.
     */
    override fun OnConfirmMultiVanityURLs(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnConfirmMultiVanityURLs called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnConfirmMultiVanityURLs(confInstType, roomID)
        }
    }

    /**
     * Two-int notification routed through IntParamFormatter like the others of its shape.
     */
    override fun OnMsgAppInit(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnMsgAppInit called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnMsgAppInit(confInstType, roomID)
        }
    }

    /**
     * contentBytes is left out of the log and forwarded untouched, like OnIndicatorTabReceived's
     * payload.
     */
    override fun OnIndicatorAppStatusUpdated(confInstType: Int, roomID: Int, contentBytes: ByteArray) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnIndicatorAppStatusUpdated called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnIndicatorAppStatusUpdated(confInstType, roomID, contentBytes)
        }
    }

    /**
     * Only identifies the instance and room; no elapsed time or limit is passed along.
     */
    override fun NotifyCallTimeout(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "NotifyCallTimeout called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            NotifyCallTimeout(confInstType, roomID)
        }
    }

    /**
     * emojiContent is a single String, unlike the webinar variant, which carries arrays of emojis
     * and counts. Here the sender and the content are both logged.
     */
    override fun OnEmojiReactionReceived(
        confInstType: Int,
        roomID: Int,
        senderID: Long,
        emojiContent: String
    ) {
        Logger2.log(
            TAG,
            "OnEmojiReactionReceived called, confInstType=$confInstType, roomID=$roomID, senderID=$senderID, " +
            "emojiContent=$emojiContent",
        )

        dispatchToObservers {
            OnEmojiReactionReceived(confInstType, roomID, senderID, emojiContent)
        }
    }

    /**
     * Two-int notification; registration details, if any, come from elsewhere.
     */
    override fun OnWebinarLiteRegRequired(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnWebinarLiteRegRequired called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnWebinarLiteRegRequired(confInstType, roomID)
        }
    }

    /**
     * The tab data travels only in contentBytes, which the log omits; OnIndicatorTabDeleted later
     * identifies a tab by a String tabID instead.
     */
    override fun OnIndicatorTabReceived(
        confInstType: Int,
        roomID: Int,
        contentBytes: ByteArray
    ) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnIndicatorTabReceived called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnIndicatorTabReceived(confInstType, roomID, contentBytes)
        }
    }

    /**
     * operatorUserID and boundUserID are both Long and adjacent, so the forwarded order matters.
     * isBound is logged and forwarded as is.
     */
    override fun OnHostBindTelNotification(
        confInstType: Int,
        roomID: Int,
        operatorUserID: Long,
        boundUserID: Long,
        isBound: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnHostBindTelNotification called, confInstType=$confInstType, roomID=$roomID, " +
            "operatorUserID=$operatorUserID, boundUserID=$boundUserID, isBound=$isBound",
        )

        dispatchToObservers {
            OnHostBindTelNotification(confInstType, roomID, operatorUserID, boundUserID, isBound)
        }
    }

    /**
     * status is logged as a raw Int and forwarded; no mapping happens here.
     */
    override fun OnVideoFaceAttributeStatusChanged(confInstType: Int, roomID: Int, status: Int) {
        Logger2.log(
            TAG,
            "OnVideoFaceAttributeStatusChanged called, confInstType=$confInstType, roomID=$roomID, status=$status",
        )

        dispatchToObservers {
            OnVideoFaceAttributeStatusChanged(confInstType, roomID, status)
        }
    }

    /**
     * Single-user form of OnBatchUserStatusChanged: one userID, userAction and isMyself instead of
     * parallel arrays, and all six values are logged.
     */
    override fun OnUserStatusChanged(
        confInstType: Int,
        roomID: Int,
        cmd: Int,
        userID: Long,
        userAction: Int,
        isMyself: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnUserStatusChanged called, confInstType=$confInstType, roomID=$roomID, cmd=$cmd, userID=$userID, " +
            "userAction=$userAction, isMyself=$isMyself",
        )

        dispatchToObservers {
            OnUserStatusChanged(confInstType, roomID, cmd, userID, userAction, isMyself)
        }
    }

    /**
     * name is logged verbatim; no other detail of the invitation is passed.
     */
    override fun OnPTInvitationSent(
        confInstType: Int,
        roomID: Int,
        name: String
    ) {
        Logger2.log(
            TAG,
            "OnPTInvitationSent called, confInstType=$confInstType, roomID=$roomID, name=$name",
        )

        dispatchToObservers {
            OnPTInvitationSent(confInstType, roomID, name)
        }
    }

    /**
     * fromUserID is logged and forwarded even when isAnonymous is true; this sink does not hide
     * it.
     */
    override fun OnStartLiveTranscriptRequestReceived(
        confInstType: Int,
        roomID: Int,
        fromUserID: Long,
        isAnonymous: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnStartLiveTranscriptRequestReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "fromUserID=$fromUserID, isAnonymous=$isAnonymous",
        )

        dispatchToObservers {
            OnStartLiveTranscriptRequestReceived(confInstType, roomID, fromUserID, isAnonymous)
        }
    }

    /**
     * Receives the same kind of Long renderInfo as OnAnnotationStartedUp and logs it as a number
     * without interpreting it.
     */
    override fun OnAnnotationShutDown(confInstType: Int, roomID: Int, renderInfo: Long) {
        Logger2.log(
            TAG,
            "OnAnnotationShutDown called, confInstType=$confInstType, roomID=$roomID, renderInfo=$renderInfo",
        )

        dispatchToObservers {
            OnAnnotationShutDown(confInstType, roomID, renderInfo)
        }
    }

    /**
     * success is logged and forwarded; no retry or follow-up happens here on false.
     */
    override fun OnSetSessionBrandingAppearanceResult(
        confInstType: Int,
        roomID: Int,
        success: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnSetSessionBrandingAppearanceResult called, confInstType=$confInstType, roomID=$roomID, " +
            "success=$success",
        )

        dispatchToObservers {
            OnSetSessionBrandingAppearanceResult(confInstType, roomID, success)
        }
    }

    /**
     * Two-int notification; OnShareMeetingChatStop and OnShareMeetingChatInfoChanged share its
     * shape.
     */
    override fun OnShareMeetingChatStart(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnShareMeetingChatStart called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnShareMeetingChatStart(confInstType, roomID)
        }
    }

    /**
     * externalURL is logged in full and forwarded without validation; opening it, if done, happens
     * in observers.
     */
    override fun OnJumpToExternalURL(
        confInstType: Int,
        roomID: Int,
        externalURL: String
    ) {
        Logger2.log(
            TAG,
            "OnJumpToExternalURL called, confInstType=$confInstType, roomID=$roomID, externalURL=$externalURL"
        )

        dispatchToObservers {
            OnJumpToExternalURL(confInstType, roomID, externalURL)
        }
    }

    /**
     * Both indexes are Int and logged, so a change from index 0 to 2 appears as oriJoinIndex=0,
     * nowJoinIndex=2. Swapping them in the forwarded call would reverse the change for observers.
     */
    override fun OnSimuliveMasterVideoPlayerChanged(
        confInstType: Int,
        roomID: Int,
        oriJoinIndex: Int,
        nowJoinIndex: Int
    ) {
        Logger2.log(
            TAG,
            "OnSimuliveMasterVideoPlayerChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "oriJoinIndex=$oriJoinIndex, nowJoinIndex=$nowJoinIndex"
        )

        dispatchToObservers {
            OnSimuliveMasterVideoPlayerChanged(confInstType, roomID, oriJoinIndex, nowJoinIndex)
        }
    }

    /**
     * Unlike OnCustom3DAvatarElementDownloaded, it has no result flag; only type, index and
     * category are logged and forwarded.
     */
    override fun OnCustom3DAvatarElementThumbDownloaded(
        confInstType: Int,
        roomID: Int,
        type: Int,
        index: Int,
        category: Int
    ) {
        Logger2.log(
            TAG,
            "OnCustom3DAvatarElementThumbDownloaded called, confInstType=$confInstType, roomID=$roomID, " +
            "type=$type, index=$index, category=$category"
        )

        dispatchToObservers {
            OnCustom3DAvatarElementThumbDownloaded(
                confInstType,
                roomID,
                type,
                index,
                category
            )
        }
    }

    /**
     * Adds an Int switchAction to the isTimeout/isDecline pair, and all five values are logged.
     * The two Booleans are adjacent, so their forwarded order matters.
     */
    override fun OnReceiveSwitchAICResponseMsg(
        confInstType: Int,
        roomID: Int,
        isTimeout: Boolean,
        isDecline: Boolean,
        switchAction: Int
    ) {
        Logger2.log(
            TAG,
            "OnReceiveSwitchAICResponseMsg called, confInstType=$confInstType, roomID=$roomID, " +
            "isTimeout=$isTimeout, isDecline=$isDecline, switchAction=$switchAction"
        )

        dispatchToObservers {
            OnReceiveSwitchAICResponseMsg(
                confInstType,
                roomID,
                isTimeout,
                isDecline,
                switchAction
            )
        }
    }

    /**
     * curPageIndex and totalPageNum are forwarded without bounds checks, so a pair such as
     * curPageIndex=3, totalPageNum=3 reaches observers unchanged, whatever indexing convention
     * they use.
     */
    override fun OnAnnotationPageChanged(
        confInstType: Int,
        roomID: Int,
        curPageIndex: Int,
        totalPageNum: Int,
        pageOp: Int,
        pageID: Int
    ) {
        Logger2.log(
            TAG,
            "OnAnnotationPageChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "curPageIndex=$curPageIndex, totalPageNum=$totalPageNum, pageOp=$pageOp, pageID=$pageID"
        )

        dispatchToObservers {
            OnAnnotationPageChanged(
                confInstType,
                roomID,
                curPageIndex,
                totalPageNum,
                pageOp,
                pageID
            )
        }
    }

    /**
     * tabID is a String logged verbatim; no tab state is tracked here.
     */
    override fun OnIndicatorTabDeleted(confInstType: Int, roomID: Int, tabID: String) {
        Logger2.log(
            TAG,
            "OnIndicatorTabDeleted called, confInstType=$confInstType, roomID=$roomID, tabID=$tabID"
        )

        dispatchToObservers {
            OnIndicatorTabDeleted(confInstType, roomID, tabID)
        }
    }

    /**
     * Same isTimeout/isDecline shape as OnReceiveStartSummaryRspMsg; the two differ only in the
     * observer callback they reach.
     */
    override fun OnStartCMRRequestResponseReceived(
        confInstType: Int,
        roomID: Int,
        isTimeout: Boolean,
        isDecline: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnStartCMRRequestResponseReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "isTimeout=$isTimeout, isDecline=$isDecline"
        )

        dispatchToObservers {
            OnStartCMRRequestResponseReceived(confInstType, roomID, isTimeout, isDecline)
        }
    }

    /**
     * suspendFeatures is a Long that the string template prints as a decimal number. This sink
     * does not split it into separate values.
     */
    override fun OnSuspendMeetingReceived(
        confInstType: Int,
        roomID: Int,
        senderID: Long,
        suspendFeatures: Long
    ) {
        Logger2.log(
            TAG,
            "OnSuspendMeetingReceived called, confInstType=$confInstType, roomID=$roomID, senderID=$senderID, " +
            "suspendFeatures=$suspendFeatures"
        )

        dispatchToObservers {
            OnSuspendMeetingReceived(confInstType, roomID, senderID, suspendFeatures)
        }
    }

    /**
     * requestID and senderID are both logged; any reply to the request must come from other code.
     */
    override fun OnReceiveRequestToStartSummaryMsg(
        confInstType: Int,
        roomID: Int,
        requestID: String,
        senderID: Long
    ) {
        Logger2.log(
            TAG,
            "OnReceiveRequestToStartSummaryMsg called, confInstType=$confInstType, roomID=$roomID, " +
            "requestID=$requestID, senderID=$senderID"
        )

        dispatchToObservers {
            OnReceiveRequestToStartSummaryMsg(confInstType, roomID, requestID, senderID)
        }
    }

    /**
     * status is logged as a plain Int and forwarded unchanged.
     */
    override fun OnPbxCompliantMeetingCallStatusChanged(
        confInstType: Int,
        roomID: Int,
        status: Int
    ) {
        Logger2.log(
            TAG,
            "OnPbxCompliantMeetingCallStatusChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "status=$status"
        )

        dispatchToObservers {
            OnPbxCompliantMeetingCallStatusChanged(confInstType, roomID, status)
        }
    }

    /**
     * requestID and result are logged together, so a log reader can match this result to its
     * request.
     */
    override fun OnRequestRealNameAuthSMS(
        confInstType: Int,
        roomID: Int,
        requestID: String,
        result: Int
    ) {
        Logger2.log(
            TAG,
            "OnRequestRealNameAuthSMS called, confInstType=$confInstType, roomID=$roomID, " +
            "requestID=$requestID, result=$result"
        )

        dispatchToObservers {
            OnRequestRealNameAuthSMS(confInstType, roomID, requestID, result)
        }
    }

    /**
     * activeItemsBytes is not logged and not parsed; observers receive the raw array.
     */
    override fun OnActivateSpeakerItemListChanged(
        confInstType: Int,
        roomID: Int,
        activeItemsBytes: ByteArray
    ) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnActivateSpeakerItemListChanged called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnActivateSpeakerItemListChanged(confInstType, roomID, activeItemsBytes)
        }
    }

    /**
     * Nine arguments, all logged. commander, executive, receiver, cameraIndex and userInfo are all
     * Long, so the forwarded call must keep this exact order; the compiler cannot catch a swap
     * among them.
     */
    override fun OnVideoFECCCmd(
        confInstType: Int,
        roomID: Int,
        command: Int,
        commander: Long,
        executive: Long,
        receiver: Long,
        cameraIndex: Long,
        reason: Int,
        userInfo: Long
    ) {
        Logger2.log(
            TAG,
            "OnVideoFECCCmd called, confInstType=$confInstType, roomID=$roomID, command=$command, " +
            "commander=$commander, executive=$executive, receiver=$receiver, cameraIndex=$cameraIndex, " +
            "reason=$reason, userInfo=$userInfo"
        )

        dispatchToObservers {
            OnVideoFECCCmd(
                confInstType,
                roomID,
                command,
                commander,
                executive,
                receiver,
                cameraIndex,
                reason,
                userInfo
            )
        }
    }

    /**
     * state is logged and forwarded as a raw Int; OnToggleZappFeature further down carries an Int
     * state too.
     */
    override fun OnGetPtUserZappStatus(confInstType: Int, roomID: Int, state: Int) {
        Logger2.log(
            TAG,
            "OnGetPtUserZappStatus called, confInstType=$confInstType, roomID=$roomID, state=$state"
        )

        dispatchToObservers {
            OnGetPtUserZappStatus(confInstType, roomID, state)
        }
    }

    /**
     * result, type and index are forwarded; there is no category parameter here, unlike the
     * single-element download callback.
     */
    override fun OnCustom3DAvatarAllElementsInAvatarDownloaded(
        confInstType: Int,
        roomID: Int,
        result: Boolean,
        type: Int,
        index: Int
    ) {
        Logger2.log(
            TAG,
            "OnCustom3DAvatarAllElementsInAvatarDownloaded called, confInstType=$confInstType, roomID=$roomID, " +
            "result=$result, type=$type, index=$index"
        )

        dispatchToObservers {
            OnCustom3DAvatarAllElementsInAvatarDownloaded(
                confInstType,
                roomID,
                result,
                type,
                index
            )
        }
    }

    /**
     * Two-int notification; updated element data, if any, must be read elsewhere.
     */
    override fun OnCustom3DAvatarElementDataUpdated(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnCustom3DAvatarElementDataUpdated called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnCustom3DAvatarElementDataUpdated(confInstType, roomID)
        }
    }

    /**
     * Carries no chat details; observers get only the instance and room.
     */
    override fun OnShareMeetingChatInfoChanged(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnShareMeetingChatInfoChanged called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnShareMeetingChatInfoChanged(confInstType, roomID)
        }
    }

    /**
     * Audio counterpart of OnWaitingRoomPresetVideoStatusChanged, with the same two-int shape and
     * no status value.
     */
    override fun OnWaitingRoomPresetAudioStatusChanged(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnWaitingRoomPresetAudioStatusChanged called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnWaitingRoomPresetAudioStatusChanged(confInstType, roomID)
        }
    }

    /**
     * sponsorUserID and action are logged; OnRecvMoveGRConfirm, above, carries the confirmation
     * side.
     */
    override fun OnRecvMoveGRIndication(
        confInstType: Int,
        roomID: Int,
        sponsorUserID: Long,
        action: Int
    ) {
        Logger2.log(
            TAG,
            "OnRecvMoveGRIndication called, confInstType=$confInstType, roomID=$roomID, " +
            "sponsorUserID=$sponsorUserID, action=$action"
        )

        dispatchToObservers {
            OnRecvMoveGRIndication(confInstType, roomID, sponsorUserID, action)
        }
    }

    /**
     * Carries no password and returns nothing, so any password entry must be delivered through
     * other code.
     */
    override fun OnRequestPassword(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnRequestPassword called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnRequestPassword(confInstType, roomID)
        }
    }

    /**
     * ctaID and updateAction are logged and forwarded verbatim, as in the speaker and document
     * update callbacks.
     */
    override fun OnRecvCTAUpdateMessage(
        confInstType: Int,
        roomID: Int,
        ctaID: String,
        updateAction: Int
    ) {
        Logger2.log(
            TAG,
            "OnRecvCTAUpdateMessage called, confInstType=$confInstType, roomID=$roomID, ctaID=$ctaID, " +
            "updateAction=$updateAction"
        )

        dispatchToObservers {
            OnRecvCTAUpdateMessage(confInstType, roomID, ctaID, updateAction)
        }
    }

    /**
     * Only result is forwarded beyond the two ints; no component detail is passed.
     */
    override fun OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(
        confInstType: Int,
        roomID: Int,
        result: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnCustom3DAvatarAllElementsInDefaultComponentDownloaded called, confInstType=$confInstType, " +
            "roomID=$roomID, result=$result"
        )

        dispatchToObservers {
            OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(
                confInstType,
                roomID,
                result
            )
        }
    }

    /**
     * senderID and aicOption are adjacent Long parameters, so swapping them when forwarding would
     * compile but misroute the values.
     */
    override fun OnReceiveSwitchAICRequestMsg(
        confInstType: Int,
        roomID: Int,
        requestID: String,
        senderID: Long,
        aicOption: Long,
        switchAction: Int
    ) {
        Logger2.log(
            TAG,
            "OnReceiveSwitchAICRequestMsg called, confInstType=$confInstType, roomID=$roomID, " +
            "requestID=$requestID, senderID=$senderID, aicOption=$aicOption, switchAction=$switchAction"
        )

        dispatchToObservers {
            OnReceiveSwitchAICRequestMsg(
                confInstType,
                roomID,
                requestID,
                senderID,
                aicOption,
                switchAction
            )
        }
    }

    /**
     * needRegister is forwarded but left out of the log, which IntParamFormatter builds from
     * confInstType and roomID only.
     */
    override fun OnWebinarNeedRegister(confInstType: Int, roomID: Int, needRegister: Boolean) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnWebinarNeedRegister called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            )
        )

        dispatchToObservers {
            OnWebinarNeedRegister(confInstType, roomID, needRegister)
        }
    }

    /**
     * Ten arguments forwarded in declared order. sender and receiver are both Long, and
     * senderDisplayName and receiverDisplayName both String, so each pair must stay in place. The
     * message content and both display names are written to the log in full.
     */
    override fun NotifyChatMessageReceived(
        confInstType: Int,
        roomID: Int,
        isSelfSend: Boolean,
        msgID: String,
        sender: Long,
        senderDisplayName: String,
        receiver: Long,
        receiverDisplayName: String,
        content: String,
        time: Long
    ) {
        Logger2.log(
            TAG,
            "NotifyChatMessageReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "isSelfSend=$isSelfSend, msgID=$msgID, sender=$sender, senderDisplayName=$senderDisplayName, " +
            "receiver=$receiver, receiverDisplayName=$receiverDisplayName, content=$content, time=$time"
        )

        dispatchToObservers {
            NotifyChatMessageReceived(
                confInstType,
                roomID,
                isSelfSend,
                msgID,
                sender,
                senderDisplayName,
                receiver,
                receiverDisplayName,
                content,
                time
            )
        }
    }

    /**
     * title and description are logged in full and forwarded; the user's answer is not collected
     * here.
     */
    override fun OnUserConfirmTosPrivacy(
        confInstType: Int,
        roomID: Int,
        title: String,
        description: String
    ) {
        Logger2.log(
            TAG,
            "OnUserConfirmTosPrivacy called, confInstType=$confInstType, roomID=$roomID, title=$title, " +
            "description=$description"
        )

        dispatchToObservers {
            OnUserConfirmTosPrivacy(confInstType, roomID, title, description)
        }
    }

    /**
     * type is logged and forwarded as a raw Int.
     */
    override fun OnLoginSuccess(confInstType: Int, roomID: Int, type: Int) {
        Logger2.log(
            TAG,
            "OnLoginSuccess called, confInstType=$confInstType, roomID=$roomID, type=$type"
        )

        dispatchToObservers {
            OnLoginSuccess(confInstType, roomID, type)
        }
    }

    /**
     * settingOption names which setting changed as an Int; the new value itself is not passed.
     */
    override fun OnSettingStatusChanged(confInstType: Int, roomID: Int, settingOption: Int) {
        Logger2.log(
            TAG,
            "OnSettingStatusChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "settingOption=$settingOption"
        )

        dispatchToObservers {
            OnSettingStatusChanged(confInstType, roomID, settingOption)
        }
    }

    /**
     * isPromote is logged and forwarded; this sink keeps no role state.
     */
    override fun OnChangeWebinarRoleReceive(confInstType: Int, roomID: Int, isPromote: Boolean) {
        Logger2.log(
            TAG,
            "OnChangeWebinarRoleReceive called, confInstType=$confInstType, roomID=$roomID, isPromote=$isPromote"
        )

        dispatchToObservers {
            OnChangeWebinarRoleReceive(confInstType, roomID, isPromote)
        }
    }

    /**
     * Two-int notification closing the pair begun by OnShareMeetingChatStart.
     */
    override fun OnShareMeetingChatStop(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnShareMeetingChatStop called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnShareMeetingChatStop(confInstType, roomID)
        }
    }

    /**
     * isAgree and senderID are both logged; OnLeaveCompanionModeReqReceived, further down, carries
     * the request side.
     */
    override fun OnLeaveCompanionModeRspReceived(
        confInstType: Int,
        roomID: Int,
        isAgree: Boolean,
        senderID: Long
    ) {
        Logger2.log(
            TAG,
            "OnLeaveCompanionModeRspReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "isAgree=$isAgree, senderID=$senderID"
        )

        dispatchToObservers {
            OnLeaveCompanionModeRspReceived(confInstType, roomID, isAgree, senderID)
        }
    }

    /**
     * state is forwarded as a raw Int, unchanged.
     */
    override fun OnToggleZappFeature(confInstType: Int, roomID: Int, state: Int) {
        Logger2.log(
            TAG,
            "OnToggleZappFeature called, confInstType=$confInstType, roomID=$roomID, state=$state",
        )

        dispatchToObservers {
            OnToggleZappFeature(confInstType, roomID, state)
        }
    }

    /**
     * renderInfo is logged as a number and never interpreted; deviceID is a String logged
     * verbatim.
     */
    override fun OnMyVideoDeviceRunStarted(confInstType: Int, roomID: Int, renderInfo: Long, eRunType: Int, deviceID: String) {
        Logger2.log(
            TAG,
            "OnMyVideoDeviceRunStarted called, confInstType=$confInstType, roomID=$roomID, " +
            "renderInfo=$renderInfo, eRunType=$eRunType, deviceID=$deviceID",
        )

        dispatchToObservers {
            OnMyVideoDeviceRunStarted(confInstType, roomID, renderInfo, eRunType, deviceID)
        }
    }

    /**
     * userID and isLeavingSilentMode are logged together, so each change for each user appears as
     * its own log line.
     */
    override fun OnLeavingSilentModeStatusChanged(
        confInstType: Int,
        roomID: Int,
        userID: Long,
        isLeavingSilentMode: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnLeavingSilentModeStatusChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "userID=$userID, isLeavingSilentMode=$isLeavingSilentMode"
        )

        dispatchToObservers {
            OnLeavingSilentModeStatusChanged(confInstType, roomID, userID, isLeavingSilentMode)
        }
    }

    /**
     * senderID is the only detail beyond the two ints; replies travel through other code.
     */
    override fun OnLeaveCompanionModeReqReceived(
        confInstType: Int,
        roomID: Int,
        senderID: Long
    ) {
        Logger2.log(
            TAG,
            "OnLeaveCompanionModeReqReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "senderID=$senderID",
        )

        dispatchToObservers {
            OnLeaveCompanionModeReqReceived(confInstType, roomID, senderID)
        }
    }

    /**
     * type is logged; OnVerifyMeetingInfoResult, further down, adds a result for the same kind of
     * type value.
     */
    override fun OnVerifyMeetingInfo(confInstType: Int, roomID: Int, type: Int) {
        Logger2.log(
            TAG,
            "OnVerifyMeetingInfo called, confInstType=$confInstType, roomID=$roomID, type=$type",
        )

        dispatchToObservers {
            OnVerifyMeetingInfo(confInstType, roomID, type)
        }
    }

    /**
     * Unlike the other byte-array callbacks, the template here includes the array itself. A Kotlin
     * ByteArray in a string template prints through its default toString, not its elements.
     */
    override fun OnProctoringModeContextChanged(confInstType: Int, roomID: Int, contextBytes: ByteArray) {
        Logger2.log(
            TAG,
            "OnProctoringModeContextChanged called, confInstType=$confInstType, roomID=$roomID, " +
            "contextBytes=$contextBytes",
        )

        dispatchToObservers {
            OnProctoringModeContextChanged(confInstType, roomID, contextBytes)
        }
    }

    /**
     * Neither array is logged. Both go to observers in the order active then deactive, and since
     * they share the ByteArray type, swapping them would compile.
     */
    override fun OnActivateCTAItemListChanged(
        confInstType: Int,
        roomID: Int,
        newActiveItemsBytes: ByteArray,
        newDeactiveItemsBytes: ByteArray
    ) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnActivateCTAItemListChanged called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnActivateCTAItemListChanged(
                confInstType,
                roomID,
                newActiveItemsBytes,
                newDeactiveItemsBytes
            )
        }
    }

    /**
     * complete and total are Doubles logged as Kotlin renders them, for example complete=512.0,
     * total=2048.0. No ratio is computed here, so observers derive 0.25 themselves and must handle
     * total=0.0.
     */
    override fun DownloadResourceFileProgress(
        confInstType: Int,
        roomID: Int,
        requestID: String,
        complete: Double,
        total: Double
    ) {
        Logger2.log(
            TAG,
            "DownloadResourceFileProgress called, confInstType=$confInstType, roomID=$roomID, " +
            "requestID=$requestID, complete=$complete, total=$total",
        )

        dispatchToObservers {
            DownloadResourceFileProgress(
                confInstType,
                roomID,
                requestID,
                complete,
                total
            )
        }
    }

    /**
     * type and userID are logged and forwarded; same shape as OnVideoRenderEvent.
     */
    override fun OnShareRenderEvent(
        confInstType: Int,
        roomID: Int,
        type: Int,
        userID: Long
    ) {
        Logger2.log(
            TAG,
            "OnShareRenderEvent called, confInstType=$confInstType, roomID=$roomID, type=$type, userID=$userID",
        )

        dispatchToObservers {
            OnShareRenderEvent(confInstType, roomID, type, userID)
        }
    }

    /**
     * savedPath is logged and forwarded even when success is false; this sink does not clear it.
     */
    override fun DownloadResourceFileDone(
        confInstType: Int,
        roomID: Int,
        success: Boolean,
        requestID: String,
        savedPath: String
    ) {
        Logger2.log(
            TAG,
            "DownloadResourceFileDone called, confInstType=$confInstType, roomID=$roomID, success=$success, " +
            "requestID=$requestID, savedPath=$savedPath",
        )

        dispatchToObservers {
            DownloadResourceFileDone(confInstType, roomID, success, requestID, savedPath)
        }
    }

    /**
     * Same (type: Int, userID: Long) shape as OnShareRenderEvent; the two differ only in the
     * observer callback invoked.
     */
    override fun OnVideoRenderEvent(
        confInstType: Int,
        roomID: Int,
        type: Int,
        userID: Long
    ) {
        Logger2.log(
            TAG,
            "OnVideoRenderEvent called, confInstType=$confInstType, roomID=$roomID, type=$type, userID=$userID",
        )

        dispatchToObservers {
            OnVideoRenderEvent(confInstType, roomID, type, userID)
        }
    }

    /**
     * msgId, content and time are all logged; the caption text appears in the log verbatim.
     */
    override fun NotifyClosedCaptionMessageReceived(
        confInstType: Int,
        roomID: Int,
        msgId: String,
        content: String,
        time: Long
    ) {
        Logger2.log(
            TAG,
            "NotifyClosedCaptionMessageReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "msgId=$msgId, content=$content, time=$time",
        )

        dispatchToObservers {
            NotifyClosedCaptionMessageReceived(confInstType, roomID, msgId, content, time)
        }
    }

    /**
     * Carries only the text, with no id or time, and logs it in full.
     */
    override fun NotifyRealtimeClosedCaptionMessageReceived(
        confInstType: Int,
        roomID: Int,
        content: String
    ) {
        Logger2.log(
            TAG,
            "NotifyRealtimeClosedCaptionMessageReceived called, confInstType=$confInstType, roomID=$roomID, " +
            "content=$content",
        )

        dispatchToObservers {
            NotifyRealtimeClosedCaptionMessageReceived(confInstType, roomID, content)
        }
    }

    /**
     * success is forwarded as is; a failed check is not retried here.
     */
    override fun OnVerifyPasswordResult(confInstType: Int, roomID: Int, success: Boolean) {
        Logger2.log(
            TAG,
            "OnVerifyPasswordResult called, confInstType=$confInstType, roomID=$roomID, success=$success",
        )

        dispatchToObservers {
            OnVerifyPasswordResult(confInstType, roomID, success)
        }
    }

    /**
     * Three-argument overload of OnConfStatusChanged; Kotlin selects between the two by parameter
     * count and types, and each forwards to the matching observer overload.
     */
    override fun OnConfStatusChanged(confInstType: Int, roomID: Int, eStatus: Int) {
        Logger2.log(
            TAG,
            "OnConfStatusChanged called, confInstType=$confInstType, roomID=$roomID, eStatus=$eStatus",
        )

        dispatchToObservers {
            OnConfStatusChanged(confInstType, roomID, eStatus)
        }
    }

    /**
     * agree and userID are logged and forwarded; no role change happens in this sink.
     */
    override fun OnPromoteConfirmReceive(
        confInstType: Int,
        roomID: Int,
        agree: Boolean,
        userID: Long
    ) {
        Logger2.log(
            TAG,
            "OnPromoteConfirmReceive called, confInstType=$confInstType, roomID=$roomID, agree=$agree, " +
            "userID=$userID",
        )

        dispatchToObservers {
            OnPromoteConfirmReceive(confInstType, roomID, agree, userID)
        }
    }

    /**
     * paramBytes stays out of the log and is passed to observers without parsing.
     */
    override fun OnRequestLocalLiveStreamPrivilegeReceived(confInstType: Int, roomID: Int, paramBytes: ByteArray) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnRequestLocalLiveStreamPrivilegeReceived called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnRequestLocalLiveStreamPrivilegeReceived(confInstType, roomID, paramBytes)
        }
    }

    /**
     * Four-argument overload with a Long ret, unlike OnDeviceStatusChanged's Int ret. Its log text
     * begins the same way as the three-argument overload's, and only cmd and ret tell the two
     * apart.
     */
    override fun OnConfStatusChanged(confInstType: Int, roomID: Int, cmd: Int, ret: Long) {
        Logger2.log(
            TAG,
            "OnConfStatusChanged called, confInstType=$confInstType, roomID=$roomID, cmd=$cmd, ret=$ret",
        )

        dispatchToObservers {
            OnConfStatusChanged(confInstType, roomID, cmd, ret)
        }
    }

    /**
     * The caption payload in contentBytes is left out of the log, which ends with type; both are
     * forwarded.
     */
    override fun NotifyLiveTranscriptionClosedCaptionMessageReceived(
        confInstType: Int,
        roomID: Int,
        contentBytes: ByteArray,
        type: Int
    ) {
        Logger2.log(
            TAG,
            "NotifyLiveTranscriptionClosedCaptionMessageReceived called, confInstType=$confInstType, " +
            "roomID=$roomID, type=$type",
        )

        dispatchToObservers {
            NotifyLiveTranscriptionClosedCaptionMessageReceived(confInstType, roomID, contentBytes, type)
        }
    }

    /**
     * title and description are logged in full; the trailing commas in both parameter lists change
     * nothing.
     */
    override fun OnUserConfirmStartArchive(
        confInstType: Int,
        roomID: Int,
        title: String,
        description: String,
    ) {
        Logger2.log(
            TAG,
            "OnUserConfirmStartArchive called, confInstType=$confInstType, roomID=$roomID, title=$title, " +
            "description=$description",
        )

        dispatchToObservers {
            OnUserConfirmStartArchive(
                confInstType,
                roomID,
                title,
                description,
            )
        }
    }

    /**
     * percentage is forwarded without clamping, so a value outside 0 to 100 reaches observers as
     * sent.
     */
    override fun NotifyWaitingRoomVideoDownloadProgress(
        confInstType: Int,
        roomID: Int,
        percentage: Int
    ) {
        Logger2.log(
            TAG,
            "NotifyWaitingRoomVideoDownloadProgress called, confInstType=$confInstType, roomID=$roomID, " +
            "percentage=$percentage",
        )

        dispatchToObservers {
            NotifyWaitingRoomVideoDownloadProgress(confInstType, roomID, percentage)
        }
    }

    /**
     * destURL is logged and forwarded regardless of success.
     */
    override fun OnRequestResourceUrlResult(
        confInstType: Int,
        roomID: Int,
        success: Boolean,
        destURL: String
    ) {
        Logger2.log(
            TAG,
            "OnRequestResourceUrlResult called, confInstType=$confInstType, roomID=$roomID, success=$success, " +
            "destURL=$destURL",
        )

        dispatchToObservers {
            OnRequestResourceUrlResult(confInstType, roomID, success, destURL)
        }
    }

    /**
     * Same (success, destURL) shape as OnRequestResourceUrlResult; only the observer callback
     * differs.
     */
    override fun OnRequestCTAUrlResult(
        confInstType: Int,
        roomID: Int,
        success: Boolean,
        destURL: String
    ) {
        Logger2.log(
            TAG,
            "OnRequestCTAUrlResult called, confInstType=$confInstType, roomID=$roomID, success=$success, " +
            "destURL=$destURL",
        )

        dispatchToObservers {
            OnRequestCTAUrlResult(confInstType, roomID, success, destURL)
        }
    }

    /**
     * msgID and deleteBy are logged; no local chat record is changed here.
     */
    override fun OnChatMessageDeleted(
        confInstType: Int,
        roomID: Int,
        msgID: String,
        deleteBy: Int
    ) {
        Logger2.log(
            TAG,
            "OnChatMessageDeleted called, confInstType=$confInstType, roomID=$roomID, msgID=$msgID, " +
            "deleteBy=$deleteBy",
        )

        dispatchToObservers {
            OnChatMessageDeleted(confInstType, roomID, msgID, deleteBy)
        }
    }

    /**
     * Two-int notification; no waiting state is kept in this object.
     */
    override fun OnRequestWaitingForHost(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnRequestWaitingForHost called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnRequestWaitingForHost(confInstType, roomID)
        }
    }

    /**
     * Returns nothing, so the confirmation has to be collected by observers or other code.
     */
    override fun OnRequestUserConfirm(confInstType: Int, roomID: Int) {
        Logger2.log(
            TAG,
            IntParamFormatter.format(
                "OnRequestUserConfirm called, confInstType=",
                confInstType,
                ", roomID=",
                roomID
            ),
        )

        dispatchToObservers {
            OnRequestUserConfirm(confInstType, roomID)
        }
    }

    /**
     * type and result are both Int and adjacent, so their forwarded order matters.
     */
    override fun OnVerifyMeetingInfoResult(confInstType: Int, roomID: Int, type: Int, result: Int) {
        Logger2.log(
            TAG,
            "OnVerifyMeetingInfoResult called, confInstType=$confInstType, roomID=$roomID, type=$type, " +
            "result=$result",
        )

        dispatchToObservers {
            OnVerifyMeetingInfoResult(confInstType, roomID, type, result)
        }
    }

    /**
     * isSuccess and isGuest are independent flags. isGuest is logged and forwarded even when
     * isSuccess is false, so observers decide whether to trust it.
     */
    override fun OnVerifyMyGuestRoleResult(
        confInstType: Int,
        roomID: Int,
        isSuccess: Boolean,
        isGuest: Boolean
    ) {
        Logger2.log(
            TAG,
            "OnVerifyMyGuestRoleResult called, confInstType=$confInstType, roomID=$roomID, " +
            "isSuccess=$isSuccess, isGuest=$isGuest",
        )

        dispatchToObservers {
            OnVerifyMyGuestRoleResult(confInstType, roomID, isSuccess, isGuest)
        }
    }
}
