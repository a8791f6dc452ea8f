/*
 * Compose UI for subscription prompts: a modal alert dialog wrapped in ThemeLight, a modal bottom
 * sheet that shows plans through SelectPlans, and a preview of each. The dialog passes its texts,
 * callbacks and optional activity to a closure object that builds the content. The sheet reads UI
 * state from an optional SubscriptionViewModel and falls back to a fixed state when there is none.
 */
@file:JvmName("SubscriptionAlertDialogActivityKt")

package com.belrozo.videobox.billing

import androidx.activity.ComponentActivity
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.proguard.SubscriptionTracker
import us.zoom.proguard.SubscriptionUiState
import us.zoom.proguard.SubscriptionViewModel

@Composable
internal fun ZmCustomDialog(
    activity: ComponentActivity?,
    title: String,
    message: String,
    okButton: String,
    cancelButton: String? = "",
    onDismissClicked: () -> Unit,
    onOkClicked: () -> Unit,
    setShowDialog: (Boolean) -> Unit
) {
    // A back press or an outside tap calls setShowDialog with true.
    Dialog(onDismissRequest = { setShowDialog(true) }) {
        // Each composition builds a new closure and calls it at once. The arguments are positional
        // and follow that class's constructor order, which differs from this function's parameter
        // order.
        ThemeLight(
            content = { SubscriptionAlertDialogActivityZmCustomDialogClosure2x1(
                title,
                message,
                onOkClicked,
                okButton,
                onDismissClicked,
                setShowDialog,
                activity,
                cancelButton
            )() }
        )
    }
}

@Preview
@Composable
fun dialogLight() {
    MaterialTheme {
        ZmCustomDialog(
            title = "Title Test",
            message = "Message test",
            onOkClicked = {},
            onDismissClicked = {},
            setShowDialog = {},
            okButton = "Confirm Remove",
            cancelButton = "Cancel",
            activity = null
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    viewModel: SubscriptionViewModel?,
    onClickedAnnual: () -> Unit,
    onClickedMonthly: () -> Unit,
    onUpgrade: () -> Unit,
    onDismiss: () -> Unit
    ) {
        // With skipPartiallyExpanded set to false, the sheet can rest half-open before it fully
        // expands.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = false
        )

        SubscriptionTracker.onBottomSheetShown()

        // A dismiss request only forwards to onDismiss, so the caller has to stop composing
        // BottomSheet to hide it.
        ModalBottomSheet(
            onDismissRequest = { onDismiss() }, sheetState = sheetState,
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            // If the viewModel or its uiState is null, as in the dialogDark preview, the plans
            // come from a fixed state with isProMonAvailable set to true.
            val state = (viewModel?.uiState?.collectAsState()
                ?: MutableStateFlow(SubscriptionUiState(isProMonAvailable = true)).collectAsState())
            SelectPlans(state, onClickedAnnual, onClickedMonthly, onUpgrade)
        }
    }


@Preview
@Composable
fun dialogDark() {
    MaterialTheme {
        BottomSheet(
            viewModel = null, {}, {}, {}, {}
        )
    }
}
