/*
 * Holds one lazily created instance of each meeting scene, of the meeting helper and of the
 * Mainboard, and hands them out through getters. Repeated calls on the same container return the
 * same object. MainBoardScene is built from the container's Mainboard, and ClosedCaptionScene from
 * its ZmMeetingInstHelper, so the first request for either also creates its dependency. Separate
 * containers share nothing.
 */
package us.zoom.biz_wrraper.di

import com.belrozo.videobox.mainboard.Mainboard

import us.zoom.proguard.ZmChatScene
import us.zoom.proguard.ClosedCaptionScene
import us.zoom.proguard.ZmJoinMeetingConfirmSceneImpl
import us.zoom.proguard.MainBoardScene
import us.zoom.proguard.MeetingCommonScene
import us.zoom.proguard.ZmRecordScene
import us.zoom.proguard.ZmMeetingInstHelper
import us.zoom.proguard.ZmVideoScene
import us.zoom.proguard.ZmViewShareScene
import us.zoom.proguard.ZmChatSceneImpl
import us.zoom.proguard.ZmRecordSceneImpl
import us.zoom.proguard.ClosedCaptionSceneImpl
import us.zoom.proguard.ZmViewShareSceneImpl
import us.zoom.proguard.ZmAudioScene
import us.zoom.proguard.MeetingCommonSceneImpl
import us.zoom.proguard.ZmSendShareScene
import us.zoom.proguard.ZmJoinMeetingConfirmScene
import us.zoom.proguard.MainBoardSceneImpl
import us.zoom.proguard.ZmAudioSceneImpl
import us.zoom.proguard.ZmSendShareSceneImpl
import us.zoom.proguard.ZmVideoSceneImpl

class ZmBizMgrDIContainer {

    /**
     * Kotlin's default lazy is synchronized, so each instance is created at most once even if
     * several threads ask for it first.
     */
    private val mainboard: Mainboard by lazy { Mainboard() }

    /**
     * Uses getMainboard() rather than building its own Mainboard, so this scene and callers of
     * getMainboard() see the same object.
     */
    private val mMainBoardScene: MainBoardScene by lazy { MainBoardSceneImpl(getMainboard()) }

    private val mMeetingCommonScene: MeetingCommonScene by lazy { MeetingCommonSceneImpl() }

    private val mZmAudioScene: ZmAudioScene by lazy { ZmAudioSceneImpl() }

    private val mZmVideoScene: ZmVideoScene by lazy { ZmVideoSceneImpl() }

    private val mZmSendShareScene: ZmSendShareScene by lazy { ZmSendShareSceneImpl() }

    private val mZmViewShareScene: ZmViewShareScene by lazy { ZmViewShareSceneImpl() }

    private val mZmJoinMeetingConfirmScene: ZmJoinMeetingConfirmScene by lazy { ZmJoinMeetingConfirmSceneImpl() }

    private val mZmMeetingInstHelper: ZmMeetingInstHelper by lazy { ZmMeetingInstHelper() }

    /**
     * Shares the helper returned by getMeetingInstHelper() instead of creating a second one.
     */
    private val mClosedCaptionScene: ClosedCaptionScene by lazy { ClosedCaptionSceneImpl(getMeetingInstHelper()) }

    private val mZmRecordScene: ZmRecordScene by lazy { ZmRecordSceneImpl() }

    private val mZmChatScene: ZmChatScene by lazy { ZmChatSceneImpl() }

    fun getClosedCaptionScene() = mClosedCaptionScene

    fun getMainBoardScene() = mMainBoardScene

    fun getMeetingCommonScene() = mMeetingCommonScene

    fun getZmAudioScene() = mZmAudioScene

    fun getChatScene() = mZmChatScene

    fun getJoinMeetingConfirmScene() = mZmJoinMeetingConfirmScene

    fun getMeetingInstHelper() = mZmMeetingInstHelper

    fun getRecordScene() = mZmRecordScene

    fun getSendShareScene() = mZmSendShareScene

    fun getVideoScene() = mZmVideoScene

    fun getViewShareScene() = mZmViewShareScene

    fun getMainboard() = mainboard
}
