package us.zoom.meeting.remotecontrol.datasource

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import us.zoom.module.api.meeting.IRemoteControlHost
import us.zoom.proguard.ControllingSource
import us.zoom.proguard.RemoteControlHost
import us.zoom.proguard.ServiceLocator
import us.zoom.uicommon.datasource.BaseLifecycleDataSource
import us.zoom.videomeetings.R

/**
 * The remote control panel: the container that holds it, the panel view, whether it shows, and the share unit
 * that it drives.
 */
class RemoteControlPanelViewDataSource(activity: FragmentActivity) :
    BaseLifecycleDataSource<FragmentActivity>(activity) {

    private var panelVisible = false
    private var shareUnit: RemoteControlHost? = null
    private var panelView: ControllingSource? = null
    private var containerDelegate: (() -> ViewGroup?)? = null
    private var syncedShareInfo = 0L

    private fun getHost(): IRemoteControlHost? =
        ServiceLocator.getInstance().getService(IRemoteControlHost::class.java)

    fun a(visible: Boolean) {
        panelVisible = visible
    }

    fun a(host: RemoteControlHost) {
        shareUnit = host
    }

    fun a(view: ControllingSource?) {
        panelView = view
    }

    fun a(delegate: () -> ViewGroup?) {
        containerDelegate = delegate
    }

    /** The share source that the panel now controls. */
    fun a(info: Long) {
        syncedShareInfo = info
    }

    fun a(context: Context): String = context.getString(R.string.zm_rc_control_button_desc_468)

    /** The privilege was taken back: the toolbar hears it. */
    fun d() {
        val activity = attachedOwner ?: return
        getHost()?.notifyRemoteControlPrivilegeChangedForToolbar(activity, false)
    }

    fun e(): RemoteControlHost? = shareUnit

    fun f(): ControllingSource? = panelView

    fun g(): (() -> ViewGroup?)? = containerDelegate

    fun h(): Boolean = panelVisible

    fun k() {
        panelVisible = false
        shareUnit = null
        panelView = null
        syncedShareInfo = 0L
    }
}
