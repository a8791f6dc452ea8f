package us.zoom.proguard

import com.belrozo.videobox.conference.service.RemoteControlHostImpl
import com.belrozo.videobox.conference.service.ShareSourceHostImpl
import com.belrozo.videobox.conference.service.ToolbarControllerHostImpl
import com.belrozo.videobox.conference.service.ZmMeetingServiceImpl
import com.belrozo.videobox.multitasking.ZmConfMultitaskingAPI
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.businessline.meeting.pip.ZmConfPipAPI
import us.zoom.module.api.chat.INewMeetingChatHelper
import us.zoom.module.api.meeting.IRemoteControlHost
import us.zoom.module.api.meeting.IShareSourceHost
import us.zoom.module.api.meeting.ISwitchSceneHost
import us.zoom.module.api.meeting.IToolbarControllerHost
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.zmeetingmsg.NewMeetingChatHelperImpl

/**
 * The meeting module as the meeting's service sees it: set up when the service is created, cleared when the meeting
 * is released; its lifecycle manager, scope, settings and request handler, and the platform it talks to.
 */
object MeetingModule {
    /** The meeting's settings that decide the service's foreground types. */
    class Settings {
        /** Whether the meeting keeps running in front while the user shares the screen (multitasking). */
        @Volatile
        var isForegroundMultitasking = false
    }

    val settings = Settings()

    private val requestHandler = MeetingRequestHandler()

    @JvmStatic
    fun init() {
        MeetingHost.meetingComponents()
        PipEnvironment.setFactory(ZmConfPipAPI())
        ServiceLocator.getInstance().registerService(IToolbarControllerHost::class.java, ToolbarControllerHostImpl())
        ServiceLocator.getInstance().registerService(MultitaskingApi::class.java, ZmConfMultitaskingAPI())
        ServiceLocator.getInstance().registerService(IShareSourceHost::class.java, ShareSourceHostImpl())
        ServiceLocator.getInstance().registerService(IRemoteControlHost::class.java, RemoteControlHostImpl())
        ServiceLocator.getInstance().registerService(ISwitchSceneHost::class.java, MeetingHost.meetingComponents().meetingScenePageCtrl)
        ServiceLocator.getInstance().registerService(INewMeetingChatHelper::class.java, NewMeetingChatHelperImpl())
        ServiceLocator.getInstance().registerService(IZmMeetingService::class.java, ZmMeetingServiceImpl())
    }

    @JvmStatic
    fun clear() {
        MeetingHost.clearMeetingComponents()
    }

    @JvmStatic
    fun getPtHost(): PTReceiver = PtHost

    @JvmStatic
    fun getMeetingCtrl(): LifecycleManager = MeetingHost.meetingComponents().lifecycleMgr

    @JvmStatic
    fun getScope(): CoroutineScope = MeetingHost.meetingComponents().mainScope

    @JvmStatic
    fun getRequestHandler(): MeetingRequestHandler = requestHandler
}
