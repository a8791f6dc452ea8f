package us.zoom.feature.videoeffects.data

import android.content.Context
import android.content.Intent
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsActivity
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.ActivityLauncher

/**
 * The entry of the video effects: opens their page, and holds the dependencies of the page shown and the API that
 * the hosting app hands in.
 */
class ZmVideoEffectsServiceImpl private constructor() {

    companion object {
        private val service by lazy { ZmVideoEffectsServiceImpl() }

        @JvmStatic
        fun getInstance(): ZmVideoEffectsServiceImpl = service
    }

    /** Set by the hosting app. */
    var api: ZmVideoEffectsApi? = null

    private var container: ZmVideoEffectsDiContainer? = null

    /** The dependencies of the video-effects page shown. */
    val videoEffectsDiContainer: ZmVideoEffectsDiContainer get() = container ?: newPageDependencies()

    /** Makes the dependencies of a video-effects page being opened: its own controllers, on the engine's sources. */
    fun newPageDependencies(): ZmVideoEffectsDiContainer =
        ZmVideoEffectsDiContainer(checkNotNull(ZmBaseApplication.getAppContext())).also { container = it }

    /** Opens the video-effects page (the camera preview with the virtual background, filter, studio and avatar tabs). */
    fun showVideoEffectsPage(context: Context): Boolean =
        ActivityLauncher.startActivity(context, Intent(context, ZmVideoEffectsActivity::class.java))
}
