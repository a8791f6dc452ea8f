/*
 * Coordinates push-to-talk channels for the SIP phone by sitting between the PTT service on the
 * PBX module, the app's UI listeners, the hardware and media-key press handlers, and a web bridge.
 * A channel goes through startChannel, onStartChannelResult, joinChannel and onJoinChannelResult;
 * leaving goes through leaveChannel, onLeaveChannelResult, stopChannel and onStopChannelResult,
 * which ends in releaseChannel. Talking is driven by key presses: tryToGetMic, then
 * startTalkingSession, then the SDK's onGetMicResult, with speakingTimer capping each turn and
 * stopTalking undoing it. All of this shares the singleton's mutable flags and channelMap.
 * registerListeners must run first, and destroy unsubscribes and clears that state.
 */
package com.belrozo.videobox.sip.ptt

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.belrozo.videobox.PTService
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.CmmSIPModuleManager
import com.belrozo.videobox.sip.server.IAudioControllerEventSinkUI
import com.belrozo.videobox.sip.server.ICallServiceListenerUI
import com.belrozo.videobox.sip.server.IDataServiceListenerUI
import com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI
import com.belrozo.videobox.sip.server.IModuleBaseListenerUI
import com.belrozo.videobox.sip.server.IPBXModuleListenerUI
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI
import com.belrozo.videobox.sip.server.SipCallStateMonitor
import com.belrozo.videobox.sip.server.SipCallUtils
import com.belrozo.videobox.sip.server.SipLineManager
import com.belrozo.videobox.util.NotificationMgr
import org.json.JSONObject
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService
import us.zoom.proguard.DeviceUtils
import us.zoom.proguard.LineRegisterResult
import us.zoom.proguard.LinkOpenHelper
import us.zoom.proguard.ListenerList
import us.zoom.proguard.Logger
import us.zoom.proguard.MediaKeyTracker
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.PttChannelBean
import us.zoom.proguard.PttChannelMapper
import us.zoom.proguard.PttStateNotifier
import us.zoom.proguard.PttTalkInfo
import us.zoom.proguard.ServiceActionHelper
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.StringUtil
import us.zoom.proguard.UiListener
import us.zoom.proguard.VibrateUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R

object CmmPttManager {
    /**
     * Added to the SDK's max speaking time once it is converted to milliseconds, e.g. 60 s gives
     * 60000 - 500 = 59500 ms, the same as DEFAULT_MAX_SPEAKING_MS.
     */
    private const val SPEAKING_MARGIN_MS = -500
    /**
     * Used as the countdown length when the service is missing or reports a non-positive limit.
     */
    private const val DEFAULT_MAX_SPEAKING_MS = 59500
    const val TAG = "CmmPttManager";

    /**
     * Only isOnlyDefaultChannel looks up this key.
     */
    private const val DEFAULT_CHANNEL_ID = "--123456--"

    /**
     * Vibration length for the speaking warning and for vibrateSpeaking; the error pattern in
     * vibrate ignores it.
     */
    private const val DELAY_MS = 500L
    const val TICK_MS = 1000L
    /**
     * onTick compares whole remaining seconds against this value to fire the warning vibration
     * once per turn.
     */
    const val WARNING_SECONDS = 9L
    /**
     * Keyed by channel id. reloadChannels fills it in SDK index order, and getChannelIndex and
     * getChannelList rely on that insertion order.
     */
    private val channelMap: LinkedHashMap<String, PttChannelBean> = LinkedHashMap()

    /**
     * Set while the press listener holds the key down and cleared on release or in
     * resetChannelState.
     */
    private var sessionActive = false
    /**
     * True between onChannelTalkStart and onChannelTalkEnd; onGetMicResult only pauses talk on
     * failure when this is false.
     */
    private var talking = false
    /**
     * True only after a successful onGetMicResult and until onReleaseMicResult succeeds;
     * stopTalking releases the mic only when this is set.
     */
    private var micHeld = false
    /**
     * Result of the last getMic request made by refreshSpeakingState; startTalkingSession starts a
     * new turn only while it is false.
     */
    private var speakingEnabled = false
    private var currentChannel: PttChannelBean? = null
    private var talkBean: PttTalkInfo? = null
    /**
     * Mirrors whether the key is currently down; onGetMicResult checks it to release a mic that
     * arrives after the key was let go.
     */
    private var callActive = false
    /**
     * The app's own record of the joined channel, which can differ from the SDK's joined channel;
     * several methods fall back to it when the SDK reports none.
     */
    private var joinedChannelId: String? = null
    /**
     * Filled from onGetMicResult so releaseCurrentMic can pass the same id back to releaseMic, and
     * zeroed on a successful release.
     */
    private var speechId = 0L
    /**
     * Tracks the last start or stop result and is not touched by resetChannelState;
     * checkStopChannelBeforeCall acts only while it is true.
     */
    private var channelStarted = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Must be declared before speakingTimer, because newSpeakingTimer reads it when the timer is
     * built during initialization.
     */
    private var maxSpeakingDuration = DEFAULT_MAX_SPEAKING_MS
    /**
     * Records media-key downs and ups so onMediaKeyUp can decide whether a press or a release
     * should fire.
     */
    private var mediaButtonTracker = MediaKeyTracker()

