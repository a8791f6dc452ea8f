package us.zoom.prism.compose.widgets.menu

import androidx.compose.runtime.MutableState

/**
 * Collapses the menu by setting the delegated expanded state to false.
 */
internal class ComposableSingletonsZMPrismMenuKtClosure8x1x2x1(
    internal val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = false
    }
}
