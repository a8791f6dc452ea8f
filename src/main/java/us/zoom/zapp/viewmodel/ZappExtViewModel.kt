package us.zoom.zapp.viewmodel

import androidx.lifecycle.ViewModel
import java.util.EnumMap
import us.zoom.proguard.ZappApp
import us.zoom.zapp.data.ZappAppInst

/**
 * The apps opened in one app instance, kept across its pages: an app opened again comes from here with its page.
 */
class ZappExtViewModel : ViewModel() {

    companion object {
        private val instances = EnumMap<ZappAppInst, ZappExtViewModel>(ZappAppInst::class.java)

        @JvmStatic
        @Synchronized
        fun getInstance(appInst: ZappAppInst): ZappExtViewModel = instances.getOrPut(appInst) { ZappExtViewModel() }
    }

    private val tabManager = TabManager()

    fun getTabManager(): TabManager = tabManager

    /** The opened apps (tabs), by app id, in the order they were opened. */
    class TabManager {
        private val apps = LinkedHashMap<String, ZappApp>()

        fun getApp(appId: String): ZappApp? = apps[appId]

        fun put(app: ZappApp) {
            apps[app.appId] = app
        }

        fun remove(appId: String): ZappApp? = apps.remove(appId)

        fun getApps(): List<ZappApp> = ArrayList(apps.values)

        /** Closes every app (their pages are gone, say with the web renderer). */
        fun reset() {
            val all = ArrayList(apps.values)
            apps.clear()
            all.forEach { it.release() }
        }
    }
}