    /**
     * Maps a playback handle to its sound type for successful plays only, so OnSoundPlayEnd can
     * tell which sound ended.
     */
    private var soundHandleMap = HashMap<Int, Int>()
    private val channelUpdateListeners = ListenerList()
    /**
     * Looked up once and cached on first use by vibrate.
     */
    private var vibrator: Vibrator? = null
    /**
     * A CountDownTimer's length is fixed when it is built, so onJoinChannelResult replaces this
     * instance after fetching the channel's limit.
     */
    private var speakingTimer: CountDownTimer = newSpeakingTimer()
    /**
     * Ticks once per second for maxSpeakingDuration milliseconds and forces the end of the
     * speaking turn when the time runs out.
     */
    private fun newSpeakingTimer(): CountDownTimer = object : CountDownTimer(maxSpeakingDuration.toLong(), TICK_MS) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so a tick with 9500 ms remaining gives 9 and one with
            // 9999 ms also gives 9.
            val seconds = millisUntilFinished / 1000
            playTalkTone(seconds)
            // Fires when a tick's remaining time falls between 9000 and 9999 ms, which with
            // one-second ticks is normally a single tick.
            if (seconds == WARNING_SECONDS) {
                scheduleMicRequest()
            }
        }

        // Runs out the turn by stopping local talking state and then telling the SDK to drop the
        // mic.
        override fun onFinish() {
            stopTalking()
            sdkReleaseMic()
        }
    }

    /**
     * Runs reloadChannels' body under TASK_ID_UPDATE; its listener is attached in
     * registerListeners and detached in destroy.
     */
    private val asyncTaskHelper = PbxAsyncTaskHelper()
    private val taskListener = object : PbxAsyncTaskHelper.TaskListener {
        override fun onTaskFinished(taskId: Int) {
            Logger.e(TAG, "onTaskFinished taskId:$taskId")
            // Only the channel reload task notifies UI listeners, and it does so after channelMap
            // has been refilled.
            if (taskId == TASK_ID_UPDATE) {
                notifyChannelUpdated()
            }
        }
    }
    private const val TASK_ID_UPDATE = 1
    /**
     * Shared press handler for the hardware PTT receiver and for media keys routed through
     * onMediaKeyUp.
     */
    private val zebraListener = object : ZebraPttReceiver.PressListener {
        // Marks the key as down before the delayed mic request is posted, so that callActive is
        // already true when onGetMicResult arrives.
        override fun onActionDown() {
            sessionActive = true
            setCallActive(true)
            tryToGetMic()
            sdkEnableMic()
        }

        // Clears callActive before stopTalking, so a mic granted later is released at once by
        // onGetMicResult.
        override fun onActionUp() {
            sessionActive = false
            setCallActive(false)
            stopTalking()
            sdkDisableMic()
        }
    }

    /**
     * Stops the channel when a new call appears and tries to restart it once a call ends.
     */
    private val callListener = object : ICallServiceListenerUI.ICallServiceListenerAdapter() {
        override fun OnCallTerminate(callId: String, reason: Int) {
            super.OnCallTerminate(callId, reason)
            restartPreChannel()
        }

        override fun OnNewCallGenerated(callId: String, reason: Int) {
            super.OnNewCallGenerated(callId, reason)
            checkStopChannelBeforeCall()
        }

    }

    private val moduleListener = object : IModuleBaseListenerUI.ModuleBaseListenerAdapter() {
        override fun onModuleEvent() {
        }
    }

    /**
     * Asks for a channel sync when the login status reported is 1.
     */
    private val pbxListener = object : IPBXModuleListenerUI.IPBXModuleListenerAdapter() {
        override fun onZPNSLoginStatus(zPNSLoginError: Int, status: Int) {
            super.onZPNSLoginStatus(zPNSLoginError, status)
            if (status == 1) {
                syncPttChannel(false, 1000, 1)
            }
        }

    }

    /**
     * An active meeting audio session stops the channel, the same as a call starting.
     */
    private val meetingListener =
        object : IMeetingIntegrationServiceListenerUI.EmptyIMeetingIntegrationServiceListener() {
            override fun onMeetingAudioSessionStatus(active: Boolean) {
                super.onMeetingAudioSessionStatus(active)
                if (active) {
                    Logger.e(TAG, "OnMeetingAudioSessionStatus is on,stop channel")
                    checkStopChannelBeforeCall()
                }
            }
        }

    /**
     * Reacts to PBX feature option 124: action 0 tears PTT down completely, and action 1 reloads
     * the channel list.
     */
    private val dataListener = object : IDataServiceListenerUI.DefaultListener() {
        override fun OnPBXFeatureOptionsChanged(pbxFeatureOptionBitList: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
            if (pbxFeatureOptionBitList.isNullOrEmpty()) {
                return
            }
            if (PBXFeatureUtil.hasFeatureOption(pbxFeatureOptionBitList, 124)) {
                val enablePttFeature =
                    PBXFeatureUtil.getFeatureOption(pbxFeatureOptionBitList, 124)
                // Leaves the joined channel first, then clears local state through
                // releaseJoinedOrCurrent, and only then releases the SDK service.
                if (enablePttFeature != null && enablePttFeature.action == 0) {
                    Logger.e(TAG, "OnPBXFeatureOptionsChanged, ENABLE_PTT close")
                    val joinedChannelId = getJoinedChannelId()
                    if (joinedChannelId != null && !StringUtil.isEmptyOrNull(joinedChannelId)) {
                        leaveChannel(joinedChannelId, true)
                    }
                    releaseJoinedOrCurrent()
                    releaseFromSdk()
                } else if (enablePttFeature != null && enablePttFeature.action == 1) {
                    reloadChannels()
                    Logger.e(TAG, "OnPBXFeatureOptionsChanged, ENABLE_PTT open")
                }
            }
        }
    }

    /**
     * A successful line registration may restart the channel that the SDK still reports as joined.
     */
    private val lineListener = object : ISIPLineMgrEventSinkUI.LineEventAdapter() {
        override fun OnRegisterResult(lineId: String, result: LineRegisterResult?) {
            Logger.e(
                TAG,
                "OnRegisterResult, isRegistered:${result?.isRegistered()}"
            )
            if (result?.isRegistered() == true) {
                restartPreChannel()
            }
        }

    }

    /**
     * Type 47 is the sound playPressSound uses and type 48 the one playReleaseSound uses.
     */
    private val audioListener = object : IAudioControllerEventSinkUI.AudioEventAdapter() {
        override fun OnSoundPlayResult(type: Int, handle: Int, res: Boolean) {
            super.OnSoundPlayResult(type, handle, res)
            Logger.e(TAG, "OnSoundPlayResult:type:$type,handle:$handle,res:$res")
            // 按下提示音播放后短震动
            if (type == 47) {
                vibrate(SHORT_DELAY_MS)
                sdkCancelTalk()
            }
            // Failed plays are not recorded, so a later OnSoundPlayEnd for that handle finds no
            // type and just removes nothing.
            if (res) {
                soundHandleMap[handle] = type
            }
        }

        override fun OnSoundPlayEnd(handle: Int) {
            super.OnSoundPlayEnd(handle)
            Logger.e(TAG, "OnSoundPlayEnd,handle:$handle")
            val playType = soundHandleMap[handle]
            // The end of the release sound returns the notifier to idle.
            if (playType == 48) {
                PttStateNotifier.onIdle()
            }
            soundHandleMap.remove(handle)
        }

    }

    /**
     * Same stop and restart rules as callListener, driven by the SIP call state monitor.
     */
    private val sipListener = object : SipCallStateMonitor.SimpleCallListener() {
        override fun onCallStarted() {
            checkStopChannelBeforeCall()
        }

        override fun onCallEnded() {
            restartPreChannel()
        }
    }

    /**
     * Posted with a 100 ms delay by tryToGetMic and removed by stopTalking through
     * removeCallbacksAndMessages.
     */
    private val micRequestTask = Runnable {
        startTalkingSession()
    }

    private const val SHORT_DELAY_MS = 300L

    /**
     * Starts a speaking turn: it starts the countdown, signals the SDK, and asks for the mic on
     * the SDK's joined channel. If speaking is already enabled it only pauses talk in the SDK.
     */
    private fun startTalkingSession() {
        // 尚未拿到mic时开始倒计时并申请mic
        if (!speakingEnabled) {
            speakingTimer.start()
            sdkStartTalk()
            // speakingEnabled becomes whatever getMic returns; the final grant arrives later
            // through onGetMicResult.
            refreshSpeakingState()
        } else {
            sdkPauseTalk()
        }
    }

    private fun playPressSound() {
        // Sound type 47 is what audioListener matches to vibrate and cancel the talk cue.
        CmmSIPCallManager.getInstance().playSound("ptt_press.pcm", 47, 2)
    }

    private fun playReleaseSound() {
        // Sound type 48 is what audioListener matches to go idle when playback ends.
        CmmSIPCallManager.getInstance().playSound("ptt_release.pcm", 48, 2)
    }

    private fun sdkStartTalk() {
        PttSdk.startTalk()
    }

    private fun sdkStopTalk() {
        PttSdk.stopTalk()
    }

    private fun sdkPauseTalk() {
        PttSdk.pauseTalk()
    }

    private fun sdkCancelTalk() {
        PttSdk.cancelTalk()
    }

    private fun sdkResetTalk() {
        PttSdk.resetTalk()
    }

    private fun sdkReleaseMic() {
        PttSdk.releaseMic()
    }

    private fun sdkEnableMic() {
        PttSdk.enableMic()
    }

    private fun sdkDisableMic() {
        PttSdk.disableMic()
    }

    private fun getChannelCount(): Int {
        // Returns -1 without a service, which makes the reload loop run zero times.
        return getPttService()?.getChannelCount() ?: -1
    }

    /**
     * CmmPttReceiver is always registered. The hardware key receiver is registered only when the
     * key feature is on, the device check passes and it is not already registered, which prevents
     * double registration on repeated joins.
     */
    private fun registerReceivers() {
        CmmPttReceiver.register(VideoBoxApplication.getNonNullInstance())
        if (PBXFeatureUtil.isPttKeyEnabled() && DeviceUtils.isZebraDevice() && !ZebraPttReceiver.isRegistered()) {
            ZebraPttReceiver.register(VideoBoxApplication.getNonNullInstance(), zebraListener)
        }
    }


    /**
     * Does nothing unless notification 21 is showing; otherwise it asks PTService to remove it.
     */
    private fun removePttNotification() {
        Logger.e(TAG, "[removePttNotification]")
        if (!NotificationMgr.isNotificationShowing(VideoBoxApplication.getNonNullInstance(), 21)) {
            return
        }
        LinkOpenHelper.startService(VideoBoxApplication.getNonNullInstance(), Intent(PTService.ACTION_REMOVE_PTT_NOTIFICATION))
    }

    private fun unregisterReceivers() {
        CmmPttReceiver.unregister(VideoBoxApplication.getNonNullInstance())
        if (DeviceUtils.isZebraDevice() && ZebraPttReceiver.isRegistered()) {
            ZebraPttReceiver.unregister(VideoBoxApplication.getNonNullInstance())
        }
    }

    /**
     * Every SDK-backed method goes through this lookup and treats a null result as failure or as
     * an empty answer.
     */
    private fun getPttService(): IPTTService? {
        val module =
            CmmSIPModuleManager.getInstance().getPbxModule()
        if (module == null) {
            Logger.e(TAG, "getIPTTService, api null")
            return null
        }
        return module.getIPTTService()
    }

    //单位是毫秒
    private fun fetchMaxSpeakingDuration(): Int {
        // Example: 30 seconds from the service gives 29500 ms; 0, a negative value or a missing
        // service gives 59500.
        val res = getPttService()?.getMaxSpeakingSeconds()?.let {
            if (it > 0) {
                val res = it * 1000 + SPEAKING_MARGIN_MS;
                Logger.e(TAG, "[getMaxSpeakingDuration from sdk] :res:$res") ;res
            } else {
                DEFAULT_MAX_SPEAKING_MS
            }

        } ?: DEFAULT_MAX_SPEAKING_MS
        return res
    }

    private fun refreshSpeakingState(): Boolean {
        // False when the SDK reports no joined channel.
        speakingEnabled = getJoinedChannelIdFromSdk()?.let {
            getMic(it)
        } ?: false
        return speakingEnabled
    }

    val isSpeakingEnabled
        get() = speakingEnabled

    val isMicHeld
        get() = micHeld

    /**
     * Clears and refills channelMap from the SDK by index. If the service is missing it returns
     * before clearing, so the old list stays. Listeners are told through taskListener when the
     * task finishes.
     */
    fun reloadChannels() {
        asyncTaskHelper.runTask(taskId = TASK_ID_UPDATE) {
            // 从sdk重新拉取频道列表
            val service = getPttService() ?: return@runTask
            clearChannels()
            for (index in 0 until getChannelCount()) {
                service.getChannelByIndex(index)?.let {
                    putChannel(PttChannelMapper.fromProto(it))
                }
            }
        }
    }

    /**
     * Calls onChannelInfoUpdated on every registered listener.
     */
    fun notifyChannelUpdated() {
        Logger.e(TAG, "onChannelInfoUpdateImpl")
        val listeners = channelUpdateListeners.all
        for (listener in listeners) {
            (listener as OnChannelUpdateListener).onChannelInfoUpdated()
        }
    }

    /**
     * After reloading, it leaves the joined channel if the SDK no longer knows it; fetchChannel
     * also returns null when the service is missing.
     */
    fun handleChannelUpdated() {
        Logger.e(TAG, "onChannelUpdated")
        reloadChannels()
        PttStateNotifier.onChannelsUpdated()
        joinedChannelId?.let {
            if (fetchChannel(it) == null) {
                leaveChannel(joinedChannelId!!, true)
            }
        }

    }

    /**
     * A conference process starting is handled like a call starting.
     */
    fun onConfProcessStarted() {
        Logger.e(TAG, "onConfProcessStarted")
        checkStopChannelBeforeCall()

    }

    fun onConfProcessStopped() {
        Logger.e(TAG, "onConfProcessStopped")
        restartPreChannel()
    }

    /**
     * Prefers the channel the SDK reports as joined and falls back to the app's joinedChannelId,
     * so local state is reset even when the two disagree.
     */
    fun releaseJoinedOrCurrent() {
        //释放频道sdk和app不同步的场景
        val currentJoinedId = getJoinedChannelIdFromSdk()
        if (StringUtil.isEmptyOrNull(currentJoinedId)) {
            releaseChannel(joinedChannelId)
        } else {
            releaseChannel(currentJoinedId)
        }
    }

    /**
     * Releases the whole PTT service, not just one channel; used after the feature is switched
     * off.
     */
    fun releaseFromSdk() {
        getPttService()?.let {
            it.release()
            Logger.e(TAG, "releaseFromSdk")
        }
    }

    /**
     * Uses the SDK's joined channel if there is one, else joinedChannelId, else returns false. A
     * false from releaseMic does not trigger the fallback, because the elvis operator only acts on
     * null.
     */
    fun releaseCurrentMic(): Boolean {
        return getJoinedChannelIdFromSdk()?.let {
            releaseMic(it, speechId)
        } ?: joinedChannelId?.let {
            releaseMic(joinedChannelId!!, speechId)
        } ?: false
    }

    /**
     * Hooks the SDK service to the event sink singleton whose events reach the listeners added
     * through addSdkListener.
     */
    fun registerSdkListener() {
        getPttService()?.registerEventSink(IPTTServiceEventSinkUI.getInstance())
    }

    fun unregisterSdkListener() {
        getPttService()?.unregisterEventSink(IPTTServiceEventSinkUI.getInstance())
    }

    /**
     * Despite the name, this goes through isChannelStartable, which actually asks the service to
     * start the SDK's joined channel.
     */
    fun isJoinedChannelStartable(): Boolean {
        return getJoinedChannelIdFromSdk()?.let {
            (isChannelStartable(it))
        } ?: false
    }

    /**
     * Stops the channel the SDK reports as joined; returns false when there is none.
     */
    fun stopCurrentChannel(): Boolean {
        return getSdkChannel()?.let {
            stopChannel(it.getChannelId())
        } ?: false
    }

    fun getChannelList(): List<PttChannelBean> {
        //拷贝一分list，避免整个list触发改变，
        val list = mutableListOf<PttChannelBean>()
        for ((_, value) in channelMap) {
            list.add(value)
        }
        return list
    }

    /**
     * Calls startChannel with no srid, so a start made here sends no result to the web side.
     */
    fun isChannelStartable(channelId: String): Boolean {
        return startChannel(channelId, null)
    }

    /**
     * Any entry equal to the listener is removed before adding, so the same listener ends up
     * registered once.
     */
    fun addChannelUpdateListener(listener: OnChannelUpdateListener?) {
        //防止加重复key记录问题
        if (listener == null) {
            return
        }
        val listeners = channelUpdateListeners.all
        for (uiListener in listeners) {
            if (uiListener == listener) {
                removeChannelUpdateListener(listener)
            }
        }
        channelUpdateListeners.add(listener)
    }

    fun removeChannelUpdateListener(listener: OnChannelUpdateListener?) {
        if (listener == null) {
            return
        }
        channelUpdateListeners.remove(listener)
    }

    /**
     * With RECORD_AUDIO granted, the mic request runs 100 ms later on the main looper. Without it,
     * a permission request is shown only if a front activity is active, and no talk starts.
     */
    fun tryToGetMic() {
        val isPermissionGranted = VideoBoxApplication.getNonNullInstance().checkSelfPermission(
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (isPermissionGranted) {
            mainHandler.postDelayed(micRequestTask, 100L)
        } else {
            val activity: ZMActivity? = ZMActivity.getFrontActivity()
            if (activity != null && activity.isActive()) {
                activity.zm_requestPermissions(
                    ZmPermissionUIUtils.getRecordAudioPermissions(activity),
                    76
                )
            }
           Logger.e(TAG, "tryToGetMic, no RECORD_AUDIO permission")

        }
    }
    /**
     * Undoes a speaking turn: it releases a held mic, cancels the countdown, drops every pending
     * callback on mainHandler including micRequestTask, and clears callActive.
     */
    fun stopTalking() {
        if (micHeld) {
            releaseCurrentMic()
        }
        speakingTimer.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        setCallActive(false);
    }

    /**
     * Only vibrates for DELAY_MS; the countdown calls it as the nine-second warning.
     */
    fun scheduleMicRequest() {
        vibrate(DELAY_MS)
    }

    /**
     * Unsubscribes the same listeners registerListeners added, detaches and releases the task
     * helper, resets the joined channel's state and empties channelMap.
     */
    fun destroy() {
        SipLineManager.getInstance().removeListener(lineListener)
        IModuleBaseListenerUI.getInstance().removeListener(moduleListener)
        IPBXModuleListenerUI.instance.removeListener(pbxListener)
        ICallServiceListenerUI.instance.removeListener(callListener)
        IDataServiceListenerUI.instance.removeListener(dataListener)
        IMeetingIntegrationServiceListenerUI.getInstance().removeListener(meetingListener)
        IAudioControllerEventSinkUI.getInstance().removeListener(audioListener)
        SipCallStateMonitor.getInstance().removeListener(sipListener)
        asyncTaskHelper.setTaskListener(null)
        asyncTaskHelper.release()
        releaseJoinedOrCurrent()
        clearChannels()
    }

    fun setJoinedChannelId(joinedChannelId: String?) {
        // The qualifier is needed because the parameter shadows the property.
        CmmPttManager.joinedChannelId = joinedChannelId
    }

    fun getJoinedChannelId(): String? {
        return joinedChannelId
    }

    fun getCurrentChannel(): PttChannelBean? {
        return currentChannel
    }

    /**
     * Builds a fresh bean from the SDK's joined channel each call, so it can differ from the bean
     * held in channelMap.
     */
    fun getSdkChannel(): PttChannelBean? {
        return getPttService()?.getJoinedChannel()?.let {
            PttChannelMapper.fromProto(it)
        }
    }

    fun getJoinedChannelIdFromSdk(): String? {
        return getSdkChannel()?.getChannelId().also {
            Logger.e(TAG, "getJoinedChannelIdFromSdk:$it")
        }

    }

    fun getMaxSpeakingDuration(): Int {
        return maxSpeakingDuration
    }

    fun getTalkBean(): PttTalkInfo? {
        return talkBean
    }

    /**
     * Must run before PTT events are expected. It ends by trying to restart the channel the SDK
     * still reports as joined.
     */
    fun registerListeners() {
        SipLineManager.getInstance().addListener(lineListener)
        IModuleBaseListenerUI.getInstance().addListener(moduleListener)
        IPBXModuleListenerUI.instance.addListener(pbxListener)
        ICallServiceListenerUI.instance.addListener(callListener)
        IDataServiceListenerUI.instance.addListener(dataListener)
        IMeetingIntegrationServiceListenerUI.getInstance().addListener(meetingListener)
        IAudioControllerEventSinkUI.getInstance().addListener(audioListener)
        SipCallStateMonitor.getInstance().addListener(sipListener)
        asyncTaskHelper.setTaskListener(taskListener)
        restartPreChannel()
    }

    val hasCurrentChannel
        get() = currentChannel != null

    val isChannelStarted
        get() = channelStarted

    val isSessionActive
        get() = sessionActive

    /**
     * Example: an empty map gives true; a single entry gives true only if its key is
     * DEFAULT_CHANNEL_ID; two or more entries give false.
     */
    val isOnlyDefaultChannel
        get() = channelMap.size.let { size ->
            when {
                size > 1 -> false
                size == 1 -> {
                    channelMap[DEFAULT_CHANNEL_ID] != null
                }

                else -> {
                    true
                }
            }
        }

    val isCallActive
        get() = callActive

    val isTalking
        get() = talking


    private fun copyChannelMap(): LinkedHashMap<String, PttChannelBean> {
        val map = LinkedHashMap<String, PttChannelBean>()
        for ((key, value) in channelMap) {
            map[key] = value
        }
        return map
    }

    private fun clearChannels() {
        channelMap.clear()
    }

    fun setTalkBean(talkBean: PttTalkInfo?) {
        CmmPttManager.talkBean = talkBean
    }

    fun setTalking(talking: Boolean) {
        CmmPttManager.talking = talking
    }

    fun setCallActive(callActive: Boolean) {
        CmmPttManager.callActive = callActive
    }


    /**
     * Clears all app-wide talk and join state and the flags on the channel's bean. A null or
     * unknown id leaves the beans alone, and channelStarted is not changed here.
     */
    private fun resetChannelState(channelId: String?) {
        CmmPttManager.joinedChannelId = null
        currentChannel = null
        talking = false
        channelMap[channelId]?.setTalking(false)
        channelMap[channelId]?.setJoined(false)
        channelMap[channelId]?.setStarted(false)
        channelMap[channelId]?.setActiveCount(0)
        channelMap[channelId]?.setMicHeld(false)
        sessionActive = false
        talkBean = null
        micHeld = false
        speakingEnabled = false
        setCallActive(false)
    }


    /**
     * Forwards the remaining whole seconds to PttSdk on every countdown tick.
     */
    private fun playTalkTone(secondsUntilFinished: Long) {
        PttSdk.onSpeakingTick(secondsUntilFinished)
    }

    /**
     * A start result of 0 goes on to join the channel; any other result releases local state for
     * that id. Empty ids are ignored.
     */
    fun onStartChannelResult(res: Int, channelId: String?) {
        Logger.e(TAG, "onStartChannelResult，res=$res, channelId=$channelId")
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }
        when (res) {
            0 -> {
                channelStarted = true
                channelMap[channelId]?.setStarted(true)
                joinChannel(channelId!!)
                PttStateNotifier.onChannelActive()
                Logger.e(TAG, "onStartChannelResult success")
            }

            else -> {
                channelStarted = false
                channelMap[channelId]?.setStarted(false)
                Logger.e(TAG, "onStartChannelResult failed")
                releaseChannel(channelId)
            }
        }
    }

    /**
     * On success it clears local state and sends event status 0 to the web side. Whatever the
     * result, any pending stop request gets its reply.
     */
    fun onStopChannelResult(res: Int, channelId: String?) {
        Logger.e(TAG, "onStopChannelResult，res=$res, channelId=$channelId")
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }
        when (res) {
            0 -> {
                channelStarted = false
                Logger.e(TAG, "onStopChannelResult success")
                releaseChannel(channelId)
                triggerEventToWeb(0, channelId)
            }

            else -> {
                channelStarted = true
                Logger.e(TAG, "onStopChannelResult failed")
            }
        }
        // resetChannelState does not clear the stop srid, so it is still on the bean here after a
        // successful release.
        sendStoppedResultToWeb(res, channelId)
    }

    /**
     * On success the app's joined state is set up and the countdown is rebuilt with the channel's
     * limit. On failure the started channel is stopped. Either way, a pending start request gets
     * its reply.
     */
    fun onJoinChannelResult(res: Int, channelId: String?) {
        Logger.e(TAG, "onJoinChannelResult，res=$res, channelId=$channelId")
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }
        when (res) {
            0 -> {
                // The foreground service and the key receivers are started only once a join
                // succeeds.
                ServiceActionHelper.doServiceActionInFront(PTService.ACTION_START_PTT, PTService::class.java)
                registerReceivers()
                joinedChannelId = channelId
                currentChannel = getChannel(channelId!!)
                channelMap[channelId]?.setJoined(true)
                // The new limit applies only to the timer created next, which is why the old one
                // is cancelled and replaced.
                maxSpeakingDuration = fetchMaxSpeakingDuration()
                speakingTimer.cancel()
                speakingTimer = newSpeakingTimer()
                PttStateNotifier.onChannelActive()
                triggerEventToWeb(4, channelId)
                Logger.e(
                    TAG,
                    "onJoinChannelResult success,channelId=$channelId,maxSpeakTime:$maxSpeakingDuration"
                )
            }

            else -> {
                channelMap[channelId]?.setJoined(false)
                Logger.e(
                    TAG,
                    "onJoinChannelResult failed, res=$res, channelId=$channelId"
                )
                channelId?.let {
                    stopChannel(channelId)
                }


            }
        }
        sendJoinedResultToWeb(res, channelId)
    }

    /**
     * Sends a reply only when startChannel stored a start srid for this channel, and clears it
     * first so each request is answered once. Results 1 and 2 carry a localized message; any other
     * result carries an empty one.
     */
    private fun sendJoinedResultToWeb(res: Int, channelId: String?) {
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }
        val srid: String? = channelMap[channelId]?.getStartSrid()
        if (StringUtil.isEmptyOrNull(srid)) {
            return
        }
        channelMap[channelId]?.setStartSrid(null)

        val error: String = when (res) {
            1 -> {
                VideoBoxApplication.getNonNullAppContext().getString(R.string.zm_ptt_join_channel_full_error_title_745941)
            }
            2 -> {
                VideoBoxApplication.getNonNullAppContext().getString(R.string.zm_ptt_channel_start_error_during_call_title_570522)
            }
            else -> {
                ""
            }
        }
        try {
            val obj = JSONObject()
            obj.put("channel_id", channelId)
            obj.put("error_msg", error)
            obj.put("error_code", res)
            val ptService = ServiceLocator.getInstance().getService(IZmZappInternalPtService::class.java)
            ptService?.sendResultToWeb(srid, obj.toString())
        } catch (e: Exception) {
            Logger.e(TAG, "checkSendJoinedResultToWeb, error :$e")
        }
    }


    /**
     * A successful leave chains into stopChannel, whose result arrives later through
     * onStopChannelResult; failures are only logged.
     */
    fun onLeaveChannelResult(res: Int, channelId: String?) {
        Logger.e(TAG, "onLeaveChannelResult，res=$res, channelId=$channelId")
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }
        when (res) {
            0 -> {
                Logger.e(TAG, "onLeaveChannelResult success")
                stopChannel(channelId!!)
                joinedChannelId = null
                currentChannel = null
                channelMap[channelId]?.setJoined(false)
                PttStateNotifier.onIdle()
            }

            else -> {
                Logger.e(TAG, "onLeaveChannelResult failed")
            }
        }
    }

    /**
     * Marks someone else as speaking; with a bean it also refreshes the notification and flags
     * that channel's bean.
     */
    fun onChannelTalkStart(bean: PttTalkInfo?) {
        Logger.e(TAG, "onChannelTalkStart,bean = $bean")
        talking = true
        if (bean != null) {
            talkBean = bean
            NotificationMgr.updatePttNotification(VideoBoxApplication.getNonNullInstance())

            channelMap[bean.getChannelId()]?.setTalking(true)
        }
        PttStateNotifier.onOtherSpeaking()
    }

    /**
     * Clears talkBean even when the bean passed in is null, and always returns the notifier to
     * idle.
     */
    fun onChannelTalkEnd(bean: PttTalkInfo?) {
        Logger.e(TAG, "onChannelTalkEnd,bean = $bean")
        talking = false
        talkBean = null
        if (bean != null) {
            NotificationMgr.updatePttNotification(VideoBoxApplication.getNonNullInstance())
            channelMap[bean.getChannelId()]?.setTalking(false)
        }
        PttStateNotifier.onIdle()

    }

    /**
     * Only result 0 changes state; it undoes what onGetMicResult set and resets the SDK talk cue.
     * The property qualifier is needed because the parameter has the same name.
     */
    fun onReleaseMicResult(res: Int, channelId: String?, speechId: Long) {
        Logger.e(TAG, "onReleaseMicResult, res=%d, channelId=%s", res, channelId)
        when (res) {
            0 -> {
                CmmPttManager.speechId = 0
                micHeld = false
                channelMap[channelId]?.setMicHeld(false)

                speakingEnabled = false
                NotificationMgr.updatePttNotification(VideoBoxApplication.getNonNullInstance())
                sdkResetTalk()
            }

            else -> {
            }
        }
    }

    fun getChannelIndex(id: String?): Int {
        if (StringUtil.isEmptyOrNull(id)) {
            return -1
        }
        var index = 0
        val listeners = channelMap.entries
        for ((_, value) in listeners) {
            if (value.getChannelId() == id) {
                return index
            }
            index++
        }
        return -1
    }

    fun releaseChannel(id: String?) {
        Logger.e(TAG, "release, channelId:${id}")
        PttStateNotifier.onIdle()
        PttStateNotifier.onReleased()
        resetChannelState(id)
        unregisterReceivers()

    }

    fun getSdkChannelByIndex(index: Int): PttChannelBean? {
        val channelList = getPttService()?.getChannelByIndex(index)
        if (channelList != null) {
            return PttChannelMapper.fromProto(channelList)
        } else {
            return null
        }
    }

    /**
     * Empty ids are ignored. On success the speech id is kept for the later release; on failure
     * the turn is torn down and an error vibration plays.
     */
    fun onGetMicResult(res: Int, channelId: String?, speechId: Long) {
        Logger.e(TAG, "onGetMicResult, res=%d, channelId=%s", res, channelId)
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }

        when (res) {
            0 -> {
                CmmPttManager.speechId = speechId
                micHeld = true
                channelMap[channelId]?.setMicHeld(true)
                // 按键已抬起，直接释放mic
                if (!callActive) {
                    releaseMic(channelId!!, speechId)
                } else {
                    PttStateNotifier.onSelfSpeaking()
                    // This press sound is what triggers the short vibration and sdkCancelTalk in
                    // audioListener.
                    playPressSound()
                    NotificationMgr.updatePttNotification(VideoBoxApplication.getNonNullInstance())
                }

            }

            else -> {
                // Speaking is disabled before stopTalking, and talk is paused in the SDK only when
                // no one else is speaking.
                speakingEnabled = false
                if (!talking) {
                    sdkPauseTalk()
                }
                stopTalking()
                sdkStopTalk()
                mediaButtonTracker.reset()
                //没拿到权限，短震动
                vibrateSpeaking(true)
            }
        }
    }

    /**
     * A channel with the same id replaces the earlier entry but keeps its original position.
     */
    private fun putChannel(channel: PttChannelBean) {
        channelMap[channel.getChannelId()] = channel
    }

    /**
     * Falls back to the SDK when the id is not in the local map; that result is not added to
     * channelMap.
     */
    fun getChannel(channelId: String): PttChannelBean? {
        val ch = channelMap[channelId]
        return ch ?: fetchChannel(channelId)
    }

    fun fetchChannel(channelId: String): PttChannelBean? {
        return getPttService()?.getChannelById(channelId)?.let { channel ->
            PttChannelMapper.fromProto(channel)
        }
    }

    fun vibrateSpeaking(isError: Boolean) {
        vibrate(DELAY_MS, isError)
    }

    /**
     * Does nothing when VibrateUtils says vibration is unavailable or the device has no vibrator.
     * From API 31 the default vibrator comes from VibratorManager; below that it comes from
     * VIBRATOR_SERVICE. From API 29 VibrationEffect is used, otherwise the older calls.
     */
    fun vibrate(duration: Long, isError: Boolean = false) {
        if (VibrateUtils.canVibrate(
                VideoBoxApplication.getNonNullInstance()
            )
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (vibrator == null) {
                    vibrator =
                        (VideoBoxApplication.getNonNullInstance().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                }
                vibrator?.let {
                    if (!it.hasVibrator()) {
                        return
                    }
                    // The waveform waits 0 ms, vibrates 150, pauses 50 and vibrates 150 again;
                    // duration is ignored for errors.
                    val vibrationEffect = if (isError) {
                        VibrationEffect.createWaveform(
                            longArrayOf(0, 150, 50, 150),
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    } else {
                        VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE)
                    }
                    vibrator!!.vibrate(vibrationEffect)
                    Logger.e(TAG, "micPhone vibrate")
                }


            } else {
                if (vibrator == null) {
                    vibrator =
                        VideoBoxApplication.getNonNullInstance().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                }
                vibrator?.let {
                    if (!it.hasVibrator()) {
                        return
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val vibrationEffect = if (isError) {
                            VibrationEffect.createWaveform(
                                longArrayOf(0, 150, 50, 150),
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        } else {
                            VibrationEffect.createOneShot(
                                duration,
                                VibrationEffect.DEFAULT_AMPLITUDE
                            )
                        }
                        vibrator!!.vibrate(vibrationEffect)
                    } else {
                        if (isError) {
                            // A repeat index of -1 plays the pattern once.
                            vibrator!!.vibrate(longArrayOf(0, 150, 50, 150), -1)
                        } else {
                            vibrator!!.vibrate(duration)
                        }
                    }
                    Logger.e(TAG, "micPhone vibrate")
                }

            }
        }

    }

    private fun setPttPushInfo(info: PhoneProtos.PTTPushInfoProto) {
        getPttService()?.let {
            Logger.e(TAG, "setPTTPushInfo, info:$info")
            it.setPushInfo(info)
        }
    }

    fun setPushToken(deviceType: Long, token: String) {
        val builder = PhoneProtos.PTTPushInfoProto.newBuilder()
        builder.setToken(token)
        builder.setDeviceType(deviceType)
        val info = builder.build()
        setPttPushInfo(info)
    }

    fun setMicEnabled(enabled: Boolean): Boolean {
        return getJoinedChannelIdFromSdk()?.let {
            leaveChannel(it, enabled)
        } ?: false
    }

    /**
     * Only asks the service; the grant itself arrives through onGetMicResult.
     */
    fun getMic(channelId: String): Boolean {
        val res = getPttService()?.getMic(channelId) ?: false
        Logger.e(TAG, "getMic, res=$res,channelId=$channelId")
        return res
    }

    fun leaveChannel(channelId: String, ifRemoveNotification: Boolean): Boolean {
        return leaveChannel(channelId, null, ifRemoveNotification)
    }


    /**
     * true means the request was accepted; the outcome arrives through onStopChannelResult.
     */
    fun stopChannel(channelId: String): Boolean {
        val res = getPttService()?.stopChannel(channelId) ?: false
        Logger.e(TAG, "stopChannel, channelId=$channelId, isSuccess=$res")
        if (res) {
            PttStateNotifier.onIdle()
        }
        return res
    }

    //获取频道状态
    fun getChannelState(channelId: String): Int {
        // Returns 0 when the service is missing, which is also the state restartPreChannel treats
        // as restartable.
        return getPttService()?.getChannelState(channelId) ?: 0
    }

    /**
     * Reads the member count cached on the local bean, not the SDK; empty or unknown ids give 0.
     */
    fun getChannelStatus(channelId: String?): Int {
        if (StringUtil.isEmptyOrNull(channelId)) {
            return 0
        }
        return channelMap[channelId]?.getActiveCount() ?: 0
    }

    /**
     * Ignored unless the SDK reports state 4 for the channel. Example: status 0 is stored and
     * announced as 1, while status 3 stays 3.
     */
    fun setChannelStatus(channelId: String?, status: Int) {
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }
        if (getChannelState(channelId!!) != 4) {
            return
        }

        // 成员数为0时按1计
        channelMap[channelId]?.let { channel ->
            val activeCount = if (status == 0) status + 1 else status
            channel.setActiveCount(activeCount)
            notifyChannelMembersUpdated(channelId, activeCount)
        }

    }

    fun joinChannel(channelId: String): Boolean {
        val res = getPttService()?.joinChannel(channelId) ?: false
        Logger.e(TAG, "joinChannel, res=$res,channelId=$channelId")
        return res
    }

    /**
     * Refuses while a call or conference blocks PTT, and also when a front activity exists and PTT
     * permissions are missing; with no front activity the permission check is skipped. On
     * acceptance it stores srid so the join result can be answered later.
     */
    fun startChannel(
        channelId: String,
        srid: String? = null
    ): Boolean {
        if (checkNotInCall()) {
            return false
        }
        (ZMActivity.getFrontActivity()?.let {
            ZmPermissionUIUtils.getMissingPttPermissions(
                it
            )
        }?.let {
            if (it.isNotEmpty()) {
                return false

            }
        })

        val res = getPttService()?.startChannel(channelId) ?: false
        if (res) {
            channelMap[channelId]?.setStartSrid(srid)
        }
        Logger.e(TAG, "startChannel, channelId=$channelId, isSuccess=$res")
        return res
    }

    /**
     * Returns true, after showing an explanatory dialog on any front activity, when PTT cannot be
     * used because of a call or conference.
     */
    fun checkNotInCall(): Boolean {
        if (!canUsePtt()) {
            val activity: AppCompatActivity? =
                ZMActivity.getFrontActivity()
            if (activity != null) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.zm_ptt_channel_start_error_during_call_title_570522))
                builder.setPositiveButton(R.string.zm_lobby_result_ok_335919) { _, _ ->
                }
                builder.setMessage(activity.getString(R.string.zm_ptt_channel_start_error_during_call_content_570522))
                val alertDialog = builder.create()
                alertDialog.show()
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Restarts the channel the SDK still reports as joined only when PTT is usable and the SDK
     * reports state 0 for it; the dialog path in startChannel is not hit, because canUsePtt is
     * checked first.
     */
    fun restartPreChannel() {
        if (!canUsePtt()) {
            return
        }
        val channel = getSdkChannel()
        if (channel != null) {
            Logger.e(TAG, "[CheckAndRestartPreChannel] start")
            if (getChannelState(channel.getChannelId()) == 0) {
                isChannelStartable(channel.getChannelId())
                Logger.e(TAG, "[CheckAndRestartPreChannel] end")
            }
        }
    }

    /**
     * Only acts while channelStarted is true; any speaking turn is ended before the SDK's joined
     * channel is stopped.
     */
    private fun checkStopChannelBeforeCall() {
        Logger.e(TAG, "[checkStopChannelBeforeCallAndMeeting] start")
        if (channelStarted) {
            if (micHeld || speakingEnabled) {
                stopTalking()
            }
            stopCurrentChannel()
            Logger.e(TAG, "[checkStopChannelBeforeCallAndMeeting] end")
        }
    }


    fun addSdkListener(l: IPTTServiceEventSinkUI.EventListener) {
        IPTTServiceEventSinkUI.getInstance().addListener(l)
    }

    fun removeSdkListener(l: IPTTServiceEventSinkUI.EventListener) {
        IPTTServiceEventSinkUI.getInstance().removeListener(l)
    }

    /**
     * PTT is usable only with no active SIP call, no running conference process, no active call id
     * and no other call active.
     */
    private fun canUsePtt(): Boolean {
        return !CmmSIPCallManager.getInstance().hasActiveCall() && !VideoBoxApplication.getNonNullSelfInstance()
            .isConfProcessRunning && StringUtil.isEmptyOrNull(SipCallUtils.getActiveCallId())
                && !CmmSIPCallManager.isOtherCallActive()
    }

    /**
     * Mirrors sendJoinedResultToWeb for the stop srid stored by leaveChannel, with an empty error
     * message.
     */
    private fun sendStoppedResultToWeb(res: Int, channelId: String?) {
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }
        val srid: String? = channelMap[channelId]?.getStopSrid()
        if (StringUtil.isEmptyOrNull(srid)) {
            return
        }
        channelMap[channelId]?.setStopSrid(null)

        try {
            val obj = JSONObject()
            obj.put("channel_id", channelId)
            obj.put("error_msg", "")
            obj.put("error_code", res)
            val ptService = ServiceLocator.getInstance().getService(IZmZappInternalPtService::class.java)
            ptService?.sendResultToWeb(srid, obj.toString())
        } catch (e: Exception) {
            Logger.e(TAG, "checkSendStoppedResToWeb, error :$e")
        }
    }

    /**
     * Sends event type 1 with the channel id, the caller's status code and the current time;
     * callers pass 0 after a stop and 4 after a join.
     */
    private fun triggerEventToWeb(status: Int, channelId: String?) {
        if (StringUtil.isEmptyOrNull(channelId)) {
            return
        }
        try {
            val obj = JSONObject()
            obj.put("channel_id", channelId)
            obj.put("status", status)
            obj.put("timestamp", System.currentTimeMillis())
            val ptService = ServiceLocator.getInstance().getService(IZmZappInternalPtService::class.java)
            ptService?.sendEventToWeb(
                1, obj.toString()
            )
        } catch (e: Exception) {
            Logger.e(TAG, "triggerEventToWeb, error :$e")
        }
    }

    fun addPttEventListener(l: PttEventListener) {
        PttSdk.addListener(l)
    }

    fun removePttEventListener(l: PttEventListener) {
        PttSdk.removeListener(l)
    }

    /**
     * Only play/pause-style keys matter. A key-up is recorded unless one is pending, and the
     * tracker's state then decides whether to act as a press, a release, both, or neither.
     */
    fun onMediaKeyUp(keyCode: Int, event: KeyEvent) {
        if (!CmmSIPCallManager.getInstance().isSipPhoneEnabled() || !isChannelStarted || !hasCurrentChannel) return
        Logger.e(TAG, "media button onKeyUp, keycode:$keyCode")
        if (!isChannelStarted || !hasCurrentChannel) return
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (!mediaButtonTracker.isPending()) {
                        mediaButtonTracker.recordKeyUp()
                    }
                    // 由tracker判定按下/抬起是否需要触发
                    if (mediaButtonTracker.isPending() || mediaButtonTracker.isCancelled()) {
                        return
                    }
                    if (mediaButtonTracker.isDownTriggered()) {
                        zebraListener.onActionDown()
                        Logger.e(TAG, "onKeyUp,do onActionDown,down,up is:$mediaButtonTracker")
                    }
                    if (mediaButtonTracker.isUpTriggered()) {
                        zebraListener.onActionUp()
                        Logger.e(
                            TAG,
                            "onKeyUp,do onActionUp, down,up is:$mediaButtonTracker"
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Records a down for the same key codes, and only while a channel is started and current.
     */
    fun onMediaKeyDown(keyCode: Int, event: KeyEvent) {
        if (!CmmSIPCallManager.getInstance().isSipPhoneEnabled() || !isChannelStarted || !hasCurrentChannel) return
        Logger.e(TAG, "media button onKeyDown, keycode:$keyCode")
        if (!isChannelStarted || !hasCurrentChannel) return
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY -> if (event.action
                == KeyEvent.ACTION_DOWN
            ) mediaButtonTracker.recordKeyDown()
            else -> {}
        }
    }

    /**
     * Allowed only when the SDK reports state 2 or 4. Any speaking turn ends first. On acceptance
     * srid is stored so the stop result can be answered, and the PTT notification is optionally
     * removed.
     */
    fun leaveChannel(channelId: String, srid: String? = null, ifRemoveNotification: Boolean = true): Boolean {
        val channelState = getChannelState(channelId)
        if (channelState != 2 && channelState != 4) {
            Logger.e(TAG, "leaveChannel failed, $channelId is not started or joined")
            return false
        }

        if (micHeld || speakingEnabled) {
            stopTalking()
        }

        val res = getPttService()?.leaveChannel(channelId) ?: false
        if (res) {
            channelMap[channelId]?.setStopSrid(srid)
            if (ifRemoveNotification) {
                removePttNotification()
            }
        }
        Logger.e(TAG, "leaveChannel, res=$res,channelId=$channelId")
        return res
    }

    /**
     * Calls onChannelMembersUpdated on every registered listener with the adjusted count.
     */
    private fun notifyChannelMembersUpdated(channelId: String?, activeCount: Int) {
        Logger.e(TAG, "onChannelMembersUpdatedImpl,channelId:$channelId,activeCount:$activeCount")
        val listeners = channelUpdateListeners.all
        for (listener in listeners) {
            (listener as OnChannelUpdateListener).onChannelMembersUpdated(channelId, activeCount)
        }
    }

    /**
     * Returns the service's result, or 14 when there is no service.
     */
    fun syncPttChannel(force: Boolean, delay: Int, type: Int): Int {
        val service = getPttService()
        if (service != null) {
            Logger.e(TAG, "[syncPTTChannel]")
            return service.syncChannels(force, delay, type)
        }
        return 14
    }

    //获取发言，申请mic
    fun getSpeech(channelId: String, speechGroupId: Long): Boolean {
        val res = getPttService()?.getSpeech(channelId, speechGroupId) ?: false
        Logger.e(
            TAG,
            "getSpeech, res=$res,channelId=$channelId, speechId = $speechGroupId"
        )
        return res
    }

    //释放mic权限
    fun releaseMic(channelId: String, speechGroupId: Long): Boolean {
        val res = getPttService()?.releaseMic(channelId, speechGroupId) ?: false
        Logger.e(
            TAG,
            "releaseMic, res=$res,channelId=$channelId, speechId = $speechGroupId"
        )
        if (res) {
            playReleaseSound()
            mediaButtonTracker.reset()
        }
        return res
    }

    /**
     * Receives channel list changes from notifyChannelUpdated and member counts from
     * notifyChannelMembersUpdated.
     */
    interface OnChannelUpdateListener : UiListener {

        fun onChannelMembersUpdated(channelId: String?, activeCount: Int)

        fun onChannelInfoUpdated()
    }

    /**
     * No-op defaults so a listener can override only the callback it needs.
     */
    open class ChannelUpdateListenerAdapter : OnChannelUpdateListener {

        override fun onChannelMembersUpdated(channelId: String?, activeCount: Int) {

        }

        override fun onChannelInfoUpdated() {
        }
    }
}
