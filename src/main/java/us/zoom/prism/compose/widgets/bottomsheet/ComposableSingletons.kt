/*
 * Holds thirteen composable content blocks as single shared instances, so every use reuses the
 * same lambda object instead of building a new one in each composition. Each field is created by
 * composableLambdaInstance from a fixed integer key, a false tracked flag and a closure object
 * that carries the block's code. The fields differ only in the first parameter: seven take a
 * RowScope, two a ColumnScope, one PaddingValues, and three take no receiver at all.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Being an object, all thirteen fields are initialized together the first time any one of them is
 * read, and internal visibility keeps them within this module.
 */
internal object `ComposableSingletons$ZMPrismBottomSheetKt` {
    /**
     * The cast gives the general composable lambda a concrete function shape; the trailing
     * Composer and Int parameters follow the Compose calling convention for composable functions.
     */
    val `lambda-1`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        282597575,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-2`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1934541078,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure2
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-3`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1681051314,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure3
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * A ColumnScope receiver, so this block expects to run inside a vertical layout scope.
     */
    val `lambda-4`: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        263555076,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure4
    ) as Function3<ColumnScope, Composer, Int, Unit>

    val `lambda-5`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        829484877,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure5
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-6`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        646666742,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure6
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-7`: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(
        1783656748,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure7
    ) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * No receiver: a plain composable taking only the Composer and the Int flags.
     */
    val `lambda-8`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1098523722,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure8
    ) as Function2<Composer, Int, Unit>

    val `lambda-9`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1841946625,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure9
    ) as Function2<Composer, Int, Unit>

    val `lambda-10`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -747631059,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure10
    ) as Function3<RowScope, Composer, Int, Unit>

    val `lambda-11`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -1806437164,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure11
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The first parameter is PaddingValues, not a layout scope, so the block is handed padding by
     * whoever invokes it.
     */
    val `lambda-12`: Function3<PaddingValues, Composer, Int, Unit> = composableLambdaInstance(
        -80734582,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure12
    ) as Function3<PaddingValues, Composer, Int, Unit>

    /**
     * Every key in this object is distinct, so each instance keeps its own identity.
     */
    val `lambda-13`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1116297787,
        false,
        ComposableSingletonsZMPrismBottomSheetKtClosure13
    ) as Function2<Composer, Int, Unit>

}
