package us.zoom.zimmsg.filecontent

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Scroller

import androidx.recyclerview.widget.RecyclerView

import us.zoom.proguard.DensityUtil
import us.zoom.proguard.Logger2
import us.zoom.videomeetings.R

/**
 * Vertical LinearLayout that stacks a header, a RecyclerView and a footer, and shifts its own
 * scroll offset so the header shows above the list (pull down, negative scrollY) or the footer
 * shows below it (pull up, positive scrollY), calling StateListener once the offset passes half
 * the trigger distance.
 */
class SwipeLoadRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        private const val TAG = "SwipeLoadLayout"
        private const val SCROLL_DURATION = 300
        private const val DEFAULT_TRIGGER_DP = 80f
    }

    /**
     * All three sizes come from the same 80dp constant, so a fully dragged header or footer is
     * exactly as tall as the distance it may be pulled.
     */
    private val headerHeight = DensityUtil.dp2px(context, DEFAULT_TRIGGER_DP)
    private val footerHeight = DensityUtil.dp2px(context, DEFAULT_TRIGGER_DP)
    private val triggerDistance = DensityUtil.dp2px(context, DEFAULT_TRIGGER_DP)

    var headerView: View = View.inflate(context, R.layout.zm_list_load_more_footer, null)
        set(value) {
            removeView(field)
            field = value
            // Re-adding only runs once addChildViews has attached contentRV; before that, the new
            // view is simply picked up by addChildViews.
            if (contentRV.parent == this) addView(value, 0, LayoutParams(
                LayoutParams.MATCH_PARENT,
                headerHeight
            ))
        }

    var footerView: View = View.inflate(context, R.layout.zm_list_load_more_footer, null)
        set(value) {
            removeView(field)
            field = value
            // Index 2 assumes the header and contentRV already sit at indices 0 and 1.
            if (contentRV.parent == this) addView(value, 2, LayoutParams(
                LayoutParams.MATCH_PARENT,
                footerHeight
            ))
        }

    val contentRV = RecyclerView(context)
    private val scroller = Scroller(context)

    private var width = 0
    private var height = 0

    /**
     * Blocks drag tracking and new triggers while true; only resetScroll clears it.
     */
    private var isLoading = false

    private var downY = 0f
    private var lastY = 0f
    private var canPullDown = false
    private var canPullUp = false

    var statelistener: StateListener? = null

    private var pullDownEnabled = true
    private var pullUpEnabled = true

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        contentRV.overScrollMode = View.OVER_SCROLL_NEVER

        // Posted so children are added after this layout has been measured, making getWidth and
        // getHeight non-zero.
        post { addChildViews() }
    }

    interface StateListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private fun addChildViews() {
        width = getWidth()
        height = getHeight()
        addView(headerView, LayoutParams(
            LayoutParams.MATCH_PARENT,
            headerHeight
        ))
        addView(contentRV, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ))
        addView(footerView, LayoutParams(
            LayoutParams.MATCH_PARENT,
            footerHeight
        ))
    }

    private fun applyPullUpOffset(offsetY: Float) {
        if (!pullUpEnabled) return
        if (offsetY < 0) {
            scrollTo(0, 0)
        } else if (offsetY > triggerDistance) {
            scrollTo(0, triggerDistance)
        } else {
            scrollTo(0, offsetY.toInt())
        }
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            postInvalidate()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Logger2.d(TAG, "dispatchTouchEvent: (x,y) => (${ev.x}, ${ev.y})")
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Re-checked on every move, so the allowed drag direction follows the list's
                // current edge.
                canPullDown = isContentAtTop()
                canPullUp = isContentAtBottom()
                if (!isLoading) {
                    logScrollOffset(ev.y)
                }
                lastY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                // With 80dp as the trigger distance, releasing at 40dp or more starts loading;
                // anything shorter springs back.
                if (!isLoading and (Math.abs(scrollY) >= (triggerDistance / 2))) {
                    isLoading = true
                    // Refresh is checked first, so a list short enough to touch both edges
                    // refreshes.
                    if (canPullDown)
                        triggerRefresh()
                    else if (canPullUp)
                        triggerLoadMore()
                } else {
                    resetScroll()
                }
            }
        }
        // The event always reaches the children, so the list keeps scrolling normally during a
        // drag.
        return super.dispatchTouchEvent(ev)
    }

    fun isPullUpEnabled() = pullUpEnabled
    fun isPullDownEnabled() = pullDownEnabled
    fun setPullUpEnabled(enabled: Boolean) {
        pullUpEnabled = enabled
    }

    fun setPullDownEnabled(enabled: Boolean) {
        pullDownEnabled = enabled
    }

    private fun logScrollOffset(y: Float) {
        // A finger moving down lowers the result: with scrollY 0, lastY 100 and y 130, nextScrollY
        // is -30, so the header is revealed by 30 pixels.
        val nextScrollY: Float = scrollY + lastY - y
        Logger2.d(TAG, "nextScrollY: $nextScrollY")
        if (nextScrollY < 0 && canPullDown) applyPullDownOffset(nextScrollY) else if (nextScrollY > 0 && canPullUp) applyPullUpOffset(nextScrollY)
    }

    /**
     * Clamps the offset to between -triggerDistance and 0, so the header can never be pulled
     * further than its height.
     */
    private fun applyPullDownOffset(offsetY: Float) {
        if (!pullDownEnabled) return
        if (offsetY >= 0) {
            scrollTo(0, 0)
        } else if (offsetY < -triggerDistance) {
            scrollTo(0, -triggerDistance)
        } else {
            scrollTo(0, offsetY.toInt())
        }
    }

    private fun isContentAtTop(): Boolean {
        return !contentRV.canScrollVertically(-1)
    }

    private fun isContentAtBottom(): Boolean {
        return !contentRV.canScrollVertically(1)
    }

    fun resetScroll() {
        Logger2.d(TAG, "reset scroll.")
        // Animates back to offset 0 over 300 ms; computeScroll applies each frame.
        scroller.startScroll(0, scrollY, 0, -scrollY, SCROLL_DURATION)
        isLoading = false
        invalidate()
    }

    /**
     * Scrolls the list to its last item (index 0 when empty), animates the offset to
     * triggerDistance so the footer stays shown, then notifies the listener.
     */
    fun triggerLoadMore() {
        if (!pullUpEnabled) return
        isLoading = true
        // Nothing is scrolled in the list when no adapter is set, but the footer animation and
        // callback still run.
        contentRV.adapter?.run {
            itemCount.run {
                contentRV.smoothScrollToPosition(if (this > 0) this - 1 else 0)
            }
        }
        scroller.startScroll(0, scrollY, 0, triggerDistance - scrollY)
        statelistener?.onLoadMore()
        invalidate()
    }

    /**
     * Mirrors triggerLoadMore: the list goes to its first item and the offset animates to
     * -triggerDistance to keep the header shown.
     */
    fun triggerRefresh() {
        if (!pullDownEnabled) return
        isLoading = true
        contentRV.smoothScrollToPosition(0)
        scroller.startScroll(0, scrollY, 0, -triggerDistance - scrollY)
        statelistener?.onRefresh()
        invalidate()
    }
}
