/*
 * Two prism dialog composables built on Compose window and Material 3 dialogs. ZMFullScreenDialog
 * stacks a top bar, the caller's content in a weighted column and a bottom button. It routes the
 * close icon, the button and the window's own dismissal to one callback. ZMAlertDialog wraps
 * AlertDialog, adds an optional message and a list of choices, and keeps the selected choice in
 * remembered state seeded from selectedItem. Both take their colours from their variations
 * object's getColors.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton

/**
 * A dialog over the whole screen: a top bar with a close icon and [headerTitleText], the [content], and at the
 * bottom a button of [bottomButtonText]; the icon, the button and the back key dismiss it.
 */
@Composable
fun ZMFullScreenDialog(
    headerTitleText: String,
    bottomButtonText: String,
    onDismissRequest: () -> Unit,
    dismissIconDes: String = bottomButtonText,
    variations: ZMFullScreenDialogVariations = ZMFullScreenDialogVariations.FullScreenDialogDefault,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = variations.getColors()
    // usePlatformDefaultWidth = false lets the dialog window span the screen width; with the
    // default, fillMaxSize would fill only the platform's narrower dialog width.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(modifier = Modifier.fillMaxSize().background(colors.backgroundColor)) {
            Row(
                modifier = Modifier.fillMaxWidth().background(colors.topBarColor).padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Content that reads LocalContentColor, as Material 3 icons do, is drawn in
                // navigationIconColor inside this block.
                CompositionLocalProvider(LocalContentColor provides colors.navigationIconColor) {
                    // The icon comes from ZMPrismDialogZMFullScreenDialogClosure2x1x1x1x1, built
                    // with dismissIconDes and 0 and then invoked. dismissIconDes falls back to
                    // bottomButtonText when the caller passes none.
                    IconButton(
                        onClick = onDismissRequest,
                        content = { ZMPrismDialogZMFullScreenDialogClosure2x1x1x1x1(dismissIconDes, 0)() },
                    )
                }
                Text(text = headerTitleText, color = colors.titleColor, fontSize = 18.sp, fontWeight = FontWeight.W600)
            }
            // weight(1f) gives the content all the height left after the top bar and the button,
            // so the button stays at the bottom whatever the content's size.
            Column(modifier = Modifier.weight(1f).fillMaxWidth(), content = content)
            // This button calls the same onDismissRequest as the close icon, so the full-screen
            // dialog has no separate confirm action.
            ZmBasicButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                size = ButtonSize.Large,
                variation = ZMBasicButtonVariations.Secondary,
                text = bottomButtonText,
                onClick = onDismissRequest,
            )
        }
    }
}

/**
 * A prism alert dialog: a title, a message and/or a list of choices (the chosen one marked, each choice handed to
 * [onListItemClicked]), a confirm button and, when given its text, a dismiss button. A tap outside or the back key
 * hands on [onDismissRequest].
 */
@Composable
fun ZMAlertDialog(
    title: String,
    confirmButtonText: String,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit = ZMPrismDialogZMAlertDialogClosure1x1x1,
    message: String? = null,
    dismissButtonText: String? = null,
    onDismiss: () -> Unit = ZMPrismDialogZMAlertDialogClosure4,
    items: List<String> = emptyList(),
    selectedItem: Int = -1,
    onListItemClicked: ((Int) -> Unit)? = null,
    variations: ZMAlertDialogVariations = ZMAlertDialogVariations.AlertDialogDefault,
) {
    val colors = variations.getColors()
    // Seeded once from selectedItem, because remember has no key: if the caller later changes
    // selectedItem, this state is not reset while the dialog stays in composition. The default -1
    // matches no list index.
    val selectedIndex = remember { mutableStateOf(selectedItem) }
    // A null dismissButtonText leaves dismissButton null, so only the confirm button shows. Each
    // button calls only its own callback, and closing the dialog stays with the caller.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmButtonText, color = colors.buttonColor) } },
        dismissButton = dismissButtonText?.let { { TextButton(onClick = onDismiss) { Text(it, color = colors.buttonColor) } } },
        title = { Text(title) },
        text = {
            Column {
                // The message and the list share one Column, message first. Either may be absent,
                // and with neither the text slot is an empty column.
                message?.let { Text(it) }
                if (items.isNotEmpty()) {
                    // The list items come from ZMPrismDialogZMAlertDialogClosure3x1x2x1, which is
                    // handed the items, the remembered selectedIndex and onListItemClicked. The
                    // list is built only when items is non-empty.
                    LazyColumn(content = ZMPrismDialogZMAlertDialogClosure3x1x2x1(items, items, selectedIndex, onListItemClicked, 0))
                }
            }
        },
        containerColor = colors.containerColor,
        titleContentColor = colors.contentColor,
        textContentColor = colors.contentColor,
    )
}
