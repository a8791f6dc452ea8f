package com.belrozo.videobox.billing

/** The toggle is placed the same way whichever plan is selected. */
internal typealias SubscriptionDetailScreenBSelectPlansBClosure2x3x1 = SubscriptionDetailScreenBSelectPlansBClosure2x1x1
