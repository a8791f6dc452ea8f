package us.zoom.meeting.remotecontrol.datasource

import androidx.fragment.app.FragmentActivity
import us.zoom.module.api.meeting.IRemoteControlHost
import us.zoom.proguard.RemoteControlGestureDataSource
import us.zoom.proguard.ServiceLocator
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

/**
 * The status of the remote control session: what the share core knows (who granted me control, whether I control
 * now) and what the panel keeps (control active, the keyboard), told to the toolbar and the switch scene.
 */
class RemoteControlStatusDataSource(
    activity: FragmentActivity,
    private val core: RemoteControlGestureDataSource
) : BaseLifecycleDataSource<FragmentActivity>(activity) {

    private var controllingStatus = false
    private var controlActive = false
    private var privilegeState = false
    private var keyboardVisible = false

    private fun getHost(): IRemoteControlHost? =
        ServiceLocator.getInstance().getService(IRemoteControlHost::class.java)

    /** Asks the sharer [sharerId] for control by [controllerId] ([start]) or gives it back. */
    fun a(sharerId: Long, controllerId: Long, start: Boolean) {
        core.a(sharerId, controllerId, start)
    }

    fun a(isControlling: Boolean) {
        controllingStatus = isControlling
    }

    fun b(isActive: Boolean) {
        controlActive = isActive
    }

    fun c(hasPrivilege: Boolean) {
        privilegeState = hasPrivilege
    }

    fun d(visible: Boolean) {
        keyboardVisible = visible
    }

    /** Clears the keyboard state. */
    fun d() {
        keyboardVisible = false
    }

    /** The normal share source on display: its conf instance type and user id. */
    fun e(): Pair<Int, Long>? {
        val activity = attachedOwner ?: return null
        return getHost()?.getDisplayNormalShareSource(activity)?.let { Pair(it.first, it.second) }
    }

    /** Whether I control the sharer's screen now. */
    fun f(): Boolean = core.isControlling()

    /** My user id, null if the core has none. */
    fun g(): Long? = core.getMyNodeId().takeIf { it != 0L }

    /** The user id of the sharer who granted me control, null if none. */
    fun i(): Long? = core.getGrantedSharerId().takeIf { it != 0L }

    fun j(): Boolean = i() != null

    fun k(): Boolean = controllingStatus

    /** Whether the sharer whose share is shown granted me control. */
    fun l(): Boolean = i()?.let { it == e()?.second } ?: false

    fun m(): Boolean = f()

    fun n(): Boolean = controlActive

    fun o() {
        controllingStatus = false
        controlActive = false
        privilegeState = false
        keyboardVisible = false
    }

    /** Tells the toolbar and the switch scene whether I control the share now. */
    fun p() {
        val activity = attachedOwner ?: return
        getHost()?.let {
            it.notifyControlingStatusChangedForToolbar(activity, controllingStatus)
            it.notifyControlingStatusChangedForSwitchscene(activity, controllingStatus)
        }
    }

    /** Clears the controlling status. */
    fun q() {
        controllingStatus = false
    }
}
