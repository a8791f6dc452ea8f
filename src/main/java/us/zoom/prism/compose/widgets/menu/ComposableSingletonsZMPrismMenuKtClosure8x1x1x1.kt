package us.zoom.prism.compose.widgets.menu

import androidx.compose.runtime.MutableState

/**
 * Expands the menu by setting the delegated expanded state to true.
 */
internal class ComposableSingletonsZMPrismMenuKtClosure8x1x1x1(
    internal val expandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expandedDelegate.value = true
    }
}
