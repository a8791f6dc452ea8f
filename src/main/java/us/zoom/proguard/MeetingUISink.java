/*
 * Declares every meeting-UI callback a listener must handle, each taking the conference instance
 * type and room id first and then the event's own values. None has a default body, so an
 * implementer must define all of them, even the ones it ignores. Several events come as request
 * and answer pairs: a request carries a String request id and a long sender id, and most answers
 * carry a timeout flag and a decline flag instead of that id. Content that arrives as byte arrays
 * is left for the receiver to decode, since the interface fixes no format for it.
 */
package us.zoom.proguard;

/**
 * The meeting UI callbacks that the native core raises for a conference instance (confInstType) and room.
 * ZmMeetingUISink receives them and forwards each one to the observers of this type.
 */
public interface MeetingUISink {
    void OnVideoFECCGroupChanged(int confInstType, int roomID, boolean isControlled, boolean isAdded, long userID, boolean isSuccess, int error);

    void OnCustom3DAvatarDataUpdated(int confInstType, int roomID);

    void OnCustom3DAvatarElementDownloaded(int confInstType, int roomID, boolean result, int type, int index, int category);

    void OnFaceMakeupDataDownloaded(int confInstType, int roomID, boolean result, int type, int index, int category);

    void OnIdpVerifyResult(int confInstType, int roomID, long userID, int verifyError);

    void OnLaunchConfParamReady(int confInstType, int roomID);

    void OnNeedPromptBiometricDisclaimer(int confInstType, int roomID);

    void OnPTInviteRoomSystemResult(int confInstType, int roomID, boolean result, String name, String ip, String e164num, int type, int encryptedType);

    void OnBacksplashDownloadResult(int confInstType, int roomID, boolean success);

    void OnMyRosterCompleted(int confInstType, int roomID);

    void OnGalleryPlusTransparencyChanged(int confInstType, int roomID, long senderId, int transparency);

    void OnConfirmUnreliableVanityURL(int confInstType, int roomID);

    /**
     * A deleted notice arrives as raw bytes, whereas a deleted indicator tab is named by a String
     * id (OnIndicatorTabDeleted), so the two deletions need different lookups.
     */
    void OnCommonNoticeDeleted(int confInstType, int roomID, byte[] contentBytes);

    void OnConnectingMMR(int confInstType, int roomID);

    void OnSimuliveWebinarAutoReplyStatusChanged(int confInstType, int roomID, boolean isAutoReply, String replyText);

    /**
     * Speaker, document (OnRecvDocumentUpdateMessage) and CTA (OnRecvCTAUpdateMessage) updates
     * share one shape, a String id and an int action, so one handler can serve all three if it is
     * told which kind it got.
     */
    void OnRecvSpeakerUpdateMessage(int confInstType, int roomID, String speakerID, int updateAction);

    /**
     * The activated speakers come as one byte array, while the CTA variant
     * (OnActivateCTAItemListChanged) sends two arrays, one for newly active and one for newly
     * inactive items.
     */
    void OnActivateDocumentItemListChanged(int confInstType, int roomID, byte[] activeItemsBytes);

    void OnWaitingRoomPresetVideoStatusChanged(int confInstType, int roomID);

    void OnDeviceStatusChanged(int confInstType, int roomID, int cmd, int ret);

    void OnLocalRecordPermissionReqReceived(int confInstType, int roomID, String requestID, long senderID);

    void OnUpgradeThisFreeMeeting(int confInstType, int roomID, int result);

    /**
     * The answer to this request comes through OnStartCMRRequestResponseReceived, which carries no
     * requestID, only the timeout and decline flags.
     */
    void OnStartCMRRequestReceived(int confInstType, int roomID, String requestID, long senderID);

    void OnRecvMoveGRConfirm(int confInstType, int roomID, int action, boolean isOK);

    void OnReceiveLiveURL(int confInstType, int roomID, String liveURL);

    void OnAnnotationStartedUp(int confInstType, int roomID, boolean isMyselfAnnotation, long renderInfo);

    void OnRecvDocumentUpdateMessage(int confInstType, int roomID, String docID, int updateAction);

    void OnPTAskToLeave(int confInstType, int roomID, int reason);

    void OnWebinarNeedInputScreenName(int confInstType, int roomID);

    void OnDownLoadTempVBStatus(int confInstType, int roomID, int status);

    void OnToastStatusUpdated(int confInstType, int roomID, byte[] contentBytes);

    void OnCommonDiclaimerReceived(int confInstType, int roomID, byte[] contentBytes);

    void OnAnnotationDrawStart(int confInstType, int roomID);

    /**
     * Reactions arrive as two arrays that a receiver pairs by index, e.g. emojis[1] with
     * counts[1]; the signature does not require the two lengths to agree, so reading both by one
     * index assumes they do.
     */
    void OnEmojiReactionReceivedInWebinar(int confInstType, int roomID, String[] emojis, int[] counts);

    void OnCheckCMRPrivilege(int confInstType, int roomID, int result, boolean hasCMREdit, String detailLink, boolean isOverUsed, long latestOverusedDate, long gracePeriodDate);

