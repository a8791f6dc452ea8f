// The public ConstraintLayout(...) sets the design-info provider itself; this closure of the expanded form reaches
// the library's internal Measurer and designInfoProvider.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.belrozo.videobox.billing

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 将测量器作为设计信息提供者设置到语义节点上。
 */
class SubscriptionDetailScreenASelectPlansALambdaLambdaLambdaLambdaInlinedConstraintLayoutClosure13x11x10x9x1(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
