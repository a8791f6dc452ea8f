/*
 * Wraps the Material 3 bottom sheets in this design system: a standard sheet hosted in a
 * BottomSheetScaffold, a modal sheet, `remember` helpers that build their default states, and a
 * shared drag handle and top bar. ZMStandardBottomSheet watches its scaffold state through
 * snapshotFlow inside a LaunchedEffect and passes the emitted values to SheetValueCollector
 * together with the showTopBar flag. While that flag is true, the sheet is drawn square-cornered,
 * swiping is disabled, and the drag-handle slot shows ZMBottomSheetTopBar with a close button
 * instead. Colors come from ZMBottomSheetVariations unless a custom color overrides them, and the
 * previews show each sheet inside ZMPrismTheme.
 */
package us.zoom.prism.compose.widgets.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.prism.compose.theme.ZMPrismFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme

/**
 * Rounds only the top two corners. Both the modal sheet and the standard sheet use it, the
 * standard one only while its top bar is hidden.
 */
private val sheetCornerRadius = 16.dp

/**
 * Remembers a custom BottomSheetScaffoldState for use with a standard bottom sheet (ZMStandardBottomSheet).
 */
@Composable
fun rememberZMStandardBottomSheetState(
    bottomSheetState: SheetState = rememberStandardBottomSheetState(
        initialValue = SheetValue.PartiallyExpanded,
        confirmValueChange = ZMPrismBottomSheetRememberZMStandardBottomSheetStateClosure1x1,
        skipHiddenState = true,
    ),
    snackbarHostState: SnackbarHostState = remember {
        SnackbarHostState()
    },
): BottomSheetScaffoldState {
    // Because this `remember` has no keys, the state is built once per call site. If a caller
    // later passes a different bottomSheetState or snackbarHostState, the first ones stay in use.
    return remember {
        BottomSheetScaffoldState(
            bottomSheetState = bottomSheetState,
            snackbarHostState = snackbarHostState,
        )
    }
}

/**
 * Remembers a custom SheetState for use with a modal bottom sheet (ZMModalBottomSheet).
 */
@Composable
fun rememberZMModalBottomSheetState(): SheetState {
    // Since skipPartiallyExpanded is true, the modal sheet moves only between hidden and expanded.
    // Every requested change is first passed to the confirmValueChange closure.
    return rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = ZMPrismBottomSheetRememberZMModalBottomSheetStateClosure1x1,
    )
}

@Preview
@Composable
fun PreviewZMModalBottomSheet() {
    // rememberSaveable keeps the open flag across activity recreation. The init closure supplies
    // the starting MutableState.
    val openBottomSheet: MutableState<Boolean> = rememberSaveable(
        init = ZMPrismBottomSheetPreviewZMModalBottomSheetOpenBottomSheetClosure2,
    )
    ZMPrismTheme(
        flavor = ZMPrismFlavor.System,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalZMPrismColors.current.background()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(
                onClick = remember(openBottomSheet) {
                    // Keyed on openBottomSheet, so the click lambda is reused across
                    // recompositions for as long as the same state holder lives.
                    ZMPrismBottomSheetPreviewZMModalBottomSheetClosure1x1x1x1(openBottomSheet)
                },
            ) {
                Text(text = "Show Modal Bottom Sheet")
            }
        }

        // The modal sheet is in composition only while the flag is true. Its dismiss callback
        // below is given the same state holder.
        if (openBottomSheet.value) {
            ZMModalBottomSheet(
                onDismissRequest = remember(openBottomSheet) {
                    ZMPrismBottomSheetPreviewZMModalBottomSheetClosure1x2x1(openBottomSheet)
                },
            ) {
                Text(text = "Modal Bottom Sheet")
            }
        }
    }
}

/**
 * A standard BottomSheetScaffold with some sane defaults for bottom sheet content.
 * A custom BottomSheetScaffoldState can be provided as well, but in most cases it is fine with the default.
 */
