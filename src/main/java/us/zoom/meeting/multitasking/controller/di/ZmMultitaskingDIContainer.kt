/*
 * Builds the multitasking objects on demand: the first read of multitaskingController creates a
 * MultitaskingUseCase, which creates the data source. That source comes from the size manager's
 * provider, or is a default one when no provider or source exists. Each object is built at most
 * once per container and without locking, so the first access should come from a single thread.
 */
package us.zoom.meeting.multitasking.controller.di

import android.content.Context
import us.zoom.proguard.DefaultMultitaskingDataSource
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultitaskingController
import us.zoom.proguard.MultitaskingDataSource
import us.zoom.proguard.MultitaskingUseCase
import us.zoom.proguard.ZmMultitaskingSizeManager

internal class ZmMultitaskingDIContainer {

    /**
     * This reads through the size manager on every access, so no context is stored in the
     * container.
     */
    val context: Context
        get() = ZmMultitaskingSizeManager.sizeManager.context

    val multitaskingController: MultitaskingController by lazy(LazyThreadSafetyMode.NONE) {
        MultitaskingController(multitaskingUseCase)
    }

    /**
     * Init blocks run in declaration order when the container is constructed, before any lazy
     * value is built.
     */
    init {
        Logger2.debug(TAG, "multitaskingController called")
    }

    // Falls back to the default data source when no provider supplies one
    private val multitaskingDataSource: MultitaskingDataSource by lazy(LazyThreadSafetyMode.NONE) {
        ZmMultitaskingSizeManager.sizeManager.dataSourceProvider?.dataSource ?: DefaultMultitaskingDataSource()
    }
    init {
        Logger2.debug(TAG, "multitaskingDataSource called")
    }
    private val multitaskingUseCase: MultitaskingUseCase by lazy(LazyThreadSafetyMode.NONE) {
        MultitaskingUseCase(multitaskingDataSource)
    }
    init {
        Logger2.debug(TAG, "multitaskingUseCase called")
    }

    internal companion object {
        private const val TAG = "ZmMultitaskingDIContainer"
    }
}
