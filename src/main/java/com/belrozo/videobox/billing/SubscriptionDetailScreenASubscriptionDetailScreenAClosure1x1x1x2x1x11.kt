/*
 * Builds a new TextView from the given Context on every call and holds no state.
 */
package com.belrozo.videobox.billing

import android.content.Context
import android.widget.TextView

internal object SubscriptionDetailScreenASubscriptionDetailScreenAClosure1x1x1x2x1x11 : (Context) -> TextView {
    override fun invoke(context: Context): TextView = TextView(context)
}
