/*
 * Lays out an app bar row of start views, an end-aligned group of end views and a single-line
 * title, and blends between two states. In the expanded state the title sits on its own row below
 * the elements at full width and at the expansion text size and colour. In the collapsed state it
 * sits inline between the start and end groups at the collapse size and colour. The scroll mode
 * picks the source of the 0..1 collapse fraction: an AppBarLayout parent's scroll offset, or a
 * fixed 0 or 1. onViewAdded and onViewRemoved sort tagged children into start and end lists;
 * onMeasure derives middleSpace and maxChildHeight, which the next onLayout reads.
 */
package us.zoom.prism.topappbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.IntDef
import androidx.annotation.Px
import androidx.core.content.withStyledAttributes
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import us.zoom.prism.R
import us.zoom.prism.baseview.ZMPrismViewGroup
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.PrismTextUtils
import kotlin.math.max

class ZMPrismTopAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ZMPrismViewGroup(context, attrs, defStyleAttr, defStyleRes),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * Values for scrollMode; the XML attribute prismAppBarScrollMode maps onto the same integers.
     */
    companion object {
        const val SCROLL_MODE_ATTACHED = 0
        const val SCROLL_MODE_EXPANDED = 1
        const val SCROLL_MODE_COLLAPSED = 2
    }

    /**
     * Set only while this bar is registered as an offset listener, so detachFromAppBarLayout knows
     * which layout to unregister from.
     */
    private var appBarLayout: AppBarLayout? = null

    /**
     * The title is never tagged ELEMENT_START or ELEMENT_END, so it stays out of both lists and
     * out of the child loop in onMeasure, which measures it separately.
     */
    private val titleView: ZMPrismTextView = ZMPrismTextView(context).apply {
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Kept in insertion order by onViewAdded; that order is the left-to-right placement order in
     * onLayout.
     */
    private val startViews: MutableList<View> = mutableListOf()
    private val endViews: MutableList<View> = mutableListOf()

    var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    /**
     * Width left between the start and end groups, set in onMeasure. For example, width 400,
     * padding 16 on each side, start views 48 and end views 96 give 368 available and a
     * middleSpace of 224.
     */
    private var middleSpace = 0
    /**
     * Height of the tallest start or end view; it forms the element row, and shorter elements are
     * centred within it.
     */
    private var maxChildHeight = 0

    @Px
    private var expansionTextSize: Float = 0f

    @Px
    private var collapseTextSize: Float = 0f

    @ColorInt
    private var expansionBackgroundColor: Int = 0

    @ColorInt
    private var collapseBackgroundColor: Int = 0

    @Px
    private var expansionTitleTopPadding: Int = 0

    @Px
    private var titleElementPadding: Int = 0

    @Px
    private var titleParentPadding: Int = 0

    /**
     * Positive distance scrolled, added to the top of every child so the element row and title are
     * pushed down by that amount.
     */
    @Px
    private var verticalOffset: Int = 0

    /**
     * 0 means expanded and 1 means collapsed; measure and layout both interpolate with it, hence
     * the requestLayout.
     */
    private var collapseFraction: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    @ScrollMode
    var scrollMode: Int = 0
        set(value) {
            if (field == value) return
            // Drops any current offset listener first, so the old mode cannot keep driving the
            // fraction after the switch.
            detachFromAppBarLayout()
            field = value
            // Before attachment there is no parent to inspect, so onAttachedToWindow applies the
            // mode later; this is the case for the assignment in init.
            if (isAttachedToWindow) {
                applyScrollMode()
            }
        }

    init {
        context.withStyledAttributes(
            set = attrs,
            attrs = R.styleable.ZMPrismTopAppBar,
            defStyleAttr = defStyleAttr,
            defStyleRes = 0,
        ) {
            getColorStateList(R.styleable.ZMPrismTopAppBar_android_textColor)?.let {
                titleView.setTextColor(it)
            }
            titleView.text = getString(R.styleable.ZMPrismTopAppBar_android_text)
            expansionTextSize = getDimension(R.styleable.ZMPrismTopAppBar_prismExpansionTextSize, 0f)
            collapseTextSize = getDimension(R.styleable.ZMPrismTopAppBar_prismCollapseTextSize, 0f)
            expansionBackgroundColor = getColor(R.styleable.ZMPrismTopAppBar_prismExpansionBackgroundColor, 0)
            collapseBackgroundColor = getColor(R.styleable.ZMPrismTopAppBar_prismCollapseBackgroundColor, 0)
            expansionTitleTopPadding = getDimensionPixelSize(R.styleable.ZMPrismTopAppBar_prismExpansionTitleTopPadding, 0)
            titleElementPadding = getDimensionPixelSize(R.styleable.ZMPrismTopAppBar_prismTitleElementPadding, 0)
            titleParentPadding = getDimensionPixelSize(R.styleable.ZMPrismTopAppBar_prismTitleParentPadding, 0)
            // Only records the mode, since the view is not attached yet; a value equal to the
            // current default of 0 returns early in the setter.
            scrollMode = getInteger(R.styleable.ZMPrismTopAppBar_prismAppBarScrollMode, 0)
        }
        addView(
            titleView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyScrollMode()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachFromAppBarLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Start views are packed left to right from paddingLeft; one matching maxChildHeight goes
        // to the row top, and a shorter one is centred in the row.
        var currentLeft = paddingLeft
        val maxTop = paddingTop + verticalOffset
        startViews.forEach { view ->
            val childRight = currentLeft + view.measuredWidth
            val childTop = if (view.measuredHeight == maxChildHeight) {
                maxTop
            } else {
                (maxTop + (maxChildHeight - view.measuredHeight) / 2)
            }
            val childLeft = currentLeft
            view.layout(
                childLeft,
                childTop,
                childRight,
                childTop + view.measuredHeight,
            )
            currentLeft = childRight
        }

        val titleLeft = paddingLeft
        val expansionTitleTop = maxTop + (maxChildHeight - titleView.measuredHeight) / 2
        val collapseTitleTop = maxTop + maxChildHeight + expansionTitleTopPadding
        // With no start or end views, the collapsed title is centred in the whole measured height
        // instead of in the element row.
        val titleTop = if (startViews.isEmpty() && endViews.isEmpty()) {
            (measuredHeight - titleView.measuredHeight) / 2
        } else {
            expansionTitleTop
        }

        // Interpolates from paddingLeft at fraction 0 to the right edge of the start views at 1.
        // For example, padding 16 and 48 of start views give 16 - (16 - 64) * 0.5 = 40 at 0.5.
        val titleLayoutLeft = (titleLeft - (titleLeft - currentLeft) * collapseFraction).toInt()
        // At fraction 0 the title sits below the element row plus expansionTitleTopPadding; at 1
        // it sits at titleTop.
        val titleLayoutTop = (collapseTitleTop - (collapseTitleTop - titleTop) * collapseFraction).toInt()
        titleView.layout(
            titleLayoutLeft,
            titleLayoutTop,
            titleLayoutLeft + titleView.measuredWidth,
            titleLayoutTop + titleView.measuredHeight,
        )
        // Skipping middleSpace puts the right edge of the end group at measured width minus
        // paddingRight, whatever the title's width.
        currentLeft += middleSpace

        endViews.forEach { view ->
            val childRight = currentLeft + view.measuredWidth
            val childTop = if (view.measuredHeight == maxChildHeight) {
                maxTop
            } else {
                (maxTop + (maxChildHeight - view.measuredHeight) / 2)
            }
            val childLeft = currentLeft
            view.layout(
                childLeft,
                childTop,
                childRight,
                childTop + view.measuredHeight,
            )
            currentLeft = childRight
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measured width is always the spec size, whatever the spec mode.
        val maxParentWidth = MeasureSpec.getSize(widthMeasureSpec)

        children.forEach { child ->
            val layoutParams = child.layoutParams
            // Only tagged start and end children are measured here, using the parent specs and
            // padding.
            if (layoutParams is LayoutParams && layoutParams.elementType != LayoutParams.ELEMENT_NONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
        }

        val availableSpace = maxParentWidth - (paddingLeft + paddingRight)

        val startViewsWidth = startViews.fold(0) { acc, view ->
            acc + view.measuredWidth
        }
        val endViewsWidth = endViews.fold(0) { acc, view ->
            acc + view.measuredWidth
        }
        middleSpace = availableSpace - startViewsWidth - endViewsWidth

        // Title width runs from availableSpace at fraction 0 to middleSpace at 1. With 368 and
        // 224, fraction 0.5 gives 368 - 144 * 0.5 = 296.
        val titleWidthSpec = MeasureSpec.makeMeasureSpec(
            (availableSpace - (availableSpace - middleSpace) * collapseFraction).toInt(),
            MeasureSpec.EXACTLY,
        )
        // Uses the title's WRAP_CONTENT height against the parent height spec minus vertical
        // padding.
        val titleHeightSpec = ViewGroup.getChildMeasureSpec(
            heightMeasureSpec,
            paddingTop + paddingBottom,
            titleView.layoutParams.height
        )
        titleView.measure(
            titleWidthSpec,
            titleHeightSpec,
        )

        val maxStartViewHeight = startViews.fold(0) { acc, view ->
            if (view.measuredHeight > acc) view.measuredHeight else acc
        }
        val maxEndViewHeight = endViews.fold(0) { acc, view ->
            if (view.measuredHeight > acc) view.measuredHeight else acc
        }

        maxChildHeight = max(maxStartViewHeight, maxEndViewHeight)

        // The attached and expanded modes reserve the title row below the elements; the collapsed
        // mode keeps only the element row. An unknown mode asks for 0, and resolveSize then fits
        // any height to the spec.
        val desiredHeight = when (scrollMode) {
            SCROLL_MODE_ATTACHED, SCROLL_MODE_EXPANDED -> {
                paddingTop + (maxChildHeight + titleView.measuredHeight + expansionTitleTopPadding) + paddingBottom
            }

            SCROLL_MODE_COLLAPSED -> {
                paddingTop + maxChildHeight + paddingBottom
            }

            else -> {
                0
            }
        }
        setMeasuredDimension(
            maxParentWidth,
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        @Suppress("NAME_SHADOWING")
        val verticalOffset = -verticalOffset

        // For example, a range of 120 and an offset of -60 give a fraction of 0.5, which also
        // triggers a relayout through the setter.
        collapseFraction = verticalOffset.toFloat() / appBarLayout.totalScrollRange
        this.verticalOffset = verticalOffset

        // Linear blend of the two sizes; 28 px and 20 px at 0.5 give 24 px.
        val textSize = expansionTextSize - (expansionTextSize - collapseTextSize) * collapseFraction
        PrismTextUtils.setTextSize(titleView, textSize)

        // Title padding depends on the fraction as well, so it is recomputed on every offset.
        updateTitlePadding()

        // When both colours are equal the background set on attach stays, and no blend is done per
        // scroll step.
        if (expansionBackgroundColor != collapseBackgroundColor) {
            val currentColor =
                ColorUtils.blendARGB(expansionBackgroundColor, collapseBackgroundColor, collapseFraction)
            setBackgroundColor(currentColor)
        }
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        child ?: return
        val layoutParams = child.layoutParams as? LayoutParams
        // Children with other params or ELEMENT_NONE are added but stay out of both lists, so
        // layout ignores them.
        when (layoutParams?.elementType) {
            LayoutParams.ELEMENT_START -> {
                startViews.add(child)
            }

            LayoutParams.ELEMENT_END -> {
                endViews.add(child)
            }

            else -> {
                // no-op
            }
        }
        // Whether any start or end views exist changes which padding the title uses.
        updateTitlePadding()
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        child ?: return
        val layoutParams = child.layoutParams as? LayoutParams
        // Mirrors onViewAdded so the lists only hold current children.
        when (layoutParams?.elementType) {
            LayoutParams.ELEMENT_START -> {
                startViews.remove(child)
            }

            LayoutParams.ELEMENT_END -> {
                endViews.remove(child)
            }

            else -> {
                // no-op
            }
        }
        updateTitlePadding()
    }

    /**
     * Wraps the view in WRAP_CONTENT params tagged ELEMENT_START; addEndView does the same with
     * ELEMENT_END.
     */
    fun addStartView(view: View) {
        addStartView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun addEndView(view: View) {
        addEndView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun addStartView(view: View, width: Int, height: Int) {
        addView(
            view,
            LayoutParams(
                width,
                height,
                LayoutParams.ELEMENT_START
            )
        )
    }

    fun addEndView(view: View, width: Int, height: Int) {
        addView(
            view,
            LayoutParams(
                width,
                height,
                LayoutParams.ELEMENT_END
            )
        )
    }

    fun removeAppBarElementById(@IdRes id: Int) {
        // An id that is not found is ignored.
        val view = findViewById<View>(id) ?: return
        removeAppBarElement(view)
    }

    fun removeAppBarElement(view: View) {
        val layoutParams = (view.layoutParams as? LayoutParams) ?: return
        // Untagged children, including the title, are left in place.
        if (layoutParams.elementType == LayoutParams.ELEMENT_NONE) return
        removeView(view)
    }

    /**
     * Runs on attach and on a mode change while attached.
     */
    private fun applyScrollMode() {
        when (scrollMode) {
            SCROLL_MODE_ATTACHED -> {
                attachToAppBarLayout()
            }

            SCROLL_MODE_EXPANDED -> {
                applyExpandedState()
            }

            SCROLL_MODE_COLLAPSED -> {
                applyCollapsedState()
            }

            else -> {
                // no-op
            }
        }
    }

    private fun attachToAppBarLayout() {
        val appBarLayout = parent as? AppBarLayout
        val layoutParams = layoutParams as? AppBarLayout.LayoutParams
        // Without a hosting AppBarLayout the bar stays in its collapsed state.
        if (appBarLayout == null || layoutParams == null) {
            applyCollapsedState()
            return
        }

        // The bar scrolls with content, leaves only down to its collapsed height and snaps to one
        // end when scrolling stops.
        layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

        appBarLayout.addOnOffsetChangedListener(this)

        this.appBarLayout = appBarLayout

        // Starts from the expanded look; the first offset callback then blends from there.
        PrismTextUtils.setTextSize(titleView, expansionTextSize)
        setBackgroundColor(expansionBackgroundColor)
    }

    private fun detachFromAppBarLayout() {
        // Safe to call when not attached, since appBarLayout is then null.
        appBarLayout?.removeOnOffsetChangedListener(this)
        appBarLayout = null
    }

    private fun applyExpandedState() {
        clearScrollFlags()
        // Setting the fraction also requests layout; the zero offset drops any shift left by an
        // earlier attached mode.
        collapseFraction = 0f
        verticalOffset = 0
        PrismTextUtils.setTextSize(titleView, expansionTextSize)
        setBackgroundColor(expansionBackgroundColor)
    }

    private fun applyCollapsedState() {
        // Pins the bar at full collapse with the collapse text size and background.
        clearScrollFlags()
        collapseFraction = 1f
        verticalOffset = 0
        PrismTextUtils.setTextSize(titleView, collapseTextSize)
        setBackgroundColor(collapseBackgroundColor)
    }

    private fun clearScrollFlags() {
        // Only an AppBarLayout parent uses scroll flags; NO_SCROLL keeps the fixed modes from
        // being scrolled by it.
        if (parent !is AppBarLayout) return
        val layoutParams = (layoutParams as? AppBarLayout.LayoutParams) ?: return
        layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
    }

    private fun updateTitlePadding() {
        // The title uses element padding on a side with elements and parent padding on a side
        // without them.
        val startViewPadding = if (startViews.isNotEmpty()) titleElementPadding else titleParentPadding
        val endViewPadding = if (endViews.isNotEmpty()) titleElementPadding else titleParentPadding

        // Left padding runs from titleParentPadding at 0 to startViewPadding at 1; parent 16,
        // element 8 and fraction 0.5 give 12.
        val leftPadding = titleParentPadding -
                (titleParentPadding - startViewPadding) * collapseFraction
        // Right padding runs the other way, from endViewPadding at 0 to titleParentPadding at 1.
        val rightPadding = endViewPadding -
                (endViewPadding - titleParentPadding) * collapseFraction

        titleView.setPadding(
            leftPadding.toInt(),
            0,
            rightPadding.toInt(),
            0
        )
    }

    /**
     * Carries elementType, which decides whether a child joins the start list, the end list or
     * neither.
     */
    class LayoutParams : ViewGroup.LayoutParams {

        companion object {
            const val ELEMENT_NONE = 0
            const val ELEMENT_START = 1
            const val ELEMENT_END = 2
        }

        @IntDef(
            ELEMENT_NONE,
            ELEMENT_START,
            ELEMENT_END,
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class ElementType

        @ElementType
        var elementType: Int = ELEMENT_NONE

        constructor(width: Int, height: Int) : super(width, height)

        constructor(width: Int, height: Int, elementType: Int) : super(width, height) {
            this.elementType = elementType
        }

        /**
         * A plain copy leaves elementType at ELEMENT_NONE, so such a child is not laid out as an
         * element.
         */
        constructor(source: ViewGroup.LayoutParams) : super(source)

        constructor(source: LayoutParams) : super(source) {
            elementType = source.elementType
        }

        /**
         * Reads prismAppBarElement from XML; a missing attribute yields 0, which is ELEMENT_NONE.
         */
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val typedArray = c.obtainStyledAttributes(attrs, R.styleable.ZMPrismTopAppBar_Layout)
            elementType = typedArray.getInt(R.styleable.ZMPrismTopAppBar_Layout_prismAppBarElement, 0)
            typedArray.recycle()
        }
    }

    /**
     * Source-only IntDef that limits scrollMode to the three companion constants for lint checks.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        SCROLL_MODE_ATTACHED,
        SCROLL_MODE_EXPANDED,
        SCROLL_MODE_COLLAPSED,
    )
    annotation class ScrollMode
}
