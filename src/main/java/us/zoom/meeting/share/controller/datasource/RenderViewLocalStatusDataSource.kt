/*
 * Keeps the render view's local picture-in-picture flag and a refresh flag, and reads the
 * backsplash path and the host's own PiP state from the meeting share host. Once raised, the
 * refresh flag stays set until setNeedsRefresh lowers it.
 */
package us.zoom.meeting.share.controller.datasource

import androidx.fragment.app.FragmentActivity
import us.zoom.module.api.meeting.IMeetingShareControllerHost
import us.zoom.proguard.ServiceLocator
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

class RenderViewLocalStatusDataSource constructor(activity: FragmentActivity) :
    BaseLifecycleDataSource<FragmentActivity>(activity) {

    private var pipState = false

    private var needsRefresh = false

    private fun getMeetingShareHost(): IMeetingShareControllerHost? {
        return ServiceLocator.getInstance().getService(IMeetingShareControllerHost::class.java)
    }

    /**
     * Empty string when no meeting share host is registered.
     */
    fun getBacksplashPath() = getMeetingShareHost()
        ?.getBacksplashPath() ?: ""

    /**
     * The refresh flag is raised only on a real change, so repeating the same mode leaves it as it
     * was.
     */
    fun setPipMode(isPip: Boolean) {
        if (pipState != isPip) {
            pipState = isPip
            needsRefresh = true
        }
    }

    fun setNeedsRefresh(refresh: Boolean) {
        needsRefresh = refresh
    }

    fun isPipEnabled() = pipState

    fun isNotInPip() = !pipState

    /**
     * Unlike isPipEnabled, which returns the local flag, this asks the host about the attached
     * activity and gives false when there is no host.
     */
    fun isHostInPipMode() =
        getMeetingShareHost()?.isPipMode(attachedOwner) ?: false

    fun needsRefreshState() = needsRefresh

}