    void OnGalleryPlusWallpaperChanged(int confInstType, int roomID, long senderId, String wallPaperId);

    void OnZoomStreamingServiceSwitchChanged(int confInstType, int roomID, boolean isNewSwitch);

    void OnSessionBrandingAppearanceInfoResult(int confInstType, int roomID, boolean success);

    /**
     * The batch form of OnUserStatusChanged: each per-user value there has an array here, plus
     * uniqueUserIDArray, and a receiver reads them by a shared index, e.g. userIDArray[2] with
     * userActionArray[2] and isMyselfArray[2].
     */
    void OnBatchUserStatusChanged(int confInstType, int roomID, int userCMD, long[] userIDArray, long[] uniqueUserIDArray, int[] userActionArray, boolean[] isMyselfArray);

    /**
     * Progress and the result share this one callback, unlike resource files, whose progress and
     * end arrive through DownloadResourceFileProgress and DownloadResourceFileDone; a receiver
     * must read retCode and progress together to tell a running layout download from a finished
     * one.
     */
    void OnVideoLayoutDownload(int confInstType, int roomID, String layoutID, String xmlPath, int retCode, int progress);

    void OnCheckIfMeBelongsToSession(int confInstType, int roomID, boolean isBelongTo, String sessionID, boolean isNewSession);

    void OnReceiveStartSummaryRspMsg(int confInstType, int roomID, boolean isTimeout, boolean isDecline);

    void OnCMARegionStatusChanged(int confInstType, int roomID, String region, int status);

    void OnConfirmMultiVanityURLs(int confInstType, int roomID);

    void OnMsgAppInit(int confInstType, int roomID);

    void OnIndicatorAppStatusUpdated(int confInstType, int roomID, byte[] contentBytes);

    void NotifyCallTimeout(int confInstType, int roomID);

    void OnEmojiReactionReceived(int confInstType, int roomID, long senderID, String emojiContent);

    void OnWebinarLiteRegRequired(int confInstType, int roomID);

    void OnIndicatorTabReceived(int confInstType, int roomID, byte[] contentBytes);

    void OnHostBindTelNotification(int confInstType, int roomID, long operatorUserID, long boundUserID, boolean isBound);

    void OnVideoFaceAttributeStatusChanged(int confInstType, int roomID, int status);

    void OnUserStatusChanged(int confInstType, int roomID, int cmd, long userID, int userAction, boolean isMyself);

    void OnPTInvitationSent(int confInstType, int roomID, String name);

    void OnStartLiveTranscriptRequestReceived(int confInstType, int roomID, long fromUserID, boolean isAnonymous);

    void OnAnnotationShutDown(int confInstType, int roomID, long renderInfo);

    void OnSetSessionBrandingAppearanceResult(int confInstType, int roomID, boolean success);

    void OnShareMeetingChatStart(int confInstType, int roomID);

    void OnJumpToExternalURL(int confInstType, int roomID, String externalURL);

    void OnSimuliveMasterVideoPlayerChanged(int confInstType, int roomID, int oriJoinIndex, int nowJoinIndex);

    void OnCustom3DAvatarElementThumbDownloaded(int confInstType, int roomID, int type, int index, int category);

    /**
     * Unlike the other timeout-and-decline answers, this one repeats switchAction, so a receiver
     * can tell which switch was answered even though no request id comes back.
     */
    void OnReceiveSwitchAICResponseMsg(int confInstType, int roomID, boolean isTimeout, boolean isDecline, int switchAction);

    void OnAnnotationPageChanged(int confInstType, int roomID, int curPageIndex, int totalPageNum, int pageOp, int pageID);

    void OnIndicatorTabDeleted(int confInstType, int roomID, String tabID);

    void OnStartCMRRequestResponseReceived(int confInstType, int roomID, boolean isTimeout, boolean isDecline);

    void OnSuspendMeetingReceived(int confInstType, int roomID, long senderID, long suspendFeatures);

    void OnReceiveRequestToStartSummaryMsg(int confInstType, int roomID, String requestID, long senderID);

    void OnPbxCompliantMeetingCallStatusChanged(int confInstType, int roomID, int status);

    void OnRequestRealNameAuthSMS(int confInstType, int roomID, String requestID, int result);

    void OnActivateSpeakerItemListChanged(int confInstType, int roomID, byte[] activeItemsBytes);

    void OnVideoFECCCmd(int confInstType, int roomID, int command, long commander, long executive, long receiver, long cameraIndex, int reason, long userInfo);

    void OnGetPtUserZappStatus(int confInstType, int roomID, int state);

    void OnCustom3DAvatarAllElementsInAvatarDownloaded(int confInstType, int roomID, boolean result, int type, int index);

    void OnCustom3DAvatarElementDataUpdated(int confInstType, int roomID);

    void OnShareMeetingChatInfoChanged(int confInstType, int roomID);

    void OnWaitingRoomPresetAudioStatusChanged(int confInstType, int roomID);

    void OnRecvMoveGRIndication(int confInstType, int roomID, long sponsorUserID, int action);

    void OnRequestPassword(int confInstType, int roomID);

