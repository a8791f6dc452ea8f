package com.belrozo.videobox.confapp.meeting.datahelper.data

import android.net.Uri

interface IConfSharedStorage {

    var isInDeviceTestMode: Boolean

    /**
     * the volume of before
     */
    var currentVolume: Float

    /**
     * are we in the process of transforming from one activity to another
     */
    var isTransForming: Boolean

    /**
     * cache the launchReason to re-use latter
     */
    var launchReason: Int

    /**
     * should can restart conf when PT happened
     */
    var canRestartConf: Boolean
    var canLobbyStartOrStop: Boolean

    /**
     * Bo the user left hind detail room
     */
    var isUserLeftHind: Boolean

    /**
     * mute
     */
    var isMuted: Boolean

    /**
     * start video
     */
    var isMyVideoStarted: Boolean

    /**
     * PboStartParam: whether support audio or video
     */
    var isVideoReceived: Boolean
    var isAudioReceived: Boolean

    var isVideoOnBeforeShare: Boolean
    var isSwitchSharing: Boolean

    /**
     * whether video on before zoom room pair
     */
    var isVideoOnBeforePairZR: Boolean
    var isVideoStoppedByMoveToBackground: Boolean

    var showCaptionType: Int
    var qaSortMethod: Int

    /**
     * use for whether should show tip when stop share screen twice quickly
     */
    var shouldShowShareFileTip: Boolean

    var shareFileFromPT: Uri?
    fun clearInfoForShareFileFromPT()

    /**
     * store and update whether is connected AVS
     */
    var isAutoCalledOrCanceledCall: Boolean

    /**
     * store and update whether should delay recreate contentviewpageradapter when p2p call/escalate
     */
    var isNeedDelayReCreateContentViewPagerAdapter: Boolean

    /**
     * Whether is CC turn on tips showed
     */
    var isCCTurnOnTipsShowed: Boolean
    var isMeetingQuestionsTurnOffByMySelf: Boolean

    /**
     * Whether is summary started by other
     */
    var isSummaryStarted: Boolean
    var isSummaryStartedByMySelf: Boolean
    var isSummaryOriginalHostJoined: Boolean

    /**
     * Whether is User turn off summary
     */
    var isSummaryTurnOffByMySelf: Boolean
    var isUserCloseAnnotationLeagelNotice: Boolean
    var isUserCloseShareScreenLeagelNotice: Boolean
    var isUserCloseWhiteBoardLeagelNotice: Boolean
    var isLobbyTipShown: Boolean
    var tempScreenName: String
    var isFlashLightOn: Boolean
    var playbackPosition: Long
    var isPlayWhenReady: Boolean
    var isCloseCaptionStartedByMySelf: Boolean
    var isCloseCaptionOriginalHostJoined: Boolean
    var isLiveStreamLabelStartedByMySelf: Boolean
    var isLiveStreamLabelOriginalHostJoined: Boolean
    var isSmartRecordingStartedByMySelf: Boolean
    var isSmartRecordingOriginalHostJoined: Boolean
    var isAICompinoinStartedByMySelf: Boolean
    var isAICompinoinOriginalHostJoined: Boolean
    var galleryWallpaperPath: String?
    var isShowMyVideoInGalleryView: Boolean
    var lastShareUrl: String
    var signLanguageId: String
    val canWatchSignLanguage: Boolean
    var idpVerifyPanelMode: Int
    var isAdmitAll: Boolean
    var isExtendBottomSheetInSeventyShown: Boolean
    var isExtendBottomSheetInSeventyNineShown: Boolean
    var isExtendBottomSheetInThirtyShown: Boolean
    var isFirstTimeShowQAHint: Boolean
    var isTranscriptionLegelNoticeConfirmed: Boolean
    var isWebinarArchiveShowed: Boolean
    var isWebinarArchiveBeenShowed: Boolean
    var isWebinarReactionDialogShown: Boolean
    var isFirstTimeUseNonVerbalFeedback: Boolean

    /**
     * whether isOrignalJoined flags
     */
    fun resetIsOrignalJoinedMap()
    fun isArchivedInBoRoom(archivedId: Long): Boolean

    fun setArchivedInBoRoom(archivedId: Long, isArchived: Boolean)

    /**
     * MMR: Time to show mmr topup ui alert
     */
    var canShowMmrUpdateAlert: Boolean
    fun clearE2eIdMap()

    /**
     * PBO: set E2EIdMap
     */
    fun updateE2eIdMap(key: String?)

    /**
     * PBO: get E2EIdMap
     */
    fun getE2eCountById(key: String?): Int
    var isProctoringEnterFullShareScreen: Boolean
    var isKeepFlashLightStatus: Boolean
    var isWaitingForReceiveManuelCC: Boolean
    var isShareChatStarted: Boolean
    var isManulRecreate: Boolean

    /**
     * Share: Normal Share source in Pip (windowType, windowId, displayId)
     */
    var normalShareSourceInPip: Triple<Int, Long, Long>?

    /**
     * Share: Normal Share source in Conf (windowType, windowId, displayId)
     */
    var normalShareSourceInConf: Triple<Int, Long, Long>?

    /**
     * Embedded Browser: Current Browser Window Type
     */
    var currentWindowType: Int
    var liveStreamLabelForZoomEvents: String?
}
