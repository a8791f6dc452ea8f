package us.zoom.prism.compose.widgets.dialog

/**
 * No-op callback used by the full-screen dialog.
 */
internal object ZMPrismDialogZMFullScreenDialogClosure : () -> Unit { override fun invoke() {} }
