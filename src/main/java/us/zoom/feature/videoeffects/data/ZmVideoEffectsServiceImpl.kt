package us.zoom.feature.videoeffects.data

import android.content.Context
import android.content.Intent
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsActivity
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.ActivityLauncher

/**
 * The entry of the video effects: opens their page, and holds their dependencies (made once, on the app's context)
 * and the API that the hosting app hands in.
 */
class ZmVideoEffectsServiceImpl private constructor() {

    companion object {
        private val service by lazy { ZmVideoEffectsServiceImpl() }

        @JvmStatic
        fun getInstance(): ZmVideoEffectsServiceImpl = service
    }

    /** Set by the hosting app. */
    var api: ZmVideoEffectsApi? = null

    val videoEffectsDiContainer: ZmVideoEffectsDiContainer by lazy {
        ZmVideoEffectsDiContainer(checkNotNull(ZmBaseApplication.getAppContext()))
    }

    /** Opens the video-effects page (the camera preview with the virtual background, filter, studio and avatar tabs). */
    fun showVideoEffectsPage(context: Context): Boolean =
        ActivityLauncher.startActivity(context, Intent(context, ZmVideoEffectsActivity::class.java))
}
