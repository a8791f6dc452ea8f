package us.zoom.proguard

/** The proctoring panel as its wrapper drives it. */
interface ProctoringPanelProxy {
    fun refreshUi()

    fun refreshExistFullScreenButtonPosition()

    fun refresh() = refreshUi()

    fun onToolbarVisibilityChanged() = refreshExistFullScreenButtonPosition()
}
