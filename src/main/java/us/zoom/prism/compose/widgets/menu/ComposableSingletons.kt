/*
 * Defines the reusable composable lambdas for a menu demo: a Box with a large tertiary "Open Menu"
 * button and a ZMMenu. The menu's visibility comes from one remembered MutableState<Boolean>.
 * isMenuOpen reads it to set ZMMenu's expanded flag, setMenuOpen writes it, and the same state
 * object is passed to the click and dismiss callbacks. The file suppresses visibility checks so it
 * can call composableLambdaInstance, which is internal to the Compose runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton

public object `ComposableSingletons$ZMPrismMenuKt` {
    /**
     * Each lambdaN wraps its closure with composableLambdaInstance under a fixed integer key. It
     * is then cast to a plain function type that takes the Composer and an Int of change flags, so
     * it can be invoked directly.
     */
    public val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1295478279, false, ComposableSingletonsZMPrismMenuKtClosure) as Function2<Composer, Int, Unit>

    public val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(1270726787, false, ComposableSingletonsZMPrismMenuKtClosure2) as Function2<Composer, Int, Unit>

    public val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(1716264098, false, ComposableSingletonsZMPrismMenuKtClosure3) as Function2<Composer, Int, Unit>

    public val lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(1545424641, false, ComposableSingletonsZMPrismMenuKtClosure4) as Function2<Composer, Int, Unit>

    public val lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(-2133165887, false, ComposableSingletonsZMPrismMenuKtClosure5) as Function2<Composer, Int, Unit>

    public val lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(1990961952, false, ComposableSingletonsZMPrismMenuKtClosure6) as Function2<Composer, Int, Unit>

    /**
     * Unlike the others, this one has a ColumnScope receiver and wraps the same closure that
     * lambda8 passes unwrapped as the ZMMenu content.
     */
    public val lambda7: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(-688072433, false, ComposableSingletonsZMPrismMenuKtClosure7) as Function3<ColumnScope, Composer, Int, Unit>

    // Box holding an "Open Menu" button and the menu whose open state it toggles.
    public val lambda8: @Composable () -> Unit = {
        val menuOpenState = remember { mutableStateOf(true) }
        Box {
            // The state starts true, so the menu is expanded on first composition. Keying remember
            // on the state object keeps one callback instance across recompositions.
            ZmBasicButton(
                size = ButtonSize.Large, variation = ZMBasicButtonVariations.Tertiary, text = "Open Menu",
                onClick = remember(menuOpenState) { ComposableSingletonsZMPrismMenuKtClosure8x1x1x1(menuOpenState) },
            )
            // expanded reads the state during composition, so a later write to it recomposes this
            // Box and updates the menu.
            ZMMenu(
                expanded = isMenuOpen(menuOpenState),
                onDismissRequest = remember(menuOpenState) { ComposableSingletonsZMPrismMenuKtClosure8x1x2x1(menuOpenState) },
                content = ComposableSingletonsZMPrismMenuKtClosure7,
            )
        }
    }

    private fun isMenuOpen(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    /**
     * mutableStateOf uses structural equality by default, so writing the value already held does
     * not trigger recomposition.
     */
    internal fun setMenuOpen(state: MutableState<Boolean>, open: Boolean) {
        state.value = open
    }
}
