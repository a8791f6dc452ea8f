/*
 * Fills a given TextView with the HTML string parsed in compact mode, lets its links respond to
 * taps, and sets its text color from a color resource.
 */
package com.belrozo.videobox.billing

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import us.zoom.videomeetings.R

internal class SubscriptionDetailScreenBSubscriptionDetailScreenBClosure1x1x1x2x1x12x1(private val privacyHtml: String) : Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.text = HtmlCompat.fromHtml(privacyHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Without this movement method, links in the parsed HTML are drawn but do not react to
        // taps.
        it.movementMethod = LinkMovementMethod.getInstance()
        // Set text color using resources
        it.setTextColor(it.resources.getColor(R.color.zm_v2_txt_primary))
    }
}
