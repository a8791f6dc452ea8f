/*
 * Exposes one conference multitasking data source per API object, built on first request, and logs
 * once when the object is constructed.
 */
package com.belrozo.videobox.multitasking

import us.zoom.proguard.ConfMultitaskingDataSource
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultitaskingApi
import us.zoom.proguard.MultitaskingDataSource

class ZmConfMultitaskingAPI : MultitaskingApi {
    companion object {
        private const val TAG = "ZmConfMultitaskingAPI"
    }

    /**
     * No locking here, so first access should come from a single thread; every later call returns
     * the same instance.
     */
    private val dataSource by lazy(LazyThreadSafetyMode.NONE) {
        ConfMultitaskingDataSource()
    }

    init {
        Logger2.log(TAG, "multitaskingDataSource called")
    }

    override fun getMultitaskingDataSource(): MultitaskingDataSource {
        return dataSource
    }
}
