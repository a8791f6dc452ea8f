package us.zoom.proguard

/** Which layers of the floating window show: the panel's place, the hint (in place of the video), the action panel, the overlay texts. */
data class GlobalLayerUiState(
    private val panelContainerVisible: Boolean,
    private val hintVisible: Boolean,
    private val actionPanelVisible: Boolean,
    private val overlayVisible: Boolean,
) {
    fun isPanelContainerVisible(): Boolean = panelContainerVisible

    fun isHintVisible(): Boolean = hintVisible

    fun isActionPanelVisible(): Boolean = actionPanelVisible

    fun isOverlayVisible(): Boolean = overlayVisible
}
