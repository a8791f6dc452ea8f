/*
 * Declares the meeting callbacks that a proctoring panel implements, also reachable under a
 * present-mode alias.
 */
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

/** What the proctoring panel hears of the meeting. */
interface ProctoringPanelConfListener {
    fun onProctoringModeStatusChanged(context: ConfAppProtos.CmmProctoringModeContext)

    fun onShareSourceChanged(info: ShareSourceInfo)

    fun onToolbarVisibilityChanged(visible: Boolean)

    fun onProctoringModeShareStatusChanged(isShare: Boolean)

    fun onShareScreensParamUpdated(info: ShareSourceInfo)
}

/**
 * An alias, not a new type: an implementation under either name fits wherever the other is
 * expected.
 */
typealias PresentModeProctoringStatusListener = ProctoringPanelConfListener
