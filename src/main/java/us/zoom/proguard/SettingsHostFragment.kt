package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The settings pane of a tablet: it shows the settings pages it opens as dialogs over itself.
 */
open class SettingsHostFragment : Fragment() {

    fun showDialog(dialog: DialogFragment) {
        dialog.show(childFragmentManager, dialog.javaClass.name)
    }

    companion object {
        /** Shows the settings page of the class [className], a dialog fragment, with [args] in [fm]. */
        @JvmStatic
        fun showFragment(fm: FragmentManager?, className: String, args: Bundle?) {
            if (fm == null) {
                return
            }
            val classLoader = SettingsHostFragment::class.java.classLoader!!
            val fragment = fm.fragmentFactory.instantiate(classLoader, className) as DialogFragment
            fragment.arguments = args
            fragment.show(fm, className)
        }
    }
}
