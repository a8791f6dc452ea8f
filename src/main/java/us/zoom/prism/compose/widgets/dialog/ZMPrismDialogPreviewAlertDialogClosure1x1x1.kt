/*
 * Callback that opens the preview dialog by setting the shared showDialog state to true.
 */
package us.zoom.prism.compose.widgets.dialog

import androidx.compose.runtime.MutableState

internal class ZMPrismDialogPreviewAlertDialogClosure1x1x1(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { showDialog.value = true }
}
