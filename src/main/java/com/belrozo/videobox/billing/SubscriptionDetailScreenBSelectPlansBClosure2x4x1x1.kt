package com.belrozo.videobox.billing

/** The Annual choice reads as "Annual Save N%" with its state, selected or not. */
internal typealias SubscriptionDetailScreenBSelectPlansBClosure2x4x1x1 = SubscriptionDetailScreenBSelectPlansBClosure2x2x1x1x1
