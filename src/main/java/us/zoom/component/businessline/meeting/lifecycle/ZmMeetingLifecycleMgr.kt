/*
 * Runs one meeting session through the states Idle, Preparing, Prepared, Ready, Leaving and
 * Leaved. initMeeting must come first, from Idle. It loads native libraries and sound files,
 * builds an XML module list, registers two callback handlers, starts a worker loop that pumps idle
 * messages, and subscribes to the event bus so a native event can move the state to Ready.
 * releaseMeeting reverses this from Prepared or Ready. state, processMode and msgLoopJob are plain
 * mutable fields shared by these paths, with no locking.
 */
package us.zoom.component.businessline.meeting.lifecycle

import android.content.Context
import android.util.SparseArray
import android.util.Xml
import com.belrozo.cmmlib.Logger
import com.belrozo.cmmlib.ZoomAppPropData
import com.belrozo.videobox.config.ConfigForVCode
import com.belrozo.videobox.util.ZMAppPropDataHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.component.businessline.meeting.ZmSingleProcessMeetingActivity
import us.zoom.component.businessline.meeting.api.IZmMeetingState
import us.zoom.proguard.EventBus
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.LoggerSetup
import us.zoom.proguard.MeetingCallbackHandler
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.MeetingHost
import us.zoom.proguard.MeetingScopes
import us.zoom.proguard.ProcessUtils
import us.zoom.proguard.ResourceInstaller
import us.zoom.proguard.SessionCallbackHandler
import us.zoom.uicommon.activity.ZMBLLaunchingActivity
import us.zoom.videomeetings.R
import java.io.ByteArrayOutputStream

/**
 * appCtx supplies the package name, raw resources and the stored install config. Both callback
 * handlers are built on the same mainScope and eventBus that listenToNativeEvents subscribes to.
 */
