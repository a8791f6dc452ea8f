/*
 * Provides a plain, non-composable callback that does nothing when invoked.
 */
package us.zoom.prism.compose.widgets.bottomsheet

internal object ComposableSingletonsZMPrismBottomSheetKtClosure4x1x1 : () -> Unit {
    override fun invoke() {
    }
}
