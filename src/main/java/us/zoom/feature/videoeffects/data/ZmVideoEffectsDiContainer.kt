/*
 * One container is built for an application context. The manager, shared state, event bus and data
 * sources are made eagerly with the container, while each page controller is made lazily on first
 * access and then reused. Several controllers get the same VeGlobalState, ZmVEEventBus and
 * data-source instances, so what one page changes in them is seen by the other controllers that
 * hold them. Kotlin's default lazy is synchronized, so concurrent first access still yields one
 * controller.
 */
package us.zoom.feature.videoeffects.data

import android.content.Context
import com.belrozo.videobox.confapp.videoeffects.ZmConf3DAvatarDataSource
import com.belrozo.videobox.confapp.videoeffects.ZmConfVideoEffectsCallbackDataSource
import com.belrozo.videobox.confapp.videoeffects.ZmConfVideoEffectsDataSource
import com.belrozo.videobox.confapp.videoeffects.ZmConfVideoEffectsEventTrackDataSource
import com.belrozo.videobox.confapp.videoeffects.ZmConfVideoEffectsUtils
import com.belrozo.videobox.confapp.videoeffects.ZmConfVideoFilterDataSource
import com.belrozo.videobox.confapp.videoeffects.ZmConfVirtualBackgroundDataSource
import com.belrozo.videobox.confapp.videoeffects.ZmVideoEffectsMgr
import us.zoom.feature.videoeffects.events.ZmVEEventBus
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsPageController
import us.zoom.feature.videoeffects.ui.avatar.Zm3DAvatarPageController
import us.zoom.feature.videoeffects.ui.avatar.create.ZmCreateAvatarPageController
import us.zoom.feature.videoeffects.ui.videofilters.ZmVideoFilterPageController
import us.zoom.feature.videoeffects.ui.virtualbackground.ZmVirtualBackgroundPageController
import us.zoom.proguard.HomeController
import us.zoom.proguard.PageController
import us.zoom.proguard.VeGlobalState

/**
 * The dependencies of the video-effects pages: the engine's data sources, the state and the event bus the pages
 * share, and one controller for each page.
 */
class ZmVideoEffectsDiContainer(private val appCtx: Context) {

    /**
     * Each data source below that is built with a manager gets this same instance.
     */
    private val mgr = ZmVideoEffectsMgr.getInstance()
    private val veGlobalState = VeGlobalState()
    private val eventBus = ZmVEEventBus()
    private val veSource = ZmConfVideoEffectsDataSource(mgr)
    private val veTrackSource = ZmConfVideoEffectsEventTrackDataSource()
    private val callbackDataSource = ZmConfVideoEffectsCallbackDataSource()
    private val utils = ZmConfVideoEffectsUtils(appCtx, mgr)
    private val avatarDataSource = ZmConf3DAvatarDataSource(mgr)

    val pageController by lazy { ZmVideoEffectsPageController(veGlobalState, eventBus, appCtx) }

    private val home by lazy { HomeController(veGlobalState, veSource, utils, appCtx) }

    private val createAvatar by lazy {
        ZmCreateAvatarPageController(eventBus, avatarDataSource, veSource, veTrackSource, callbackDataSource, utils, appCtx)
    }

    val virtualBackgroundPageController by lazy {
        val vbDataSource = ZmConfVirtualBackgroundDataSource(mgr)
        // vbDataSource is built inside the lazy block, so only this controller holds it;
        // vbDataSource and veSource are each passed for two constructor parameters.
        ZmVirtualBackgroundPageController(veGlobalState, veSource, veSource, vbDataSource, vbDataSource, utils, appCtx)
    }

    val videoFilterController by lazy { ZmVideoFilterPageController(ZmConfVideoFilterDataSource(mgr), appCtx) }

    /**
     * A bare PageController whose only override points its context at the application context; it
     * gets no data source.
     */
    val studioEffectController: PageController by lazy {
        object : PageController() {
            override val context: Context get() = appCtx
        }
    }

    val avatarPageController by lazy {
        Zm3DAvatarPageController(
            veGlobalState, veSource, veTrackSource, avatarDataSource, avatarDataSource, avatarDataSource,
            avatarDataSource, callbackDataSource, eventBus, utils, appCtx,
        )
    }

    /**
     * These accessors force the private lazy controllers; every call after the first returns the
     * same instance.
     */
    fun getHomeController(): HomeController = home

    fun getCreateAvatarPageController(): ZmCreateAvatarPageController = createAvatar
}
