package us.zoom.proguard

/** The drawable states that checkable prism views merge into their drawable state. */
object DrawableStateProvider {

    private val CHECKABLE_STATE = intArrayOf(android.R.attr.state_checkable)
    private val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)

    @JvmStatic
    fun checkableState(): IntArray = CHECKABLE_STATE

    @JvmStatic
    fun checkedState(): IntArray = CHECKED_STATE

    @JvmStatic
    fun getCheckableState(): IntArray = CHECKABLE_STATE

    @JvmStatic
    fun getCheckedState(): IntArray = CHECKED_STATE
}
