/*
 * Passes a horizontal scroll consumer to the scroller service bound to the attached activity, or
 * removes it by passing null. The service is looked up again through attachedOwner on every call,
 * so once the owner is gone both methods only log and change nothing.
 */
package us.zoom.meeting.share.controller.datasource

import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScrollerService
import us.zoom.proguard.ScrollerServiceProvider
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

class ComunicatorDataSource constructor(activity: FragmentActivity) :
    BaseLifecycleDataSource<FragmentActivity>(activity) {

    companion object {
        private const val TAG = "ComunicatorDataSource"
    }

    private fun getScrollerService(): ScrollerService? {
        return attachedOwner?.let {
            ScrollerServiceProvider.getService(it)
        }
    }

    fun updateHorizontalScrollerConsumer(
        consumer: ((Float) -> Boolean)?
    ) {
        Logger2.e(
            TAG,
            "[updateHorizontalScrollerConsumer] service is ${getScrollerService()?.let { "not" } ?: ""} null"
        )
        // Passing a null consumer here has the same effect as clearScrollerConsumer.
        getScrollerService()
            ?.setConsumer(consumer)
    }

    fun clearScrollerConsumer() {
        Logger2.e(
            TAG,
            "[clearScrollerConsumer]"
        )
        getScrollerService()
            ?.setConsumer(null)
    }

}
