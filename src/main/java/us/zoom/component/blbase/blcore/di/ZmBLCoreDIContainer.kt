/*
 * Holds the core business-line dependencies: context is read from the app-context provider on
 * every access, while messenger, utils, blHelper and blInitializer are each built lazily on first
 * access and reused afterwards.
 */
package us.zoom.component.blbase.blcore.di

import android.content.Context
import us.zoom.component.blbase.blcore.BusinessLineInitializer
import us.zoom.proguard.AppContextProvider
import us.zoom.proguard.BlHelper
import us.zoom.proguard.BlHelperImpl
import us.zoom.proguard.BlInitializer
import us.zoom.proguard.BlMessenger
import us.zoom.proguard.BlMessengerImpl
import us.zoom.proguard.BlUtils

class ZmBLCoreDIContainer {
    companion object {
        private const val TAG = "ZmBLCoreDIContainer"
    }

    val context: Context
        get() = AppContextProvider.getAppContext()

    val messenger: BlMessenger by lazy {
        // Receives the BlUtils object directly rather than going through the utils property.
        BlMessengerImpl(BlUtils)
    }
    val utils: BlUtils by lazy {
       BlUtils
    }
    val blHelper: BlHelper by lazy {
        BlHelperImpl(context, utils)
    }

    val blInitializer: BlInitializer by lazy {
       BusinessLineInitializer(utils)
    }
}
