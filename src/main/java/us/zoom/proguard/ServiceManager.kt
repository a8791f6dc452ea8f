package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Finds the screen-wide view models of an activity by their class name. */
class ServiceManager private constructor() {

    /** The activity's view model of class [name] (made if it has none yet), or null if there is no such class. */
    fun getViewModel(activity: FragmentActivity, name: String): ViewModel? {
        val type = try {
            Class.forName(name).asSubclass(ViewModel::class.java)
        } catch (e: ClassNotFoundException) {
            return null
        }
        return ViewModelProvider(activity)[type]
    }

    companion object {
        private val INSTANCE = ServiceManager()

        @JvmStatic
        fun getInstance(): ServiceManager = INSTANCE
    }
}
