package us.zoom.component.sdk.meetingsdk.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.proguard.AppContextProvider
import us.zoom.proguard.ControlsContainerApi
import us.zoom.proguard.ObservablesContainer
import us.zoom.proguard.ObservablesContainerApi

/**
 * An independent DI component that provides dependencies to the other modules by instantiating them on its own.
 *
 * The main scope, the observables container and the controls container are created lazily on first access.
 */
class ZmMeetingSDKDIContainer {
    
    companion object {
        private const val TAG = "ZmMeetingSDKDIContainer"
    }
    
    val appContext: Context
        get() = AppContextProvider.a()
    
    val mainScope: CoroutineScope by lazy { 
        MainScope() 
    }

    val observablesContainer : ObservablesContainerApi by lazy { 
        ObservablesContainer() 
    }

    val controlsContainer: ControlsContainerApi by lazy { 
        ZmControlsContainer(appContext, mainScope) 
    }
}
