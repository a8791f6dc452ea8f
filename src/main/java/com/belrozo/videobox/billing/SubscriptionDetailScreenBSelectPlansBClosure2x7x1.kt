package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Sets no semantics properties: the badge is read with the Annual choice.
internal object SubscriptionDetailScreenBSelectPlansBClosure2x7x1 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
