/*
 * Builds the meeting controllers behind ControlsContainerApi on demand. Each property creates its
 * controller the first time it is read, passes it the application context and coroutine scope
 * given to the container, and returns that same instance on every later read.
 */
package us.zoom.component.sdk.meetingsdk.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.sdk.meetingsdk.scene.universalui.ZmUniversalUICtrl
import us.zoom.component.sdk.meetingsdk.scene.user.ZmUserCtrl
import us.zoom.proguard.AudioCtrlApi
import us.zoom.proguard.AudioCtrlImpl
import us.zoom.proguard.ControlsContainerApi
import us.zoom.proguard.ShareCtrlApi
import us.zoom.proguard.ShareCtrlImpl
import us.zoom.proguard.UniversalUICtrlApi
import us.zoom.proguard.UserController
import us.zoom.proguard.VideoCtrlApi
import us.zoom.proguard.VideoCtrlImpl

internal class ZmControlsContainer(
    appCtx: Context,
    mainScope: CoroutineScope
) : ControlsContainerApi {
    
    companion object {
        private const val TAG = "ZmControlsContainer"
    }

    /**
     * Kotlin's default lazy is synchronized, so even when several threads read the property the
     * initializer runs at most once. A controller that is never read is never constructed.
     */
    override val shareCtrl : ShareCtrlApi by lazy { 
        ShareCtrlImpl(appCtx, mainScope) 
    }
    
    override val videoCtrl : VideoCtrlApi by lazy { 
        VideoCtrlImpl(appCtx, mainScope) 
    }
    
    override val audioCtrl : AudioCtrlApi by lazy { 
        AudioCtrlImpl(appCtx, mainScope) 
    }

    override val userCtrl : UserController by lazy { 
        ZmUserCtrl(appCtx, mainScope) 
    }

    override val universalUICtrl : UniversalUICtrlApi by lazy {
        ZmUniversalUICtrl(appCtx, mainScope)
    }
}
