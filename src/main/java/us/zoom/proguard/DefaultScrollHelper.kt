package us.zoom.proguard

import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.scroller.ScrollHelper
import kotlin.math.abs

/** The scroll helper of a list that scrolls up and down. */
open class DefaultScrollHelper : ScrollHelper {

    /** Whether the list scrolls sideways (the alternate helper) rather than up and down. */
    protected open val horizontal: Boolean = false

    private fun start(view: View) = if (horizontal) view.left else view.top

    private fun end(view: View) = if (horizontal) view.right else view.bottom

    /** The position of the item nearest the middle of the list, NO_POSITION if it shows none. */
    override fun getSnapPosition(recyclerView: RecyclerView): Int {
        val middle = if (horizontal) recyclerView.width / 2f else recyclerView.height / 2f
        var nearest = RecyclerView.NO_POSITION
        var distance = Float.MAX_VALUE
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val d = abs((start(child) + end(child)) / 2f - middle)
            if (d < distance) {
                distance = d
                nearest = recyclerView.getChildAdapterPosition(child)
            }
        }
        return nearest
    }

    /** A square of half-side [value] around the point, kept inside the list. */
    override fun computeHighlightRect(value: Float, x: Int, y: Int, recyclerView: RecyclerView): RectF {
        val rect = RectF(x - value, y - value, x + value, y + value)
        rect.intersect(0f, 0f, recyclerView.width.toFloat(), recyclerView.height.toFloat())
        return rect
    }

    /** The part of the rectangle that lies in the list's content (inside its padding). */
    override fun computeBounds(left: Int, top: Int, right: Int, bottom: Int, recyclerView: RecyclerView): RectF {
        val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        if (!rect.intersect(
                recyclerView.paddingLeft.toFloat(),
                recyclerView.paddingTop.toFloat(),
                (recyclerView.width - recyclerView.paddingRight).toFloat(),
                (recyclerView.height - recyclerView.paddingBottom).toFloat()
            )
        ) {
            rect.setEmpty()
        }
        return rect
    }

    override fun getFirstVisiblePosition(recyclerView: RecyclerView): Int =
        visiblePositions(recyclerView).minOrNull() ?: RecyclerView.NO_POSITION

    override fun getLastVisiblePosition(recyclerView: RecyclerView): Int =
        visiblePositions(recyclerView).maxOrNull() ?: RecyclerView.NO_POSITION

    /** The list can't scroll further on: its last item shows whole. */
    override fun isAtEnd(recyclerView: RecyclerView): Boolean =
        if (horizontal) !recyclerView.canScrollHorizontally(1) else !recyclerView.canScrollVertically(1)

    private fun visiblePositions(recyclerView: RecyclerView): List<Int> {
        val size = if (horizontal) recyclerView.width else recyclerView.height
        return (0 until recyclerView.childCount)
            .map { recyclerView.getChildAt(it) }
            .filter { end(it) > 0 && start(it) < size }
            .map { recyclerView.getChildAdapterPosition(it) }
            .filter { it != RecyclerView.NO_POSITION }
    }
}