@Composable
fun ZMStandardBottomSheet(
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState = rememberZMStandardBottomSheetState(),
    sheetContent: @Composable ColumnScope.() -> Unit,
    variations: ZMBottomSheetVariations = ZMBottomSheetVariations.Default,
    sheetPeekHeight: Dp = BottomSheetDefaults.SheetPeekHeight,
    customSheetContainerColor: Color? = null,
    customContainerColor: Color? = null,
    fullScreenTitle: String = "",
    fullScreenCloseIconAcc: String,
    fullScreenActions: @Composable (RowScope.() -> Unit) = {},
    content: @Composable() (PaddingValues) -> Unit,
) {
    // This scope is cancelled when ZMStandardBottomSheet leaves composition. It is handed to the
    // close callback so that any coroutine work that callback starts is tied to this sheet's
    // lifetime.
    val coroutineScope = rememberCoroutineScope()

    // Plain `remember`, not saveable, so the flag starts at false after recreation. The first
    // frame therefore shows a rounded sheet with a drag handle until the collector writes a new
    // value. The collector and the close callback are the only places this flag is passed.
    val showTopBar = remember {
        mutableStateOf(false)
    }

    // Keyed on scaffoldState: passing a different state object cancels this collection and starts
    // a new one against the new state.
    LaunchedEffect(scaffoldState) {
        // snapshotFlow re-runs the closure whenever snapshot state it reads changes and emits only
        // values that differ from the last one. The collector receives those values and the
        // showTopBar holder.
        snapshotFlow(ZMPrismBottomSheetZMStandardBottomSheetClosure1x1x1(scaffoldState)).collect(
            SheetValueCollector(showTopBar),
        )
    }

    // For example, with showTopBar true the sheet fills the screen as a plain rectangle; with it
    // false the top corners are rounded by 16.dp.
    val sheetShape = if (showTopBar.value) {
        RectangleShape
    } else {
        RoundedCornerShape(
            topStart = sheetCornerRadius,
            topEnd = sheetCornerRadius,
        )
    }

    // Unlike the modal sheet, the sheet container falls back to getSheetContainerColor, while the
    // area behind it uses getContainerColor. Swiping follows the inverse of showTopBar, so the
    // sheet cannot be dragged by gesture while the top bar is shown.
    BottomSheetScaffold(
        sheetContent = sheetContent,
        modifier = modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        sheetShape = sheetShape,
        sheetContainerColor = customSheetContainerColor ?: variations.getSheetContainerColor(),
        sheetContentColor = Color.Unspecified,
        sheetDragHandle = {
            // The full screen sheet shows a top bar in place of the drag handle.
            if (showTopBar.value) {
                // The top bar takes the drag handle's slot. Its close callback receives the scope,
                // the scaffold state and the flag, so that it can act on both the sheet and the
                // top-bar mode.
                ZMBottomSheetTopBar(
                    variations = variations,
                    title = fullScreenTitle,
                    closeIconAcc = fullScreenCloseIconAcc,
                    onCloseClicked = ZMPrismBottomSheetZMStandardBottomSheetClosure2x1(
                        coroutineScope,
                        scaffoldState,
                        showTopBar,
                    ),
                    actions = fullScreenActions,
                )
            } else {
                ZMBottomSheetDragHandle(variations)
            }
        },
        sheetSwipeEnabled = !showTopBar.value,
        containerColor = customContainerColor ?: variations.getContainerColor(),
        contentColor = Color.Unspecified,
        content = content,
    )
}

@Preview
@Composable
fun PreviewStandardBottomSheet() {
    ZMPrismTheme(
        flavor = ZMPrismFlavor.System,
    ) {
        // fullScreenCloseIconAcc has no default, so even this minimal preview must supply it.
        ZMStandardBottomSheet(
            sheetContent = {
                Text(text = "Standard Bottom Sheet")
            },
            fullScreenCloseIconAcc = "Close",
        ) {
            Text(text = "Content")
        }
    }
}

/**
 * A standard Modal Bottom Sheet with some sane defaults for bottom sheet content.
 * A custom SheetState can be provided as well, but in most cases it is fine with the default.
 */
@Composable
fun ZMModalBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberZMModalBottomSheetState(),
    customContainerColor: Color? = null,
    variations: ZMBottomSheetVariations = ZMBottomSheetVariations.Default,
    dragHandle: @Composable (() -> Unit) = {
        ZMBottomSheetDragHandle(variations)
    },
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Same top-only rounding as the standard sheet's default shape; the modal sheet never switches
    // to a rectangle.
    val sheetShape = RoundedCornerShape(
        topStart = sheetCornerRadius, topEnd = sheetCornerRadius,
    )
    // Both the container color and the default drag handle are taken from the same variations
    // argument. dragHandle can be replaced as a whole, for example with an empty lambda to show no
    // handle.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = sheetShape,
        containerColor = customContainerColor ?: variations.getContainerColor(),
        contentColor = Color.Unspecified,
        dragHandle = dragHandle,
        content = content,
    )
}

/**
 * Draws a 32 by 4 dp pill. The 100.dp corner radius is larger than half the height, and
 * RoundedCornerShape clamps it, so the ends come out fully round.
 */
@Composable
internal fun ZMBottomSheetDragHandle(variations: ZMBottomSheetVariations) {
    BottomSheetDefaults.DragHandle(
        width = 32.dp,
        height = 4.dp,
        shape = RoundedCornerShape(100.dp),
        color = variations.getDragHandleColor(),
    )
}

@Composable
internal fun ZMBottomSheetTopBar(
    variations: ZMBottomSheetVariations,
    title: String,
    closeIconAcc: String,
    onCloseClicked: () -> Unit,
    actions: @Composable (RowScope.() -> Unit) = {},
) {
    // The navigation icon, title and action icons all share one content color from the variations.
    // The bar's background matches the container color used behind the sheet.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = variations.getContainerColor(),
        navigationIconContentColor = variations.getTopBarContentColor(),
        titleContentColor = variations.getTopBarContentColor(),
        actionIconContentColor = variations.getTopBarContentColor(),
    )
    // The close icon's content comes from a closure built with closeIconAcc, and the call ends in
    // an extra pair of parentheses. That closure returns a composable lambda, which is invoked
    // immediately inside the IconButton.
    TopAppBar(
        title = {
            Text(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Start,
                lineHeight = 28.sp,
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onCloseClicked,
                content = { ZMPrismBottomSheetZMBottomSheetTopBarClosure2x1(closeIconAcc)() },
            )
        },
        actions = actions,
        colors = colors,
    )
}
