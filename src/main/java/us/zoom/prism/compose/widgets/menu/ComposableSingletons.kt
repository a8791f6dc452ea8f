@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package us.zoom.prism.compose.widgets.menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode

import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton
import us.zoom.proguard.AlignmentPolicies
import us.zoom.proguard.CompositeKeyUpdater
import us.zoom.proguard.ComposeNodeHelper
import us.zoom.proguard.ComposeTraceChecker

public object `ComposableSingletons$ZMPrismMenuKt` {
    public val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1295478279, false, ComposableSingletonsZMPrismMenuKtClosure) as Function2<Composer, Int, Unit>

    public val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(1270726787, false, ComposableSingletonsZMPrismMenuKtClosure2) as Function2<Composer, Int, Unit>

    public val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(1716264098, false, ComposableSingletonsZMPrismMenuKtClosure3) as Function2<Composer, Int, Unit>

    public val lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(1545424641, false, ComposableSingletonsZMPrismMenuKtClosure4) as Function2<Composer, Int, Unit>

    public val lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(-2133165887, false, ComposableSingletonsZMPrismMenuKtClosure5) as Function2<Composer, Int, Unit>

    public val lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(1990961952, false, ComposableSingletonsZMPrismMenuKtClosure6) as Function2<Composer, Int, Unit>

    public val lambda7: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(-688072433, false, ComposableSingletonsZMPrismMenuKtClosure7) as Function3<ColumnScope, Composer, Int, Unit>

    // Box holding an "Open Menu" button and the menu whose open state it toggles.
    public val lambda8: Function2<Composer, Int, Unit> = composableLambdaInstance(289772999, false, { composer: Composer, flags: Int ->
        if (flags and 11 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(289772999, flags, -1, "us.zoom.prism.compose.widgets.menu.ComposableSingletons\$ZMPrismMenuKt.lambda-8.<anonymous> (ZMPrismMenu.kt:102)")
            }
            composer.startReplaceableGroup(-492369756)
            var it = composer.rememberedValue()
            if (it == Composer.Empty) {
                it = mutableStateOf(true)
                composer.updateRememberedValue(it)
            }
            composer.endReplaceableGroup()
            val menuOpenState = it as MutableState<Boolean>
            composer.startReplaceableGroup(733328855)
            val modifier = Modifier
            val policy: MeasurePolicy = AlignmentPolicies.measurePolicy(Alignment.Companion, false, composer, 0, -1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val materializerOf = modifierMaterializerOf(modifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(policy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                CompositeKeyUpdater.update(keyHash, composer, keyHash, setCompositeKeyHash)
            }
            ComposeNodeHelper.materialize(0, materializerOf, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(menuOpenState)
            var onOpen = composer.rememberedValue()
            if (stateChanged || onOpen == Composer.Empty) {
                onOpen = ComposableSingletonsZMPrismMenuKtClosure8x1x1x1(menuOpenState)
                composer.updateRememberedValue(onOpen)
            }
            composer.endReplaceableGroup()
            ZmBasicButton(null, false, ButtonSize.Large, ZMBasicButtonVariations.Tertiary, "Open Menu", onOpen as Function0<Unit>, null, null, null, null, null, composer, 28032, 0, 1987)
            val menuOpen = isMenuOpen(menuOpenState)
            composer.startReplaceableGroup(1157296644)
            val stateChanged1 = composer.changed(menuOpenState)
            var onDismiss = composer.rememberedValue()
            if (stateChanged1 || onDismiss == Composer.Empty) {
                onDismiss = ComposableSingletonsZMPrismMenuKtClosure8x1x2x1(menuOpenState)
                composer.updateRememberedValue(onDismiss)
            }
            composer.endReplaceableGroup()
            ZMMenu(null, menuOpen, onDismiss as Function0<Unit>, lambda7, composer, 3072, 1)
            if (ComposeTraceChecker.shouldEndTrace(composer)) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>

    private fun isMenuOpen(state: MutableState<Boolean>): Boolean {
        return state.value
    }

    internal fun setMenuOpen(state: MutableState<Boolean>, open: Boolean) {
        state.value = open
    }
}