class ZmMeetingLifecycleMgr(
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
    private val eventBus: EventBus,
) : LifecycleManager {

    companion object {

        private const val TAG = "ZmMeetingLifecycleMgr"

        /**
         * Used twice: as the logging threshold for a slow idle dispatch, and as the target period
         * of the message loop.
         */
        private const val SLOW_THRESHOLD_MS = 300L

        /**
         * The native event type that listenToNativeEvents routes to onMeetingReady; its value is
         * passed on as the process type.
         */
        private const val NATIVE_EVENT_ID = 8
    }

    /**
     * emitter and observer are created once per manager, so releaseMeeting unregisters the very
     * instances that initMeeting registered.
     */
    private val emitter = MeetingCallbackHandler(mainScope, eventBus)
    private val observer = SessionCallbackHandler(mainScope, eventBus, MeetingHost.getMeetingService())
    /**
     * Only changeState writes this field. Nothing here sets it back to Idle, so after Leaved a
     * later initMeeting call on the same instance does nothing.
     */
    private var state: IZmMeetingState = IZmMeetingState.Idle

    // -1: not initialized, 1: meeting runs in a new process, 0: meeting runs in the current process
    private var processMode = -1
    /**
     * Null when no message loop is running; startMsgLoop and stopMsgLoop keep at most one job
     * alive.
     */
    private var msgLoopJob: Job? = null

    /**
     * Any call made while not Idle is only logged and ignored. Native libraries are loaded before
     * nativeInteractor.init is reached. A throwing step, such as a missing library, leaves the
     * state at Preparing.
     */
    override fun initMeeting(commandLine: String, processId: Int, isMultiProc: Boolean) {
        Logger2.i(TAG, "initMeeting called, commandLine=$commandLine, processType=$processId, newProcess=$isMultiProc, curState=$state")
        if (state == IZmMeetingState.Idle) {
            processMode = if (isMultiProc) 1 else 0
            changeState(IZmMeetingState.Preparing)
            val host = MeetingHost
            host.initialize()
            loadNativeLibs()

            loadResources()

            host.setInitStage(1)
            val nativeInteractor = host.getNativeInteractor()
            val isNeonSupported = nativeInteractor.isNeonSupported()
            val appPackageName = appCtx.packageName
            val config = getMeetingConfig(isNeonSupported)
            // The fixed first token "mainboard" is prepended and the line is split on runs of
            // whitespace. For example, "-a  x" gives ["mainboard", "-a", "x"]. An empty
            // commandLine gives ["mainboard", ""], because Kotlin's split keeps the trailing empty
            // string.
            val args = ("mainboard $commandLine").split("\\s+".toRegex()).toTypedArray()

            // Native init runs here only in multi-process mode; in single-process mode this method
            // does not call it.
            if (isMultiProc) {
                nativeInteractor.init(appPackageName, "zVideoApp", config, args, processId)
            }

            ZoomAppPropData.setIsReady(true)
            ZMAppPropDataHelper.getInstance().setReady(true)
            // The logger is set up only when the meeting has its own process.
            if (isMultiProc) {
                configureLogger()
            }
            host.registerCallback(emitter)
            host.registerCallback(observer)
            // The loop and the event subscription start after both handlers are registered, and
            // before the state reaches Prepared.
            startMsgLoop()
            listenToNativeEvents()

            changeState(IZmMeetingState.Prepared)

            // The activity class follows the same isMultiProc flag that chose processMode.
            ZMBLLaunchingActivity.requestDoingAction(appCtx, "action_launch_bl_activity",
                activityClass = if (isMultiProc) ZmMainMeetingActivity::class.java else ZmSingleProcessMeetingActivity::class.java)
        }
    }

    /**
     * Does nothing unless the state is Prepared or Ready, so a repeated call after Leaved has no
     * effect.
     */
    override fun releaseMeeting() {
        Logger2.i(TAG, "releaseMeeting called, curState=$state")
        if (state == IZmMeetingState.Prepared || state == IZmMeetingState.Ready) {
            changeState(IZmMeetingState.Leaving)
            val host = MeetingHost
            host.getNativeInteractor().release()
            if (processMode == 1) {
                host.getNativeInteractor().releaseProcess()
            }
            stopMsgLoop()
            host.unregisterCallback(emitter)
            host.unregisterCallback(observer)
            host.release()
            processMode = -1
            changeState(IZmMeetingState.Leaved)
        }
    }

    override fun getState(): IZmMeetingState {
        return state
    }

    /**
     * Only process type 1 moves the state to Ready; any other value is ignored.
     */
    private fun onMeetingReady(processType: Int) {
        if (processType == 1) {
            changeState(IZmMeetingState.Ready)
        }
    }

    /**
     * The logger is always enabled with level 2 and native logging. Attaching and extra
     * configuration happen only when ProcessUtils.shouldAttachLoggers() is true.
     */
    private fun configureLogger() {
        val logger = Logger.getInstance()
        logger.setProcessTypeName("Meeting")
        if (ProcessUtils.shouldAttachLoggers()) {
            Logger2.attach(logger)
            LoggerSetup.configure(logger)
        }
        logger.setEnabled(true)
        logger.setLevel(2)
        logger.startNativeLog(true)
    }

    /**
     * Only records and logs the change; no listener is notified here.
     */
    private fun changeState(newState: IZmMeetingState) {
        val oldState = state
        state = newState
        Logger2.i(TAG, "mState will change from $oldState to $newState")
    }

    /**
     * Any earlier job is cancelled first, so a repeated call cannot leave two loops dispatching at
     * once.
     */
    private fun startMsgLoop() {
        Logger2.i(TAG, "startMsgLoop called")
        msgLoopJob?.cancel()
        msgLoopJob = MeetingScopes.getWorkerScope().launch {
            while (isActive) {
                // For example, a 120 ms dispatch waits 180 ms, while a 280 ms dispatch waits 50
                // ms. A 400 ms dispatch is logged as slow and also waits 50 ms.
                val execTime = measureExecTime("MeetingDispatchIdleMsg", SLOW_THRESHOLD_MS) {
                    MeetingHost.getIdleDispatcher().dispatchIdleMessage()
                }
                // Keep a period of about SLOW_THRESHOLD_MS, but wait at least 50 ms between dispatches
                delay((SLOW_THRESHOLD_MS - execTime).coerceAtLeast(50L))
            }
        }
    }

    /**
     * Cancelling makes isActive false and interrupts a pending delay; a dispatch that is already
     * running still finishes.
     */
    private fun stopMsgLoop() {
        Logger2.i(TAG, "stopMsgLoop called")
        msgLoopJob?.cancel()
        msgLoopJob = null
    }

    private fun listenToNativeEvents() {
        // The subscription runs in mainScope, so the state change from a native event happens
        // there rather than on the worker loop.
        eventBus.subscribe(mainScope) { event ->
            when (event) {
                is MeetingEvent.NativeEvent -> {
                    // Native events of any other type, and all non-native events, fall through
                    // with no effect.
                    when (event.getEventType()) {
                        NATIVE_EVENT_ID -> {
                            onMeetingReady(event.getEventValue())
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Libraries load in this fixed order. A library that cannot be found makes System.loadLibrary
     * throw UnsatisfiedLinkError, and the error leaves initMeeting.
     */
    private fun loadNativeLibs() {
        Logger2.i(TAG, "loadNativeLibs start")
        val startTime = System.currentTimeMillis()
        System.loadLibrary("crypto_sb")
        System.loadLibrary("ssl_sb")
        System.loadLibrary("cmmlib")
        System.loadLibrary("ZoomTask")
        System.loadLibrary("cmmbiz")
        System.loadLibrary("zoom_tp")
        System.loadLibrary("zReflection")
        System.loadLibrary("zNetUtils")
        System.loadLibrary("ZoomTelemetry")
        System.loadLibrary("zWebService")
        System.loadLibrary("zlt")
        System.loadLibrary("nydus")
        System.loadLibrary("zoom")
        System.loadLibrary("zVideoApp")
        System.loadLibrary("zVideoUI")
        System.loadLibrary("annotate")
        System.loadLibrary("zm2d")
        System.loadLibrary("zLoader")
        System.loadLibrary("zData")
        System.loadLibrary("zUnifyWebView")
        System.loadLibrary("ssb_sdk")
        System.loadLibrary("sodium")
        System.loadLibrary("zKBCrypto")
        System.loadLibrary("zMsgAppCommon")
        System.loadLibrary("zMsgApp")
        System.loadLibrary("zMsgUI")
        // This neon choice matches the mcm or mcm_neon module that getMeetingConfig writes.
        if (MeetingHost.getNativeInteractor().isNeonSupported()) {
            System.loadLibrary("viper_neon")
            System.loadLibrary("mcm_neon")
        } else {
            System.loadLibrary("viper")
            System.loadLibrary("mcm")
        }
        val endTime = System.currentTimeMillis()
        Logger2.i(TAG, "loadNativeLibs end, timeUsed=${endTime - startTime}ms")
    }

    /**
     * Keys are raw resource IDs and values are the file names they are installed under.
     * SparseArray keeps the keys sorted, so installation runs in ID order.
     */
    private fun loadResources() {
        Logger2.i(TAG, "loadResources start")
        val startTime = System.currentTimeMillis()
        val config = ConfigForVCode.readCurrentConfig(appCtx)
        val fileList = SparseArray<String>()
        fileList.put(R.raw.zm_dingdong, "dingdong.pcm")
        fileList.put(R.raw.zm_leave, "leave.pcm")
        fileList.put(R.raw.zm_waiting_room_ding, "wr_ding.pcm")
        fileList.put(R.raw.zm_dingdong1, "dingdong1.pcm")
        fileList.put(R.raw.zm_record_start, "record_start.pcm")
        fileList.put(R.raw.zm_record_stop, "record_stop.pcm")
        fileList.put(R.raw.zm_archival, "archival.pcm")
        fileList.put(R.raw.zm_meeting_raisehand_chime, "meeting_raisehand_chime.pcm")
        fileList.put(R.raw.zm_meeting_chat_chime, "meeting_chat_chime.pcm")
        fileList.put(R.raw.zm_emoji_audio_clap_high, "clap-high.pcm")
        fileList.put(R.raw.zm_emoji_audio_clap_medium, "clap-medium.pcm")
        installResources(config, fileList)
        val endTime = System.currentTimeMillis()
        Logger2.i(TAG, "loadResources end, timeUsed=${endTime - startTime}ms")
    }

    /**
     * The config keeps a persisted list of installed file names. Each resource is passed with a
     * flag saying whether its name is already listed. A name is added only when the install call
     * returns true and the name was not yet listed, so the list gains no duplicates.
     */
    private fun installResources(config: ConfigForVCode, fileList: SparseArray<String>) {
        Logger2.i(TAG, "installResource called")
        if (fileList.size() == 0) {
            Logger2.i(TAG, "installResource returned, fileList is empty")
            return
        }
        // A null stored list is replaced by a new empty list, which is put into the config before
        // use.
        val restFileList = config.getmInstallResFileNameList() ?: run {
            val value = mutableListOf<String>()
            config.setmInstallResFileNameList(value)
            value
        }

        // For example, if "leave.pcm" is already listed it is passed with isInstalled = true and
        // never added again. If a new "archival.pcm" installs and returns true it is appended; if
        // it returns false it stays off the list.
        for (index in 0..<fileList.size()) {
            val fileFullName = fileList.valueAt(index)
            val id = fileList.keyAt(index)
            val isInstalled = restFileList.contains(fileFullName)
            if (ResourceInstaller.installRawResource(appCtx, id, fileFullName, isInstalled) && !isInstalled) {
                restFileList.add(fileFullName)
            }
        }
        // The list is written back and saved once, after all entries, so a throw inside the loop
        // leaves the saved config unchanged.
        config.setmInstallResFileNameList(restFileList)
        config.save()
    }

    /**
     * Returns the UTF-8 XML bytes of one app element holding a fixed list of module elements. On
     * any exception the error is logged and an empty array is returned, and initMeeting passes
     * that array to native init unchanged.
     */
    private fun getMeetingConfig(isNeonSupported: Boolean): ByteArray {
        Logger2.i(TAG, "getMeetingConfig called, isNeonSupported=$isNeonSupported")

        val serializer = Xml.newSerializer()
        val out = ByteArrayOutputStream()
        return try {
            serializer.setOutput(out, "utf-8")
            serializer.startDocument("utf-8", true)
            serializer.startTag(null, "app")
            serializer.attribute(null, "name", "zVideo")
            serializer.attribute(null, "version", "1.1")
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "zVideoApp")
            serializer.attribute(null, "version", "2.0")
            serializer.attribute(null, "type", "App")
            serializer.endTag(null, "module")
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "zVideoUI")
            serializer.attribute(null, "version", "2.0")
            serializer.attribute(null, "type", "UI")
            serializer.endTag(null, "module")
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "zNet")
            serializer.attribute(null, "version", "1.0")
            serializer.attribute(null, "caps", "IdleHandler")
            serializer.endTag(null, "module")
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "ZoomTelemetry")
            serializer.attribute(null, "version", "1.0")
            serializer.attribute(null, "caps", "IdleHandler")
            serializer.endTag(null, "module")
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "zWebService")
            serializer.attribute(null, "version", "1.0")
            serializer.attribute(null, "caps", "IdleHandler")
            serializer.endTag(null, "module")
            // Exactly one of mcm_neon or mcm is written, mirroring the libraries chosen in
            // loadNativeLibs.
            if (isNeonSupported) {
                serializer.startTag(null, "module")
                serializer.attribute(null, "name", "mcm_neon")
                serializer.attribute(null, "version", "1.0")
                serializer.endTag(null, "module")
            } else {
                serializer.startTag(null, "module")
                serializer.attribute(null, "name", "mcm")
                serializer.attribute(null, "version", "1.0")
                serializer.endTag(null, "module")
            }
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "ssb_sdk")
            serializer.attribute(null, "version", "1.0")
            serializer.endTag(null, "module")
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "zData")
            serializer.attribute(null, "version", "1.0")
            serializer.endTag(null, "module")
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "zUnifyWebView")
            serializer.attribute(null, "version", "1.0")
            serializer.endTag(null, "module")
            serializer.startTag(null, "module")
            serializer.attribute(null, "name", "zKBCrypto")
            serializer.attribute(null, "version", "1.0")
            serializer.endTag(null, "module")
            serializer.endTag(null, "app")
            serializer.endDocument()
            out.toByteArray()
        } catch (e: Exception) {
            Logger2.e(TAG, "getMeetingConfig failed, e=$e")
            byteArrayOf()
        }
    }

    /**
     * Times one run of function in wall-clock milliseconds and returns it. The result is logged
     * only when it reaches threshold, and the default of 0 logs every call.
     */
    private fun measureExecTime(opTitle: String, threshold: Long = 0L, function: () -> Unit): Long {
        var startTime = System.currentTimeMillis()
        function()
        val execTime = System.currentTimeMillis() - startTime
        if (execTime >= threshold) {
            Logger2.i(TAG, "$opTitle: exectime=$execTime" + "ms, threshold=" + threshold + "ms")
        }
        return execTime
    }
}
