package us.zoom.proguard

import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

/** What the content of the multitasking container asks of the container. */
interface IMultitaskingBottomSheetCallback {
    fun onRequestShowHalfScreen()
    fun onRequestClose()
    fun getContainerState(): ZmMultitaskingContainerStateEnum
    fun changeBottomSheetBehaviorState(state: ZmMultitaskingContainerStateEnum): Boolean
}
