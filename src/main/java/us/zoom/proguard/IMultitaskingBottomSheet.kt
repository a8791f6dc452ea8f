package us.zoom.proguard

import android.content.Context
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

/** The content shown in the multitasking container (participants, chat, reactions or captions). */
interface IMultitaskingBottomSheet {
    fun setCallback(callback: IMultitaskingBottomSheetCallback?)
    fun onGetTopbarView(context: Context): IMultitaskingBottomSheetTopBar?
    fun notifyContainerStateChanged(state: ZmMultitaskingContainerStateEnum)
}
