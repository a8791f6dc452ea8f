package us.zoom.zapp.viewmodel

import androidx.lifecycle.ViewModel
import java.util.EnumMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

/**
 * What the other parts of the app see of one app instance's launcher: its context, whether its page (the apps' SDK)
 * is ready, and the app detail page that is waiting to be shown in it.
 */
class ZappExternalViewModel : ViewModel() {

    companion object {
        private val instances = EnumMap<ZappAppInst, ZappExternalViewModel>(ZappAppInst::class.java)

        @JvmStatic
        @Synchronized
        fun getInstance(appInst: ZappAppInst): ZappExternalViewModel =
            instances.getOrPut(appInst) { ZappExternalViewModel() }
    }

    private var launcherContext: ZappProtos.ZappContext? = null
    private var sdkReady = false
    private val detailPageContext = MutableStateFlow<ZappProtos.ZappContext?>(null)

    /** The app detail pages waiting to be shown in the launcher. */
    val zappContexts: Flow<ZappProtos.ZappContext> = detailPageContext.filterNotNull()

    fun getLauncherContext(): ZappProtos.ZappContext? = launcherContext

    fun setLauncherContext(context: ZappProtos.ZappContext?) {
        launcherContext = context
    }

    fun isSdkReady(): Boolean = sdkReady

    fun setSdkReady(ready: Boolean) {
        sdkReady = ready
    }

    fun clearDetailPageContext() {
        detailPageContext.value = null
    }
}
