package us.zoom.prism.compose.widgets.dialog

/**
 * No-op index handler for the alert dialog preview.
 */
internal object ZMPrismDialogPreviewAlertDialogClosure1x4 : (Int) -> Unit { override fun invoke(index: Int) {} }
