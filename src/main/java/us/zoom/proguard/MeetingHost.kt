package us.zoom.proguard

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.component.businessline.meeting.di.ZmMeetingDIContainer
import us.zoom.component.sdk.meetingsdk.di.ZmMeetingSDKDIContainer

/**
 * The host of the meeting business line. On the platform's side it holds the meeting controller (launch, end,
 * terminate). On the meeting's side it holds the running meeting's components (a [ZmMeetingDIContainer] from
 * [MeetingModule.init] until [MeetingModule.clear]), the native core's interactor, and the callbacks that get the
 * core's native events.
 */
object MeetingHost {
    private const val TAG = "MeetingHost"

    val instance: MeetingHost
        get() = this

    // The platform's side: lives as long as the process.
    @Volatile
    private var platform: ZmMeetingDIContainer? = null

    // The meeting's side: one per meeting.
    @Volatile
    private var meeting: ZmMeetingDIContainer? = null

    // The meeting SDK: the core's controls (audio, video, share, users) and observables.
    @Volatile
    private var sdk: ZmMeetingSDKDIContainer? = null

    private val nativeInteractor = MeetingNativeInteractor()
    private val callbacks = CopyOnWriteArrayList<MeetingCallback>()

    @JvmStatic
    fun appContext(): Context = AppContextProvider.getAppContext()

    @JvmStatic
    fun getMeetingController(): BusinessLineController = platformComponents().meetingCtrl

    @JvmStatic
    fun getMeetingService(): BusinessLineController = platformComponents().meetingCtrl

    @Synchronized
    private fun platformComponents(): ZmMeetingDIContainer = platform ?: ZmMeetingDIContainer().also { platform = it }

    /** The components of the meeting that runs (created on first use). */
    @Synchronized
    fun meetingComponents(): ZmMeetingDIContainer = meeting ?: ZmMeetingDIContainer().also { meeting = it }

    /** Drops the components of the meeting that ran; the next meeting gets new ones. */
    @Synchronized
    fun clearMeetingComponents() {
        meeting = null
    }

    @Synchronized
    fun meetingSdk(): ZmMeetingSDKDIContainer = sdk ?: ZmMeetingSDKDIContainer().also { sdk = it }

    fun pageDependencies(): MeetingPageControllers = MeetingPageControllers(meetingComponents())

    fun initialize() {
        Logger2.i(TAG, "initialize")
        callbacks.clear()
    }

    fun release() {
        Logger2.i(TAG, "release")
        callbacks.clear()
    }

    fun setInitStage(stage: Int) {
        nativeInteractor.setInitStage(stage)
    }

    fun getNativeInteractor(): MeetingNativeInteractor = nativeInteractor

    fun getIdleDispatcher(): MeetingNativeInteractor = nativeInteractor

    fun registerCallback(callback: MeetingCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unregisterCallback(callback: MeetingCallback) {
        callbacks.remove(callback)
    }

    /** Hands native event [type] with [param] to each registered callback. */
    fun dispatchNativeEvent(type: Int, param: Int) {
        Logger2.i(TAG, "native event, type=$type, param=$param")
        for (callback in callbacks) {
            callback.onNativeEvent(type, param)
        }
    }
}
