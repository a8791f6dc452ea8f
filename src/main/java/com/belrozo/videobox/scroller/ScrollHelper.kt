/*
 * Declares the scroll queries a RecyclerView list needs (snap position, visible range, end
 * detection, and highlight and bounds rectangles), plus a factory that picks one of two
 * implementations by style number.
 */
package com.belrozo.videobox.scroller

import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.AlternateScrollHelper
import us.zoom.proguard.DefaultScrollHelper

interface ScrollHelper {

    fun getSnapPosition(recyclerView: RecyclerView): Int

    fun computeHighlightRect(value: Float, x: Int, y: Int, recyclerView: RecyclerView): RectF

    fun computeBounds(left: Int, top: Int, right: Int, bottom: Int, recyclerView: RecyclerView): RectF

    fun getFirstVisiblePosition(recyclerView: RecyclerView): Int

    fun getLastVisiblePosition(recyclerView: RecyclerView): Int

    fun isAtEnd(recyclerView: RecyclerView): Boolean

    companion object {
        // Style 1 selects the alternate helper; any other style uses the default one.
        fun createHelper(style: Int): ScrollHelper {
            if (style == 1) {
                // Each call constructs a fresh helper object, and nothing is cached between calls.
                return AlternateScrollHelper()
            }
            return DefaultScrollHelper()
        }
    }


}
