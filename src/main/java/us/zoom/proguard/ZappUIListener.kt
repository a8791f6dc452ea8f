package us.zoom.proguard

/**
 * What an app's sheet is asked to do by its logic: it was dismissed (or its dialog hidden), it closes.
 */
interface ZappUIListener {
    fun onDismissed() {}

    fun onDialogHidden() {}

    fun onClose() {}

    fun dismiss() {}

    fun dismissDialog() {}
}
