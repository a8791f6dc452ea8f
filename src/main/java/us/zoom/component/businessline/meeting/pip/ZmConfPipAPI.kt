/*
 * Implements ConfPipApi by returning one ConfPipDataSource and one ConfPipActionController, each
 * built on its first request and then reused on every later call.
 */
package us.zoom.component.businessline.meeting.pip

import kotlin.LazyThreadSafetyMode
import us.zoom.proguard.ConfPipActionController
import us.zoom.proguard.ConfPipApi
import us.zoom.proguard.ConfPipDataSource
import us.zoom.proguard.PipActionController
import us.zoom.proguard.PipDataSource

class ZmConfPipAPI : ConfPipApi {
    companion object {
        private const val TAG = "ZmConfPipAPI"
    }

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first call must not race with a call from
     * another thread.
     */
    private val pipDataSource by lazy(LazyThreadSafetyMode.NONE) {
        ConfPipDataSource()
    }

    private val pipActionController by lazy(LazyThreadSafetyMode.NONE) {
        ConfPipActionController()
    }

    override fun dataSource(): PipDataSource {
        return pipDataSource
    }

    override fun actionController(): PipActionController {
        return pipActionController
    }
}
