package us.zoom.prism.compose.widgets.button

internal object ComposableSingletonsZMPrismButtonKtClosure1x1x3x1 : () -> Unit {
    // Preview click handler; does nothing.
    override fun invoke() {}
}
