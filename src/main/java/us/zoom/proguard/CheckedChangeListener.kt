package us.zoom.proguard

/** Told when a checkable prism view changes its checked state. */
fun interface CheckedChangeListener {
    fun onCheckedChanged(checked: Boolean)
}
