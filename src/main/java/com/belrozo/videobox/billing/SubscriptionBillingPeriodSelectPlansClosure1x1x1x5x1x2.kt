package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Sets no semantics properties; used to clear the node's semantics.
internal object SubscriptionBillingPeriodSelectPlansClosure1x1x1x5x1x2 : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver): Unit = Unit
}
