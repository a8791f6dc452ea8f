package com.belrozo.videobox.billing

import android.content.Context
import kotlin.math.roundToInt

/**
 * Helpers of the plan pickers (the name is the one their callers use): the percent that a saving is of a base,
 * and the footer HTML under the plans.
 */
object CallHistoryRecord {

    /** The saving as a whole percent of the base; 0 when there is no base or no saving. */
    @JvmStatic
    fun callId(percentValue: Double, percentBase: Double): Int {
        if (percentBase <= 0.0 || percentValue <= 0.0) {
            return 0
        }
        return (percentValue / percentBase * 100).roundToInt()
    }

    /** The HTML of the footer (terms and privacy links, and the trial terms when a free trial is offered). */
    @JvmStatic
    fun callId(context: Context, isTrialAvailable: Boolean): String =
        SubscriptionStatusHelper.getFooterText(context, isTrialAvailable)
}
