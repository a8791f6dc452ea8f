package us.zoom.meeting.toolbar.controller

import androidx.fragment.app.FragmentActivity
import java.util.WeakHashMap
import us.zoom.meeting.toolbar.controller.intent.IToolbarControllerIntent
import us.zoom.proguard.RemoteControlPrivilege
import us.zoom.proguard.RemoteControlState

/** Takes the intents for a meeting screen's toolbar; the toolbar shows the remote control state they leave. */
object ToolbarController {

    private val remoteControlStates = WeakHashMap<FragmentActivity, IToolbarControllerIntent>()

    @JvmStatic
    fun dispatch(activity: FragmentActivity?, intent: IToolbarControllerIntent) {
        if (activity == null) {
            return
        }
        if (intent is RemoteControlState || intent is RemoteControlPrivilege) {
            remoteControlStates[activity] = intent
        }
    }

    /** The last remote control state told to the screen's toolbar, null if none. */
    @JvmStatic
    fun getRemoteControlState(activity: FragmentActivity): IToolbarControllerIntent? = remoteControlStates[activity]
}
