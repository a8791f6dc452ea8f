package us.zoom.prism.compose.widgets.dialog

/**
 * No-op callback used by the alert dialog.
 */
internal object ZMPrismDialogZMAlertDialogClosure1x1x1 : () -> Unit { override fun invoke() {} }
