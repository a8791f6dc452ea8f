/*
 * A tab strip that scrolls sideways. Each tab is a Tab descriptor in tabList, weakly bound to a
 * TabItemView. Those views sit in TabContainer, the scroll view's only child, in the same order as
 * the list. selectTab updates the checked states, calls onTabSelectListener and runs an animator.
 * The overlay IndicatorDrawable reads that animator's fraction to slide an underline from the
 * previous tab to the new one. In MODE_FIXED the tabs split the width by weight. In any other mode
 * each tab keeps its own width and the view scrolls to centre the selection.
 */
package us.zoom.prism.tab

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import androidx.core.view.children
import java.lang.ref.WeakReference
import us.zoom.prism.R
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.TabItemView

open class ZMPrismTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val ANIMATION_DURATION = 200L

        /**
         * Tabs split the width equally and selecting a tab never scrolls.
         */
        const val MODE_FIXED = 0

        /**
         * Tabs keep their own width and the container scrolls to the selected tab.
         */
        const val MODE_SCROLLABLE = 1

        /**
         * Every mode check in this class tests only for MODE_FIXED, so this value follows the same
         * paths as MODE_SCROLLABLE.
         */
        const val MODE_AUTO = -1
    }

    /**
     * Child index i here is the view of tabList[i], so one index serves both.
     */
    private val tabContainer = TabContainer(context)

    private val tabList = ArrayList<Tab>()
    /**
     * Assigning clears the old tabs and sets the selection to -1 before adding the new ones, and
     * makes no listener calls.
     */
    var tabs: List<Tab>
        get() = tabList
        set(value) {
            clearTabs()
            addTabs(value)
        }
    private var indicatorColor = ColorStateList.valueOf(
        ColorResolver.get().resolveColor(context, R.color.fill_fill_primary)
    )
    /**
     * At 0 the indicator sits on previousIndex and at 1 on selectedIndex. It starts at 1, so the
     * indicator is drawn at rest until the first animation.
     */
    private var indicatorSwitchFraction = 1F
    /**
     * Each update stores the fraction and schedules a redraw of the container on the next
     * animation frame.
     */
    private val indicatorAnimator by lazy {
        ValueAnimator().apply {
            duration = ANIMATION_DURATION
            setFloatValues(0F, 1F)
            addUpdateListener { setIndicatorSwitchFraction(it.animatedFraction) }
        }
    }

    /**
     * -1 means nothing is selected.
     */
    var selectedIndex = -1
        private set
    /**
     * This is where the indicator slide starts. draw clamps -1 to 0.
     */
    private var previousIndex = 0

    val selectedTab: Tab?
        get() = tabs.getOrNull(selectedIndex)

    /**
     * This is applied as the container's side padding, so it shifts the tab views and, through
     * their x values, the indicator as well.
     */
    var horizontalInnerPadding = 0
        set(value) {
            if (field != value) {
                field = value
                tabContainer.setPadding(value, 0, value, 0)
            }
        }

    var onTabSelectListener: OnTabSelectListener? = null

    @TabMode
    private var tabMode = MODE_FIXED

    /**
     * Setting horizontalInnerPadding here goes through its setter, so the container gets the
     * padding straight away.
     */
    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ZMPrismTabLayout, defStyleAttr, 0)

        ColorResolver.get().resolveColorStateList(
            context,
            typedArray,
            R.styleable.ZMPrismTabLayout_prismIndicatorColor
        )?.let {
            indicatorColor = it
        }
        horizontalInnerPadding = typedArray.getDimensionPixelSize(
            R.styleable.ZMPrismTabLayout_prismHorizontalInnerPadding,
            0
        )
        tabMode = typedArray.getInt(R.styleable.ZMPrismTabLayout_prismTabMode, MODE_FIXED)
        typedArray.recycle()

        // super.addView is used because this class's own addView overloads reject anything that is
        // not a ZMPrismTabNode.
        super.addView(
            tabContainer,
            0,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * Every overload routes to addTabView and ignores sizes and params, so XML children become
     * tabs inside the container.
     */
    final override fun addView(child: View) {
        addTabView(child, -1)
    }

    final override fun addView(child: View, index: Int) {
        addTabView(child, index)
    }

    final override fun addView(child: View, width: Int, height: Int) {
        addTabView(child, -1)
    }

    final override fun addView(child: View, params: ViewGroup.LayoutParams) {
        addTabView(child, -1)
    }

    final override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        addTabView(child, index)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the single container child is expected; any other child count skips the fixed-width
        // pass.
        if (childCount != 1) {
            return
        }

        // Example: a measured width of 360 with 16 padding on each side gives 328, the exact width
        // the container is measured to again.
        val contentWidth = measuredWidth - paddingStart - paddingEnd
        val targetChild = getChildAt(0)
        if (tabMode == MODE_FIXED && targetChild.measuredWidth != contentWidth) {
            // In fixed mode the tab container is stretched to the content width.
            val forcedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
            targetChild.measure(
                forcedWidthMeasureSpec,
                getChildMeasureSpec(
                    /* spec = */       heightMeasureSpec,
                    /* padding = */    paddingTop + paddingBottom,
                    /* childDimension = */ targetChild.layoutParams.height
                )
            )
        }
    }

    /**
     * Rebuilds the params of every existing tab view so its weight and width match the new mode.
     */
    fun setTabMode(@TabMode tabMode: Int) {
        if (this.tabMode != tabMode) {
            this.tabMode = tabMode
            applyTabLayoutParams()
        }
    }

    private fun setIndicatorSwitchFraction(switchFraction: Float) {
        indicatorSwitchFraction = switchFraction
        tabContainer.postInvalidateOnAnimation()
    }

    /**
     * The animation restarts only when the index really changes.
     */
    private fun setCurrentIndex(index: Int) {
        previousIndex = selectedIndex
        selectedIndex = index
        if (previousIndex != selectedIndex) {
            startIndicatorAnimation()
        }
    }

    /**
     * A width of 0 with weight 1 makes LinearLayout share the free width evenly among the tabs.
     */
    private fun createTabLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            if (tabMode == MODE_FIXED) {
                width = 0
                weight = 1F
            }
        }
    }

    private fun applyTabLayoutParams() {
        tabContainer.children.forEach {
            it.layoutParams = createTabLayoutParams()
        }
    }

    /**
     * Out-of-range indices, including -1 from a failed lookup, are ignored. Selecting the current
     * tab again still fires onTabSelected and scrolls, but fires no onTabUnselected.
     */
    fun selectTab(index: Int) {
        if (index in tabList.indices) {
            val isIndexChanged = selectedIndex != index
            previousIndex = selectedIndex
            setCurrentIndex(index)
            if (isIndexChanged) {
                // When nothing was selected before, previousIndex is -1 and getOrNull yields null,
                // so no tab is unselected.
                val previousSelectedTab = tabList.getOrNull(previousIndex)
                previousSelectedTab?.let {
                    it.view?.get()?.isChecked = false
                    onTabSelectListener?.onTabUnselected(it, this)
                }
                startIndicatorAnimation()
            }
            tabList[index].let {
                it.view?.get()?.isChecked = true
                onTabSelectListener?.onTabSelected(it, this)
            }
            scrollToSelectedTab()
        }
    }

    /**
     * An unknown tab gives indexOf -1, which selectTab ignores.
     */
    fun selectTab(tab: Tab) {
        selectTab(tabList.indexOf(tab))
    }

    fun selectTabById(id: Int) {
        // 查找匹配的索引
        val index = tabList.indexOfFirst { it.tabId == id }
        selectTab(index)
    }

    private fun addTabView(view: View, index: Int) {
        if (view is ZMPrismTabNode) {
            addTabNode(view, index)
            return
        }

        throw IllegalArgumentException("Only ZMPrismTabNode can be added to ZMPrismTabLayout.")
    }

    fun removeTab(tab: Tab) {
        removeTabAt(tabList.indexOf(tab))
    }

    /**
     * The loop walks from the end so a removal cannot shift indices it has not yet visited. Every
     * tab with the id is removed.
     */
    fun removeTabsById(id: Int) {
        for (index in tabList.indices.reversed()) {
            if (id == tabList[index].tabId) {
                removeTabAt(index)
            }
        }
    }

    /**
     * An index of -1 appends. Any other index outside 0..size makes ArrayList.add throw before any
     * view is added. A tab whose view is gone gets a new TabItemView.
     */
    @JvmOverloads
    fun addTab(tab: Tab, index: Int = -1) {
        val tabIndex = if (index == -1) {
            tabList.size
        } else {
            index
        }
        val tabView = tab.view?.get() ?: TabItemView(context).also {
            tab.bindView(it)
        }
        tabList.add(tabIndex, tab)
        val layoutParams = createTabLayoutParams()
        tabContainer.addView(
            tabView,
            tabIndex,
            layoutParams
        )
        // The listener captures the Tab and not its position, so it stays right after inserts and
        // removals.
        tabView.setOnClickListener {
            selectTab(tab)
        }
        // Inserting at or before the selection keeps the same tab selected. Example: selected 2,
        // insert at 1, and the selection becomes 3. Appends never change the selection.
        if (index != -1 && index <= selectedIndex) {
            setCurrentIndex(selectedIndex + 1)
        }
    }

    /**
     * Cancelling first restarts the slide from fraction 0 even in mid-animation.
     */
    private fun startIndicatorAnimation() {
        indicatorAnimator.cancel()
        indicatorAnimator.start()
    }

    /**
     * Removing the selected tab clears the selection without listener calls. Removing a tab before
     * it shifts both indices down, so the indicator stays at rest on the same tab.
     */
    fun removeTabAt(index: Int) {
        if (index !in tabList.indices) return

        val removedTab = tabList.removeAt(index)
        removedTab.view?.get()?.let {
            tabContainer.removeView(it)
        }
        // reset nulls text while the view reference is still set, so the text setter also clears
        // the removed view's text.
        removedTab.reset()
        if (selectedIndex == index) {
            setCurrentIndex(-1)
        } else if (index < selectedIndex) {
            selectedIndex -= 1
            previousIndex = selectedIndex
        }
    }

    /**
     * Unlike removeTabAt, this does not reset the Tab objects.
     */
    fun clearTabs() {
        tabList.clear()
        tabContainer.removeAllViews()
        setCurrentIndex(-1)
    }

    private fun addTabNode(tabNode: ZMPrismTabNode, index: Int) {
        addTab(createTab(tabNode), index)
    }

    /**
     * Only the id, tag and text are copied from the node; a new TabItemView is added in its place.
     */
    private fun createTab(tabNode: ZMPrismTabNode): Tab {
        return Tab().apply {
            tabId = tabNode.tabId
            tag = tabNode.tag
            text = tabNode.text
            bindView(TabItemView(context))
        }
    }

    /**
     * The parameter shadows the private tabList field, so the loop reads the argument.
     */
    fun addTabs(tabList: List<Tab>) {
        tabList.forEach {
            addTab(it)
        }
    }

    /**
     * Example: a tab at x 400 and 120 wide, in a 300-wide view with paddingStart 0, gives 400 +
     * (120 - 300) / 2 = 310, which centres it. smoothScrollTo clamps the value to the scroll
     * range.
     */
    private fun scrollToSelectedTab() {
        if (tabMode == MODE_FIXED) {
            // no need scroll
            return
        }

        // getChildAt gives null for -1, which ends the scroll.
        val targetChild = tabContainer.getChildAt(selectedIndex) ?: return
        val contentWidth: Int = width
        val targetX =
            targetChild.x + paddingStart + (targetChild.width - contentWidth) / 2F
        smoothScrollTo(targetX.toInt(), 0)
    }

    /**
     * onTabSelected has a default body, so implementers only have to supply onTabUnselected.
     */
    interface OnTabSelectListener {
        fun onTabSelected(tab: Tab, parent: ZMPrismTabLayout) {
            // do nothing
        }

        fun onTabUnselected(tab: Tab, parent: ZMPrismTabLayout)
    }

    /**
     * Descriptor for a single tab.
     */
    open class Tab {

        var tabId: Int = -1
        var tag: Any? = null

        /**
         * The setter also pushes the text to the bound view while that view is still reachable.
         */
        var text: CharSequence? = null
            set(value) {
                field = value
                view?.get()?.text = value
            }

        /**
         * A weak reference, so a Tab never keeps its view alive. Once the view is collected,
         * addTab binds a new one.
         */
        var view: WeakReference<TabItemView>? = null
            private set

        fun reset() {
            tabId = -1
            tag = null
            text = null
            view = null
        }

        /**
         * The view gets the current text but is not added to any layout here.
         */
        fun bindView(view: TabItemView) {
            view.text = text
            this.view = WeakReference(view)
        }
    }

    /**
     * Inner so the class can read tabs, selectedIndex and the indicator state of the layout.
     */
    private inner class TabContainer(context: Context) : LinearLayout(context) {

        private var indicatorDrawable = IndicatorDrawable()

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            isFocusable = true
        }

        /**
         * The indicator is drawn on the overlay, above the tab views, and only while the container
         * is attached.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            overlay.add(indicatorDrawable)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            overlay.remove(indicatorDrawable)
        }

        /**
         * The tabs are reported as one row with one column per tab and single selection.
         */
        override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(info)

            AccessibilityNodeInfoCompat.wrap(info).setCollectionInfo(
                CollectionInfoCompat.obtain(
                    1 /* rowCount */,
                    tabs.size /* columnCount */,
                    false /* hierarchical */,
                    CollectionInfoCompat.SELECTION_MODE_SINGLE
                )
            )
        }

        /**
         * An overlay drawable needs explicit bounds, and draw takes the bottom edge from them.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            indicatorDrawable.setBounds(0, 0, width, height)
        }

        /**
         * addTab always passes its own params, so these apply only to views added some other way.
         */
        override fun generateDefaultLayoutParams(): LayoutParams {
            return LayoutParams(
                /* width = */ 0,
                /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1F
            }
        }
    }

    private inner class IndicatorDrawable : Drawable() {

        private val strokeWidth = resources.getDimensionPixelSize(R.dimen.stroke_xs)
        private val bottomInset = resources.getDimensionPixelSize(R.dimen.stroke_xxs)

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@IndicatorDrawable.strokeWidth.toFloat()
        }

        /**
         * The fraction f blends position and width linearly. Example: previous tab at x 0 and 100
         * wide, selected tab at x 200 and 150 wide, f 0.5: startX is 100 and the width is 125.
         */
        override fun draw(canvas: Canvas) {
            if (selectedIndex == -1 || tabContainer.childCount == 0) {
                return
            }
            val selectedTab = tabContainer.getChildAt(selectedIndex) ?: return
            // On the first selection previousIndex is -1, so the indicator slides in from tab 0.
            val previousTab = tabContainer.getChildAt(previousIndex.coerceAtLeast(0)) ?: return

            paint.color = indicatorColor.getColorForState(drawableState, indicatorColor.defaultColor)
            val widthF =
                selectedTab.width.toFloat() * indicatorSwitchFraction + previousTab.width * (1 - indicatorSwitchFraction)
            val startX =
                previousTab.x + (selectedTab.x - previousTab.x) * indicatorSwitchFraction
            // The stroke centre sits half a stroke above the bottom, lifted by bottomInset, so the
            // whole stroke stays inside the bounds.
            val startY = bounds.height().toFloat() - strokeWidth.toFloat() / 2F - bottomInset
            canvas.drawLine(
                startX,
                startY,
                startX + widthF,
                startY,
                paint
            )
        }

        override fun getAlpha(): Int {
            return paint.alpha
        }

        override fun getColorFilter(): ColorFilter? {
            return paint.colorFilter
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Suppress("DEPRECATION")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }


    /**
     * Source retention only: lint checks arguments against these three values, and nothing is
     * checked at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(MODE_AUTO, MODE_FIXED, MODE_SCROLLABLE)
    internal annotation class TabMode

}
