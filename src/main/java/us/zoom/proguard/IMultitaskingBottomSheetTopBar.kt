package us.zoom.proguard

/** The top bar (title) of the multitasking content, shown in the container's title area. */
interface IMultitaskingBottomSheetTopBar {
    fun init()
    fun getTopBarTitle(): String?
    fun addStateListener(listener: IMultitaskingBottomSheetStateListener?)
    fun removeStateListener(listener: IMultitaskingBottomSheetStateListener?)
    fun notifyStateChanged()
}
