package us.zoom.proguard

import androidx.lifecycle.ViewModel

/** The meeting screen's proctoring-mode state: the info of the proctoring bar shown at its top, if any. */
class ProctoringModeViewModel : ViewModel() {
    private var proctoringModeInfo: ProctoringModeInfo? = null

    fun getProctoringModeInfo(): ProctoringModeInfo? = proctoringModeInfo
}

/** The proctoring bar at the top of the meeting screen: how far it reaches down. */
class ProctoringModeInfo(private val topOffset: Int) {
    fun getTopOffset(): Int = topOffset
}
