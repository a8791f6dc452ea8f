/*
 * Creates a new TextView for the given Context on each call, so it can serve as a view factory.
 */
package com.belrozo.videobox.billing

import android.content.Context
import android.widget.TextView

internal object SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x11 : Function1<Context, TextView> {
    override fun invoke(context: Context): TextView {
        return TextView(context)
    }
}