    void OnRecvCTAUpdateMessage(int confInstType, int roomID, String ctaID, int updateAction);

    void OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(int confInstType, int roomID, boolean result);

    void OnReceiveSwitchAICRequestMsg(int confInstType, int roomID, String requestID, long senderID, long aicOption, int switchAction);

    void OnWebinarNeedRegister(int confInstType, int roomID, boolean needRegister);

    /**
     * The sender's and receiver's ids arrive with their display names, so a receiver can show the
     * names without looking the users up.
     */
    void NotifyChatMessageReceived(int confInstType, int roomID, boolean isSelfSend, String msgID, long sender, String senderDisplayName, long receiver, String receiverDisplayName, String content, long time);

    void OnUserConfirmTosPrivacy(int confInstType, int roomID, String title, String description);

    void OnLoginSuccess(int confInstType, int roomID, int type);

    void OnSettingStatusChanged(int confInstType, int roomID, int settingOption);

    void OnChangeWebinarRoleReceive(int confInstType, int roomID, boolean isPromote);

    void OnShareMeetingChatStop(int confInstType, int roomID);

    /**
     * This answer names its sender as well as the agree flag, unlike the timeout-and-decline
     * answers, which name no one.
     */
    void OnLeaveCompanionModeRspReceived(int confInstType, int roomID, boolean isAgree, long senderID);

    void OnToggleZappFeature(int confInstType, int roomID, int state);

    void OnMyVideoDeviceRunStarted(int confInstType, int roomID, long renderInfo, int eRunType, String deviceID);

    void OnLeavingSilentModeStatusChanged(int confInstType, int roomID, long userID, boolean isLeavingSilentMode);

    void OnLeaveCompanionModeReqReceived(int confInstType, int roomID, long senderID);

    void OnVerifyMeetingInfo(int confInstType, int roomID, int type);

    void OnProctoringModeContextChanged(int confInstType, int roomID, byte[] contextBytes);

    void OnActivateCTAItemListChanged(int confInstType, int roomID, byte[] newActiveItemsBytes, byte[] newDeactiveItemsBytes);

    /**
     * Both amounts are doubles, so a ratio needs no cast: 512.0 of 2048.0 gives 0.25; with a total
     * of 0.0 the division gives NaN or infinity rather than an exception, so a receiver that shows
     * a percentage must check total first.
     */
    void DownloadResourceFileProgress(int confInstType, int roomID, String requestID, double complete, double total);

    void OnShareRenderEvent(int confInstType, int roomID, int type, long userID);

    /**
     * It takes a String requestID, as the progress callback does, which lets a receiver match the
     * end of a download to the progress it has been showing.
     */
    void DownloadResourceFileDone(int confInstType, int roomID, boolean success, String requestID, String savedPath);

    void OnVideoRenderEvent(int confInstType, int roomID, int type, long userID);

    void NotifyClosedCaptionMessageReceived(int confInstType, int roomID, String msgId, String content, long time);

    void NotifyRealtimeClosedCaptionMessageReceived(int confInstType, int roomID, String content);

    void OnVerifyPasswordResult(int confInstType, int roomID, boolean success);

    /**
     * Overloaded with OnConfStatusChanged(int, int, int, long): Java picks the method by the
     * argument list, so a call with three ints lands here and one with a further long lands there;
     * each is a separate method that an implementer must define.
     */
    void OnConfStatusChanged(int confInstType, int roomID, int eStatus);

    void OnPromoteConfirmReceive(int confInstType, int roomID, boolean agree, long userID);

    void OnRequestLocalLiveStreamPrivilegeReceived(int confInstType, int roomID, byte[] paramBytes);

    void OnConfStatusChanged(int confInstType, int roomID, int cmd, long ret);

    void NotifyLiveTranscriptionClosedCaptionMessageReceived(int confInstType, int roomID, byte[] contentBytes, int type);

    void OnUserConfirmStartArchive(int confInstType, int roomID, String title, String description);

    /**
     * Progress arrives as a whole-number percentage here, unlike DownloadResourceFileProgress,
     * which sends a completed amount and a total as doubles.
     */
    void NotifyWaitingRoomVideoDownloadProgress(int confInstType, int roomID, int percentage);

    /**
     * Same shape as OnRequestCTAUrlResult: a success flag and a destination URL, so one handler
     * can serve both if it is told which request was answered.
     */
    void OnRequestResourceUrlResult(int confInstType, int roomID, boolean success, String destURL);

    void OnRequestCTAUrlResult(int confInstType, int roomID, boolean success, String destURL);

    void OnChatMessageDeleted(int confInstType, int roomID, String msgID, int deleteBy);

    void OnRequestWaitingForHost(int confInstType, int roomID);

    void OnRequestUserConfirm(int confInstType, int roomID);

    /**
     * OnVerifyMeetingInfo passes only a type, and this result repeats that type next to the
     * outcome, which lets a receiver match a result to the check that was started.
     */
    void OnVerifyMeetingInfoResult(int confInstType, int roomID, int type, int result);

    void OnVerifyMyGuestRoleResult(int confInstType, int roomID, boolean isSuccess, boolean isGuest);
}
