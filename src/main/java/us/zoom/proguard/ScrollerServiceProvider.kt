/*
 * Hands out one ScrollerService per activity, created on first request and dropped once the
 * activity is garbage collected.
 */
package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import java.util.WeakHashMap

/**
 * One [ScrollerService] per activity.
 */
object ScrollerServiceProvider {

    private val services = WeakHashMap<FragmentActivity, ScrollerService>()

    @JvmStatic
    fun getService(activity: FragmentActivity): ScrollerService = synchronized(services) {
        services.getOrPut(activity) { ScrollerService() }
    }
}
