/*
 * Holds in-memory meeting session state for the conference screens behind IConfSharedStorage,
 * mostly as plain flags that callers read and write directly. Many of the per-feature booleans are
 * not backing fields but views onto three private maps keyed by the FEATURE_ constants, so a
 * feature's flag reads false until it is set or reset. Assigning showCaptionType also forwards the
 * choice to the current LTT manager, and changing signLanguageId keeps the previous id so
 * canWatchSignLanguage can compare the two. Per-id E2E counts build up in a map until
 * clearE2eIdMap empties it.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.datasource

import android.net.Uri
import com.belrozo.videobox.confapp.meeting.datahelper.getCurrentLTTMgr
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage
import us.zoom.proguard.Logger
import us.zoom.proguard.StringUtil

class ConfSharedStorageDataSource : IConfSharedStorage {
    companion object {
        private const val TAG = "ConfSharedStorageDataSource"
        /**
         * SHOW_CAPTION_NOT_SET is the starting value and has no branch in updateShowCaptionType,
         * so assigning it changes no conference option.
         */
        const val SHOW_CAPTION_NOT_SET: Int = -1
        const val SHOW_CAPTION_DISABLE: Int = 0
        const val SHOW_CAPTION_ENABLE: Int = 1

        /**
         * Panel states for idpVerifyPanelMode: closed, authenticating, success or business page,
         * and failure page; the property starts at CLOSE.
         */
        const val IDP_VERIFY_PANEL_MODE_CLOSE = 0 // 关闭
        const val IDP_VERIFY_PANEL_MODE_AUTH = 1 // 认证中
        const val IDP_VERIFY_PANEL_MODE_SUCCESS = 2 // 认证成功、业务页面
        const val IDP_VERIFY_PANEL_MODE_FAIL = 3 // 认证失败页面


        /**
         * These are distinct map keys 0 to 4 for the three per-feature maps, not bit flags, so
         * they must stay unique.
         */
        const val FEATURE_AI_COMPINOIN = 0
        const val FEATURE_SUMMARY = 1
        const val FEATURE_SMART_RECORDING = 2
        const val FEATURE_CLOSE_CAPTION = 3
        const val FEATURE_LIVE_STREAM = 4

    }
    override var isCCTurnOnTipsShowed: Boolean = false
    override var isWebinarArchiveBeenShowed: Boolean = false
    override var isShowMyVideoInGalleryView: Boolean = true
    override var isMyVideoStarted: Boolean = false
    /**
     * The setter stores the value and then pushes it to the LTT manager on every assignment, even
     * when the value is unchanged; the initializer writes the field directly and does not call the
     * setter.
     */
    override var showCaptionType: Int = SHOW_CAPTION_NOT_SET
        set(value) {
            field = value
            updateShowCaptionType(value)
        }

    override var isWebinarReactionDialogShown = false
    override var isTransForming = false
    override var isNeedDelayReCreateContentViewPagerAdapter = false
    override var isUserLeftHind = false
    override var idpVerifyPanelMode = IDP_VERIFY_PANEL_MODE_CLOSE

    /**
     * Rooms never passed to setArchivedInBoRoom report false.
     */
    override fun isArchivedInBoRoom(boId: Long): Boolean {
        return mArchivedStateInBoRoomMap[boId] ?: false
    }

    override var canLobbyStartOrStop: Boolean = true
    override var isSummaryStarted = false
    /**
     * Maps an id to how many times updateE2eIdMap has seen it.
     */
    private val e2eIdMap = mutableMapOf<String, Int>()

    override fun clearE2eIdMap() = e2eIdMap.clear()

    /**
     * Null and empty ids both return 0 without a lookup, and every call writes a log line at error
     * level.
     */
    override fun getE2eCountById(id: String?): Int {
        if (id == null) {
            return 0
        }
        val result = if (id.isNotEmpty()) e2eIdMap[id] ?: 0 else 0
        Logger.e(TAG, "[getE2eCountById] id:$id, count:$result")
        return result
    }

    override var shouldShowShareFileTip: Boolean = false
    override var shareFileFromPT: Uri? = null
    /**
     * Resets the tip flag and the pending Uri together, so the tip cannot stay on for a file that
     * is gone.
     */
    override fun clearInfoForShareFileFromPT() {
        shouldShowShareFileTip = false
        shareFileFromPT = null
    }

    override var isExtendBottomSheetInThirtyShown: Boolean = false
    override var isExtendBottomSheetInSeventyShown: Boolean = false
    override var isExtendBottomSheetInSeventyNineShown: Boolean = false
    override var isManulRecreate: Boolean = false
    override var isUserCloseShareScreenLeagelNotice = false
    override var isUserCloseWhiteBoardLeagelNotice = false
    override var isUserCloseAnnotationLeagelNotice = false
    override var isProctoringEnterFullShareScreen: Boolean = false
    override var isShareChatStarted: Boolean = false

    /**
     * Null or empty ids are ignored. Otherwise the count grows by one, so three calls with "abc"
     * leave "abc" at 3.
     */
    override fun updateE2eIdMap(id: String?) {
        if (id == null) {
            return
        }
        if (id.isEmpty()) {
            return
        }
        // A missing entry means the id is new, and it starts at 1.
        val value = e2eIdMap[id]
        if (value != null) {
            if (e2eIdMap.put(id, value + 1) == null) {
                e2eIdMap.put(id, 1)
            }
        } else {
            e2eIdMap.put(id, 1)
        }
    }

    /**
     * Only a real change updates lastSignLanguageId. Assigning the same id again leaves the
     * previous id as it was.
     */
    override var signLanguageId: String = ""
        set(value) {
            if (field != value) {
                lastSignLanguageId = field
                field = value
            }
        }
    private var lastSignLanguageId: String? = ""
    /**
     * True only when the id moved between empty or null and non-empty, in either direction. For
     * example, "" to "A" gives true, "A" to "" gives true, "A" to "B" gives false, and the initial
     * "" and "" give false.
     */
    override val canWatchSignLanguage: Boolean
        get() = lastSignLanguageId != signLanguageId && (StringUtil.isEmptyOrNull(lastSignLanguageId) || StringUtil.isEmptyOrNull(signLanguageId))
    override var isAdmitAll: Boolean = true
    /**
     * This flag shares the FEATURE_AI_COMPINOIN key in the turned-off map with no other property.
     */
    override var isMeetingQuestionsTurnOffByMySelf: Boolean
        get() = mTurnOffByMySelfByFeatureMap[FEATURE_AI_COMPINOIN] ?: false
        set(value) {
            mTurnOffByMySelfByFeatureMap[FEATURE_AI_COMPINOIN] = value
        }
    /**
     * Every assignment is logged at error level with the new reason.
     */
    override var launchReason: Int = 0
        set(value) {
            field = value
            Logger.e(TAG, "[launchReason] reason:$value")
        }
    override var isSwitchSharing: Boolean = true
    override var isMuted: Boolean = true
    override var isVideoStoppedByMoveToBackground: Boolean = false
    /**
     * The OriginalHostJoined properties read false until set, or until resetIsOrignalJoinedMap
     * sets all of them to true.
     */
    override var isSmartRecordingOriginalHostJoined: Boolean
        get() = mOriginalHostJoinedByFeatureMap[FEATURE_SMART_RECORDING] ?: false
        set(value) {
            mOriginalHostJoinedByFeatureMap[FEATURE_SMART_RECORDING] = value
        }
    override var isSummaryOriginalHostJoined: Boolean
        get() = mOriginalHostJoinedByFeatureMap[FEATURE_SUMMARY] ?: false
        set(value) {
            mOriginalHostJoinedByFeatureMap[FEATURE_SUMMARY] = value
        }
    override var isAICompinoinOriginalHostJoined: Boolean
        get() = mOriginalHostJoinedByFeatureMap[FEATURE_AI_COMPINOIN] ?: false
        set(value) {
            mOriginalHostJoinedByFeatureMap[FEATURE_AI_COMPINOIN] = value
        }
    override var isCloseCaptionOriginalHostJoined: Boolean
        get() = mOriginalHostJoinedByFeatureMap[FEATURE_CLOSE_CAPTION] ?: false
        set(value) {
            mOriginalHostJoinedByFeatureMap[FEATURE_CLOSE_CAPTION] = value
        }
    override var isLiveStreamLabelOriginalHostJoined: Boolean
        get() = mOriginalHostJoinedByFeatureMap[FEATURE_LIVE_STREAM] ?: false
        set(value) {
            mOriginalHostJoinedByFeatureMap[FEATURE_LIVE_STREAM] = value
        }
    override var isSmartRecordingStartedByMySelf: Boolean
        get() = mStartedByMySelfByFeatureMap[FEATURE_SMART_RECORDING] ?: false
        set(value) {
            mStartedByMySelfByFeatureMap[FEATURE_SMART_RECORDING] = value
        }
    override var isSummaryStartedByMySelf: Boolean
        get() = mStartedByMySelfByFeatureMap[FEATURE_SUMMARY] ?: false
        set(value) {
            mStartedByMySelfByFeatureMap[FEATURE_SUMMARY] = value
        }
    override var isAICompinoinStartedByMySelf: Boolean
        get() = mStartedByMySelfByFeatureMap[FEATURE_AI_COMPINOIN] ?: false
        set(value) {
            mStartedByMySelfByFeatureMap[FEATURE_AI_COMPINOIN] = value
        }
    override var isCloseCaptionStartedByMySelf: Boolean
        get() = mStartedByMySelfByFeatureMap[FEATURE_CLOSE_CAPTION] ?: false
        set(value) {
            mStartedByMySelfByFeatureMap[FEATURE_CLOSE_CAPTION] = value
        }
    override var isLiveStreamLabelStartedByMySelf: Boolean
        get() = mStartedByMySelfByFeatureMap[FEATURE_LIVE_STREAM] ?: false
        set(value) {
            mStartedByMySelfByFeatureMap[FEATURE_LIVE_STREAM] = value
        }
    override var isSummaryTurnOffByMySelf: Boolean
        get() = mTurnOffByMySelfByFeatureMap[FEATURE_SUMMARY] ?: false
        set(value) {
            mTurnOffByMySelfByFeatureMap[FEATURE_SUMMARY] = value
        }
    /**
     * These maps back the per-feature properties above; each feature key holds one flag per map.
     */
    private val mOriginalHostJoinedByFeatureMap = mutableMapOf<Int, Boolean>()
    private val mStartedByMySelfByFeatureMap = mutableMapOf<Int, Boolean>()
    private val mTurnOffByMySelfByFeatureMap = mutableMapOf<Int, Boolean>()
    /**
     * This is another name for isWebinarArchiveBeenShowed, so writes through either name are
     * visible through both.
     */
    override var isWebinarArchiveShowed: Boolean
        get() = isWebinarArchiveBeenShowed
        set(value) {
            isWebinarArchiveBeenShowed = value
        }

    /**
     * This fills all five keys with true rather than clearing the map, so afterwards every
     * isXOriginalHostJoined property returns true.
     */
    override fun resetIsOrignalJoinedMap() {
        mOriginalHostJoinedByFeatureMap[FEATURE_AI_COMPINOIN] = true
        mOriginalHostJoinedByFeatureMap[FEATURE_SUMMARY] = true
        mOriginalHostJoinedByFeatureMap[FEATURE_SMART_RECORDING] = true
        mOriginalHostJoinedByFeatureMap[FEATURE_CLOSE_CAPTION] = true
        mOriginalHostJoinedByFeatureMap[FEATURE_LIVE_STREAM] = true
    }

    override var isFirstTimeShowQAHint: Boolean = false
    override var isFirstTimeUseNonVerbalFeedback = true
    override var normalShareSourceInPip : Triple<Int, Long, Long>? = null
    override var normalShareSourceInConf : Triple<Int, Long, Long>? = null

    override var currentWindowType: Int = 0
    override var lastShareUrl: String = ""
    override var tempScreenName: String = ""
    /**
     * Breakout room id to archived flag. This class only adds or overwrites entries and never
     * removes them.
     */
    private val mArchivedStateInBoRoomMap = mutableMapOf<Long, Boolean>()
    override fun setArchivedInBoRoom(boId: Long, isArchived: Boolean) {
        mArchivedStateInBoRoomMap[boId] = isArchived
    }
    override var isWaitingForReceiveManuelCC = true
    override var playbackPosition: Long = 0L
    override var isPlayWhenReady = true
    override var currentVolume: Float = 0F
    override var isFlashLightOn: Boolean = false
    override var isKeepFlashLightStatus: Boolean = false
    override var canShowMmrUpdateAlert = true
    override var canRestartConf: Boolean = false
    override var isVideoReceived = false
    override var isAudioReceived = false
    override var qaSortMethod: Int = -1
    override var isInDeviceTestMode = false
    override var isVideoOnBeforeShare: Boolean = false
    override var isVideoOnBeforePairZR = false
    override var galleryWallpaperPath: String? = null
    override var liveStreamLabelForZoomEvents: String? = null
    override var isAutoCalledOrCanceledCall: Boolean = false
    override var isLobbyTipShown: Boolean = false
    override var isTranscriptionLegelNoticeConfirmed = false

    // 属性值转变,隐藏字幕是否显示回调
    fun updateShowCaptionType(showCaptionType: Int) {
        // ENABLE turns conference option 1 on and DISABLE turns it off; any other value, NOT_SET
        // included, leaves the option untouched. Calling this directly does not change the stored
        // showCaptionType.
        getCurrentLTTMgr().run {
            when (showCaptionType) {
                SHOW_CAPTION_ENABLE -> {
                    setConfOption(1, true)
                }
                SHOW_CAPTION_DISABLE -> {
                    setConfOption(1, false)
                }
            }
        }
    }
}
