/*
 * A no-argument function object whose invoke does nothing at all.
 */
package us.zoom.prism.compose.widgets.button

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsZMPrismButtonKtClosure3x1x1x3 : () -> Unit {
    override operator fun invoke() {}
}
