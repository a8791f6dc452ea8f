package us.zoom.proguard

/** Hears the top bar of the multitasking content: state 0 asks to close the container. */
interface IMultitaskingBottomSheetStateListener {
    fun onStateChanged(state: Int)
}
