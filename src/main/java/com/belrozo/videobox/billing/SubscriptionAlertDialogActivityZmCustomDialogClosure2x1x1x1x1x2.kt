/*
 * Handles dismissal of the custom dialog: it runs onDismissClicked, passes false to setShowDialog,
 * then finishes the activity if one was given.
 */
package com.belrozo.videobox.billing

import androidx.activity.ComponentActivity

internal class SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x2(
    private val onDismissClicked: () -> Unit,
    private val setShowDialog: (Boolean) -> Unit,
    private val activity: ComponentActivity?
) : () -> Unit {

    override fun invoke() {
        onDismissClicked.invoke()
        setShowDialog.invoke(false)
        activity?.finish()
    }
}
