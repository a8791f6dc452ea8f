package us.zoom.proguard

import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

/** Hears the state of the multitasking container. */
interface IContainerStateListener {
    fun notifyContainerStateChanged(state: ZmMultitaskingContainerStateEnum)
}
