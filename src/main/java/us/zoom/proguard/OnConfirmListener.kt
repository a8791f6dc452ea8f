package us.zoom.proguard

/** What a confirm dialog does when the user confirms (or cancels). */
abstract class OnConfirmListener {

    abstract fun onPositiveClick()

    open fun onNegativeClick() {
    }
}
