package com.belrozo.videobox.billing

/** The selected Monthly choice reads its state as the unselected one does (the state's text is what differs). */
internal typealias SubscriptionDetailScreenBSelectPlansBClosure2x4x2x1x1 = SubscriptionDetailScreenBSelectPlansBClosure2x2x2x1
