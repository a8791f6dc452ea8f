package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Makes the fragment the driving-mode scene hosts; its art is not part of this program: a blank fragment. */
object DriverFragmentFactory {
    @JvmStatic
    fun newFragment(): Fragment = Fragment()
}
