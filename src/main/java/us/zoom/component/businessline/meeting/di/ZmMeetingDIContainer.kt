/*
 * Holds the shared objects of the meeting business line and builds each one only on first access.
 * Most page controllers get the same lazily created eventBus and the app context, so within one
 * container they all share a single bus. The lifecycle manager and meeting controller also share
 * the one mainScope. sessionConfig and context are getters that re-read their providers on each
 * access rather than caching a value.
 */
package us.zoom.component.businessline.meeting.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.component.businessline.meeting.ZmMeetingCtrl
import us.zoom.component.businessline.meeting.business.controller.ZmMeetingTipPageController
import us.zoom.component.businessline.meeting.business.controller.root.ZmMeetingRootPageController
import us.zoom.component.businessline.meeting.events.ZmMeetingEventBus
import us.zoom.component.businessline.meeting.lifecycle.ZmMeetingLifecycleMgr
import us.zoom.proguard.AlertPageController
import us.zoom.proguard.AslPageController
import us.zoom.proguard.BlUtils
import us.zoom.proguard.BlankPageController
import us.zoom.proguard.BusinessLineController
import us.zoom.proguard.ControlPageController
import us.zoom.proguard.DriverPageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.GalleryPageController
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingDependencyProvider
import us.zoom.proguard.MeetingHost
import us.zoom.proguard.MeetingPopupController
import us.zoom.proguard.MeetingState
import us.zoom.proguard.PrimaryPageController
import us.zoom.proguard.ScenePageDependencies
import us.zoom.proguard.StatusQuerier
import us.zoom.proguard.StatusQuerierImpl

class ZmMeetingDIContainer {
    /**
     * MainScope() pairs a SupervisorJob with Dispatchers.Main, so one failed child does not cancel
     * the others. Nothing in this class ever cancels it.
     */
    val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    /**
     * Because this getter runs on every read, later readers see the provider's current config.
     * meetingCtrl keeps only the value read when it is built.
     */
    val sessionConfig: BlUtils
        get() = MeetingDependencyProvider.sessionConfig()

    val context: Context
        get() = MeetingHost.appContext()

    /**
     * There is one bus per container, and every controller here that takes eventBus receives this
     * same instance.
     */
    val eventBus: EventBus by lazy {
        ZmMeetingEventBus()
    }

    val lifecycleMgr: LifecycleManager by lazy {
        ZmMeetingLifecycleMgr(context, mainScope, eventBus)
    }

    val instInfo: MeetingState by lazy {
        MeetingState()
    }

    /**
     * The data and action providers are fetched once, when meetingCtrl is first accessed.
     */
    val meetingCtrl: BusinessLineController by lazy {
        ZmMeetingCtrl(
            context,
            mainScope,
            MeetingDependencyProvider.meetingDataProvider(),
            MeetingDependencyProvider.meetingActionProvider(), sessionConfig
        )
    }

    // blank page controller
    val blankPageCtrl: BlankPageController by lazy {
        BlankPageController(context)
    }

    // alert page controller
    val alertPageCtrl: AlertPageController by lazy {
        AlertPageController(eventBus, context)
    }

    val controlPageCtrl: ControlPageController by lazy {
        ControlPageController(eventBus, context)
    }

    // gallery page
    val galleryPageCtrl: GalleryPageController by lazy {
        GalleryPageController(eventBus, context)
    }

    val tipPageCtrl: ZmMeetingTipPageController by lazy {
        // Unlike the other page controllers, this one also needs lifecycleMgr. Its first access
        // therefore builds mainScope, then eventBus, then lifecycleMgr, and only then this
        // controller.
        ZmMeetingTipPageController(lifecycleMgr, eventBus, context)
    }

    // primary page controller
    val primaryPageCtrl: PrimaryPageController by lazy {
        PrimaryPageController(eventBus, context)
    }

    val aslPageCtrl: AslPageController by lazy {
        AslPageController(eventBus, context)
    }

    // meeting scene page controller
    val meetingScenePageCtrl: ScenePageDependencies by lazy {
        ScenePageDependencies(eventBus, context)
    }

    val driverPageCtrl: DriverPageController by lazy {
        DriverPageController(eventBus, context)
    }

    val popupPageCtrl: MeetingPopupController by lazy {
        MeetingPopupController(eventBus, context)
    }

    val statusQuerier: StatusQuerier by lazy {
        StatusQuerierImpl()
    }

    val rootPageCtrl: ZmMeetingRootPageController by lazy {
        ZmMeetingRootPageController(eventBus, context)
    }

    companion object {
        private const val TAG = "ZmMeetingDIContainer"
    }

}
