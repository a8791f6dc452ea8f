package us.zoom.proguard

import android.view.View

/** Gives the accessibility state description of a checkable prism view. */
fun interface StateDescriptionStrategy {
    fun getStateDescription(view: View, checked: Boolean): CharSequence?
}
