/*
 * A horizontal group of equal-width toggle buttons, backed by a list of Segment models that each
 * hold a weak reference to their button. Style attributes read in init set shared text, padding,
 * icon, tint and background values. Each setter pushes its new value to every live button, and
 * bindSegment applies all of them to each newly inserted one. Nodes inflated from XML and segments
 * passed to addSegment both go through insertSegment, which places the button, wires its click to
 * clickSegment and reshapes the end corners. Clicks either move one tracked selectedIndex or
 * toggle segments independently, depending on multiSelection, and notify OnSegmentSelectListener,
 * while an overlay drawable strokes the outline and dividers.
 */
package us.zoom.prism.segmentedbuttons

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import java.lang.ref.WeakReference
import us.zoom.prism.R
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.PrismTextUtils
import us.zoom.proguard.SegmentButton
import us.zoom.proguard.TintModeHelper

class ZMPrismSegmentedButtons @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ZMPrismSegmentedButtonsStyle, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * The row that holds the buttons. It is added in init through super.addView, which bypasses
     * the overridden addView methods that accept only segment nodes.
     */
    private val container = SegmentContainer(context)
    /**
     * Kept parallel to the container's children: insertSegment and removeSegmentAt change both at
     * the same position, so index i here is the button at index i in container.
     */
    private val _segments = mutableListOf<Segment>()
    /**
     * Index of the checked segment in single-selection mode, or -1 for none. Insertions and
     * removals shift it so it keeps pointing at the same segment. toggleSegment leaves it
     * untouched.
     */
    private var selectedIndex = -1

    /**
     * Read-only view over _segments itself, so it reflects later additions and removals.
     */
    val segments: List<Segment> = _segments

    /**
     * Switching mode unchecks every segment and tells each button the new mode. Assigning the
     * current value does nothing.
     */
    var multiSelection: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                _segments.forEach { segment ->
                    segment.isChecked = false
                    segment.weakView?.get()?.setIsMultiSelection(value)
                }
            }
        }

    /**
     * Stored even when 0 so that bindSegment can fall back to the button's own size. Unlike the
     * other setters, this one re-applies the size on every assignment, with no equality check.
     */
    var textSize: Float = 0f
        set(value) {
            field = value
            _segments.forEach {
                it.weakView?.get()?.let { button ->
                    PrismTextUtils.applyTextSize(button, value)
                }
            }
        }

    /**
     * The initial value has an empty state list with default 0. init replaces it with the styled
     * color or the default color resource.
     */
    var textColor: ColorStateList = ColorStateList(arrayOf(), intArrayOf(0))
        set(value) {
            if (field != value) {
                field = value
                _segments.forEach { it.weakView?.get()?.setTextColor(value) }
            }
        }

    /**
     * Text padding in pixels, given to every button by bindSegment and setTextPadding.
     */
    private var textPaddingStart = 0
    private var textPaddingEnd = 0
    private var textPaddingTop = 0
    private var textPaddingBottom = 0

    /**
     * Color of the outline and dividers. SegmentDividerDrawable resolves it at draw time against
     * its own drawable state.
     */
    private var strokeColor: ColorStateList? = null

    @DrawableRes
    private var checkedIconRes = 0

    /**
     * Resource 0 clears the checked icon on every button. Any other value gives each button a
     * drawable loaded through ColorResolver. Reassigning the same resource is skipped.
     */
    fun setCheckedIconRes(@DrawableRes res: Int) {
        if (checkedIconRes != res) {
            checkedIconRes = res
            _segments.forEach {
                // return@forEach skips a segment whose button has been collected. It does not
                // leave the setter.
                val button = it.weakView?.get() ?: return@forEach
                val drawable = if (res != 0) {
                    ColorResolver.getInstance().getDrawable(context, res)
                } else null
                button.setCheckedIcon(drawable)
            }
        }
    }

    /**
     * The JVM getter is renamed to getCheckIconSize, while the setter keeps its default name.
     */
    @get:JvmName("getCheckIconSize")
    var checkedIconSize = 0
        set(value) {
            if (field != value) {
                field = value
                _segments.forEach { it.weakView?.get()?.setIconSize(value) }
            }
        }
    var checkedIconPadding = 0
        set(value) {
            if (field != value) {
                field = value
                _segments.forEach { it.weakView?.get()?.setIconPadding(value) }
            }
        }
    var checkedIconTintList: ColorStateList? = null
        set(value) {
            if (field != value) {
                field = value
                _segments.forEach { it.weakView?.get()?.setIconTint(value) }
            }
        }
    var checkedIconTintMode: PorterDuff.Mode? = null
        set(value) {
            if (field != value) {
                field = value
                _segments.forEach { it.weakView?.get()?.setIconTintMode(value) }
            }
        }

    /**
     * A null value is passed on to every button as it is.
     */
    var itemBackgroundColor: ColorStateList? = null
        set(value) {
            if (field != value) {
                field = value
                _segments.forEach { it.weakView?.get()?.setBackgroundColor(value) }
            }
        }

    /**
     * Rebuilt by filtering on every read, so it works the same way in both selection modes.
     */
    val checkedSegments: List<Segment>
        get() = _segments.filter { it.isChecked }

    /**
     * No segments exist yet, so the setters here only store their values. Children inflated from
     * XML arrive later through addView, and bindSegment styles them with these values.
     */
    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ZMPrismSegmentedButtons, defStyleAttr, defStyleRes
        )
        textSize = typedArray.getDimension(
            R.styleable.ZMPrismSegmentedButtons_android_textSize, 0f
        )
        textColor = ColorResolver.getInstance().resolveColorStateList(
            context, typedArray, R.styleable.ZMPrismSegmentedButtons_android_textColor
        ) ?: ColorResolver.getInstance().getColorStateList(context, R.color.zm_prism_segment_item_text_color)
        textPaddingStart = typedArray.getDimensionPixelSize(
            R.styleable.ZMPrismSegmentedButtons_prismTextPaddingStart, 0
        )
        textPaddingTop = typedArray.getDimensionPixelSize(
            R.styleable.ZMPrismSegmentedButtons_prismTextPaddingTop, 0
        )
        textPaddingEnd = typedArray.getDimensionPixelSize(
            R.styleable.ZMPrismSegmentedButtons_prismTextPaddingEnd, 0
        )
        textPaddingBottom = typedArray.getDimensionPixelSize(
            R.styleable.ZMPrismSegmentedButtons_prismTextPaddingBottom, 0
        )
        strokeColor = ColorResolver.getInstance().resolveColorStateList(
            context, typedArray, R.styleable.ZMPrismSegmentedButtons_prismStrokeColor
        ) ?: ColorResolver.getInstance().getColorStateList(context, R.color.border_border_subtle_neutral)
        // Assigned directly rather than through setCheckedIconRes. There are no buttons yet that
        // would need the icon.
        checkedIconRes = typedArray.getResourceId(
            R.styleable.ZMPrismSegmentedButtons_prismCheckedIconRes, 0
        )
        checkedIconSize = typedArray.getDimensionPixelSize(
            R.styleable.ZMPrismSegmentedButtons_prismCheckedIconSize, 0
        )
        checkedIconPadding = typedArray.getDimensionPixelSize(
            R.styleable.ZMPrismSegmentedButtons_prismCheckedIconPadding, 0
        )
        checkedIconTintList = typedArray.getColorStateList(
            R.styleable.ZMPrismSegmentedButtons_prismCheckedIconTint
        )
        // The mode stays null unless the attribute is present. -1 is the default read value, and
        // SRC_IN is the fallback argument given to parseTintMode.
        if (typedArray.hasValue(R.styleable.ZMPrismSegmentedButtons_prismCheckedIconTintMode)) {
            checkedIconTintMode = TintModeHelper.Impl.parseTintMode(
                typedArray.getInt(R.styleable.ZMPrismSegmentedButtons_prismCheckedIconTintMode, -1),
                PorterDuff.Mode.SRC_IN
            )
        }
        itemBackgroundColor = typedArray.getColorStateList(
            R.styleable.ZMPrismSegmentedButtons_prismItemBackgroundColor,
        )
        // Read last. With no segments yet, its setter loop has nothing to reset.
        multiSelection = typedArray.getBoolean(
            R.styleable.ZMPrismSegmentedButtons_prismMultiSelection,
            false,
        )
        typedArray.recycle()

        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, and index 0 places the row
        // first among the FrameLayout's children.
        super.addView(container, 0, LayoutParams(-1, -1))
        bindAllSegments()
    }

    fun setItemBackgroundColor(@ColorInt color: Int) {
        itemBackgroundColor = ColorStateList.valueOf(color)
    }

    fun setTextColor(@ColorInt color: Int) {
        textColor = ColorStateList.valueOf(color)
    }

    /**
     * Every addView overload routes here, so inflation turns each ZMPrismSegmentNode child into a
     * Segment. Sizes and layout params are ignored, and -1 means append.
     */
    override fun addView(child: View?) {
        addSegmentNode(child, -1)
    }

    override fun addView(child: View?, index: Int) {
        addSegmentNode(child, index)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        addSegmentNode(child, -1)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        addSegmentNode(child, -1)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        addSegmentNode(child, index)
    }

    /**
     * Any other view type throws, so a layout may contain only segment nodes inside this group.
     */
    private fun addSegmentNode(child: View?, index: Int) {
        val segmentNode = child as? ZMPrismSegmentNode ?: throw IllegalArgumentException(
            "Only ZMPrismSegmentNode can be added to ZMPrismSegmentedButtons."
        )
        addSegmentFromNode(segmentNode, index)
    }

    private fun addSegmentFromNode(node: ZMPrismSegmentNode, index: Int) {
        addSegment(createSegmentFrom(node), index)
    }

    /**
     * Copies id, tag, text and checked state from the node. Only a fresh SegmentButton enters the
     * hierarchy; the node view itself is never attached.
     */
    private fun createSegmentFrom(node: ZMPrismSegmentNode): Segment {
        return Segment().apply {
            segmentId = node.segmentId
            tag = node.tag
            text = node.text
            isChecked = node.checked
            bindView(createButton())
        }
    }

    /**
     * New buttons start in the group's current selection mode.
     */
    private fun createButton() = SegmentButton(context).apply {
        setIsMultiSelection(this@ZMPrismSegmentedButtons.multiSelection)
    }

    fun addSegment(segment: Segment) {
        addSegment(segment, -1)
    }

    fun addSegment(segment: Segment, index: Int) {
        insertSegment(segment, index, true)
    }

    /**
     * Index -1 appends, and any other value goes straight to MutableList.add. Example:
     * selectedIndex 1 and an insert at 0 make selectedIndex 2, still the same segment. A checked
     * segment in single mode then takes over selectedIndex, and the previously checked one is not
     * unchecked here.
     */
    private fun insertSegment(segment: Segment, index: Int, updateCorners: Boolean) {
        val actualIndex = if (index == -1) {
            _segments.size
        } else index
        // A segment still bound to a live button reuses that button. Otherwise a new button is
        // created and bound.
        val button = segment.weakView?.get() ?: createButton().apply {
            segment.bindView(this)
        }

        _segments.add(actualIndex, segment)
        // An append (-1) lands after the selection, so the selection never shifts in that case.
        if (index != -1 && index <= selectedIndex) {
            selectedIndex++
        }
        if (!multiSelection && segment.isChecked) {
            selectedIndex = actualIndex
        }
        // Width 0 with weight 1 gives every button an equal share of the row. The divider drawable
        // relies on this when it spaces its lines by the first child's width.
        container.addView(button, actualIndex, LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            weight = 1f
        })
        // The listener captures the segment, not its index, so it still finds the right position
        // after other segments move.
        button.setOnClickListener {
            clickSegment(segment)
        }
        bindSegment(segment)
        // addSegments passes false here and reshapes the corners once, after the whole batch.
        if (updateCorners) {
            updateSegmentCorners()
        }
    }

    fun addSegments(segmentList: List<Segment>) {
        segmentList.forEach {
            insertSegment(it, -1, false)
        }
        updateSegmentCorners()
    }

    /**
     * indexOf uses Segment's default identity equality. A segment not in the list yields -1, which
     * removeSegmentAt ignores.
     */
    fun removeSegment(segment: Segment) {
        removeSegmentAt(_segments.indexOf(segment))
    }

    fun removeSegmentAt(index: Int) {
        if (index in _segments.indices) {
            // Computed before removal, because only removing an end changes which buttons sit at
            // the ends. Of 4 segments, removing index 3 makes index 2 the last one, while removing
            // index 1 leaves both ends as they were.
            val shouldUpdateCorners = index == 0 || index == _segments.lastIndex

            _segments.removeAt(index).apply {
                weakView?.get()?.let { container.removeView(it) }
                // reset clears the model and drops its view reference, so the Segment can later be
                // added again with a fresh button.
                reset()
            }
            // Example: with selectedIndex 3, removing index 1 moves it to 2. Removing the selected
            // segment itself clears the selection without a deselect callback.
            if (selectedIndex == index) {
                selectedIndex = -1
            } else if (index < selectedIndex) {
                selectedIndex--
            }
            if (shouldUpdateCorners) {
                updateSegmentCorners()
            }
        }
    }

    fun removeSegmentsById(segmentId: Int) {
        // Walks backwards so that each removal cannot shift indices still to be checked. Every
        // segment with the id is removed.
        for (index in _segments.lastIndex downTo 0) {
            if (segmentId == _segments[index].segmentId) {
                removeSegmentAt(index)
            }
        }
    }

    fun clickSegment(item: Segment) {
        val index = _segments.indexOf(item)
        clickSegment(index)
    }

    /**
     * Out-of-range indices, including -1 from a failed lookup, are ignored by both branches.
     */
    fun clickSegment(index: Int) {
        if (multiSelection) {
            toggleSegment(index)
        } else {
            selectSegment(index)
        }
    }

    /**
     * In multi-selection mode this goes through toggleSegment, so a second call with the same id
     * unchecks the first segment that has it.
     */
    fun selectSegmentById(id: Int) {
        val index = _segments.indexOfFirst {
            it.segmentId == id
        }
        clickSegment(index)
    }

    /**
     * Re-selecting the current index skips the deselect step but still sets checked and fires
     * onSegmentSelected again. With selectedIndex at -1, getOrNull returns null and no deselect
     * happens.
     */
    private fun selectSegment(index: Int) {
        if (index in _segments.indices) {
            if (selectedIndex != index) {
                _segments.getOrNull(selectedIndex)?.let {
                    it.isChecked = false
                    onSegmentSelectListener?.onSegmentDeselected(it, this)
                }
            }
            selectedIndex = index
            _segments[index].let {
                it.isChecked = true
                onSegmentSelectListener?.onSegmentSelected(it, this)
            }
        }
    }

    /**
     * Flips one segment on its own and reports the new state. Other segments and selectedIndex are
     * left alone.
     */
    private fun toggleSegment(index: Int) {
        if (index in _segments.indices) {
            _segments[index].let {
                it.isChecked = !it.isChecked
                if (it.isChecked) {
                    onSegmentSelectListener?.onSegmentSelected(it, this)
                } else {
                    onSegmentSelectListener?.onSegmentDeselected(it, this)
                }
            }
        }
    }

    /**
     * Removes models and buttons together and forgets the selection. No listener callbacks fire.
     */
    fun clearSegments() {
        _segments.clear()
        container.removeAllViews()
        selectedIndex = -1
    }

    /**
     * Stores the values so that buttons added later receive them too, then applies them to the
     * existing buttons.
     */
    fun setTextPadding(start: Int, top: Int, end: Int, bottom: Int) {
        textPaddingStart = start
        textPaddingTop = top
        textPaddingEnd = end
        textPaddingBottom = bottom

        _segments.forEach {
            it.weakView?.get()?.let { button ->
                button.setPaddingRelative(start, top, end, bottom)
            }
        }
    }

    /**
     * Pushes the model's text and checked state, plus every shared style value, onto its button.
     * It is called for each insert so that new buttons match the rest of the group. A textSize of
     * 0 keeps the button's own size.
     */
    private fun bindSegment(segment: Segment) {
        segment.weakView?.get()?.let { button ->
            button.text = segment.text
            button.isChecked = segment.isChecked
            PrismTextUtils.applyTextSize(button, if (textSize > 0f) textSize else button.textSize)
            textColor?.let {
                button.setTextColor(it)
            }
            button.setPaddingRelative(
                textPaddingStart,
                textPaddingTop,
                textPaddingEnd,
                textPaddingBottom
            )
            button.setCheckedIcon(
                if (checkedIconRes != 0) {
                    AppCompatResources.getDrawable(button.context, checkedIconRes)
                } else null
            )
            button.setIconSize(checkedIconSize)
            button.setIconPadding(checkedIconPadding)
            button.setIconTint(checkedIconTintList)
            button.setIconTintMode(checkedIconTintMode)
            button.setBackgroundColor(itemBackgroundColor)
        }
    }

    /**
     * Called once, at the end of init.
     */
    private fun bindAllSegments() {
        _segments.forEach {
            bindSegment(it)
        }
    }

    /**
     * Each button's four arguments depend on its position. With 3 segments they are (-1,0,-1,0),
     * (0,0,0,0) and (0,-1,0,-1). A single segment gets -1 for all four.
     */
    private fun updateSegmentCorners() {
        if (_segments.size == 1) {
            _segments[0].weakView?.get()?.setCornerRadii(
                -1f, -1f, -1f, -1f
            )
        } else {
            _segments.forEachIndexed { index, segment ->
                segment.weakView?.get()?.let { button ->
                    if (index == 0) {
                        button.setCornerRadii(
                            -1f, 0f, -1f, 0f
                        )
                    } else if (index == _segments.lastIndex) {
                        button.setCornerRadii(
                            0f, -1f, 0f, -1f
                        )
                    } else {
                        button.setCornerRadii(
                            0f, 0f, 0f, 0f
                        )
                    }
                }
            }
        }
    }

    /**
     * A fun interface, so a lambda can supply onSegmentSelected, while onSegmentDeselected
     * defaults to doing nothing.
     */
    fun interface OnSegmentSelectListener {
        fun onSegmentSelected(segment: Segment, parent: ZMPrismSegmentedButtons)

        fun onSegmentDeselected(segment: Segment, parent: ZMPrismSegmentedButtons) {}
    }

    /**
     * Called from selectSegment and toggleSegment after the model has been changed.
     */
    var onSegmentSelectListener: OnSegmentSelectListener? = null

    /**
     * Holds a segment's data apart from its view. Its setters write through to the weakly held
     * button when it still exists, so changes show on screen without going through the group.
     */
    open class Segment {
        var segmentId: Int = -1
        var tag: Any? = null
        /**
         * Setting this directly neither moves selectedIndex nor fires the listener; only the
         * clickSegment paths do.
         */
        var isChecked = false
            set(value) {
                field = value
                weakView?.get()?.isChecked = value
            }
        var text: CharSequence? = null
            set(value) {
                field = value
                weakView?.get()?.text = value
            }

        /**
         * Held weakly so the model does not keep a removed button alive. Only bindView and reset
         * change it.
         */
        var weakView: WeakReference<SegmentButton>? = null
            private set

        /**
         * The setters run before weakView is set to null, so a button that is still bound gets
         * cleared too.
         */
        fun reset() {
            segmentId = -1
            tag = null
            isChecked = false
            text = null
            weakView = null
        }

        /**
         * Copies the checked state onto the view before storing the reference, so the button shows
         * the model's state at once.
         */
        fun bindView(view: SegmentButton) {
            view.text = view.text
            view.isChecked = isChecked
            weakView = WeakReference(view)
        }
    }

    /**
     * An inner class so that it can read segments and multiSelection from the group.
     */
    private inner class SegmentContainer(context: Context) : LinearLayout(context) {
        private val dividerDrawable = SegmentDividerDrawable()

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            // Focusable so accessibility services reach the row and its collection info.
            isFocusable = true
        }

        /**
         * The overlay draws above the children, so the outline and dividers sit over the button
         * backgrounds. It is removed on detach to pair with this add.
         */
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            overlay.add(dividerDrawable)
        }

        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            overlay.remove(dividerDrawable)
        }

        /**
         * Reports one row with one column per segment, plus the current selection mode.
         */
        override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(info)
            AccessibilityNodeInfoCompat.wrap(info).setCollectionInfo(
                CollectionInfoCompat.obtain(
                    1,
                    segments.size,
                    false,
                    if (multiSelection) {
                        CollectionInfoCompat.SELECTION_MODE_MULTIPLE
                    } else {
                        CollectionInfoCompat.SELECTION_MODE_SINGLE
                    }
                )
            )
        }

        /**
         * Keeps the drawable's bounds equal to the row's size, since draw reads the bounds.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            dividerDrawable.updateBounds()
        }

        /**
         * Matches the equal-weight params that insertSegment passes.
         */
        override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams {
            return LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
            }
        }
    }

    /**
     * An inner class so that it can read container and strokeColor from the group.
     */
    private inner class SegmentDividerDrawable : Drawable() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // The stroke width comes from the group's resources.
            strokeWidth = resources.getDimension(R.dimen.stroke_xxs)
        }

        fun updateBounds() {
            setBounds(0, 0, container.width, container.height)
        }

        // Rounded outline around the whole group plus a vertical line between neighbouring segments.
        override fun draw(canvas: Canvas) {
            if (container.childCount == 0) {
                return
            }
            strokeColor?.let {
                paint.color = it.getColorForState(drawableState, it.defaultColor)
            }
            // Dividers are spaced by the first child's width, since equal weights give all
            // children the same width. A 300 px row of 3 buttons puts lines at x = 100 and x =
            // 200.
            val segmentWidth = container.getChildAt(0)?.width?.toFloat() ?: 0f
            // Before the first layout, widths are 0, so nothing is drawn.
            if (segmentWidth <= 0f || bounds.height() <= 0) {
                return
            }
            // A radius of half the height rounds the short ends fully. A height of 40 gives r =
            // 20.
            val r = bounds.height() / 2f
            // Insetting by half the stroke keeps the whole line inside the bounds instead of
            // clipping it at the edges.
            val halfStrokeWidth = paint.strokeWidth / 2f
            canvas.drawRoundRect(
                halfStrokeWidth, halfStrokeWidth,
                bounds.width() - halfStrokeWidth, bounds.height() - halfStrokeWidth,
                r, r, paint
            )

            // Starts at 1 so a line falls only between neighbouring buttons, never at the outer
            // edges.
            for (index in 1 until container.childCount) {
                val x = index * segmentWidth
                canvas.drawLine(
                    x, 0f,
                    x, bounds.height().toFloat(),
                    paint
                )
            }
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        /**
         * TRANSLUCENT because only strokes are drawn and the rest of the area stays transparent.
         */
        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        override fun getAlpha(): Int {
            return paint.alpha
        }

        override fun getColorFilter(): ColorFilter? {
            return paint.colorFilter
        }
    }
}
