/*
 * Implements a button that can act as a checkable toggle and show an optional icon, optionally
 * layered over a decoration drawable, before, after, above, below or centered on its text.
 * Attributes read in init fill the backing fields directly. Then updateIconDrawables tints the
 * drawables, updateDrawableBounds picks or builds the single compoundDrawable, and
 * applyCompoundDrawables puts it into one relative compound slot. Layout, text, alignment and icon
 * changes call updateIconPosition, which turns the free space around the text into iconOffsetX or
 * iconOffsetY and feeds it back through updateIconDrawables into the drawable bounds. The checked
 * flag drives drawable states, accessibility info, the state description and SavedState.
 */
package us.zoom.prism.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import androidx.customview.view.AbsSavedState
import kotlin.annotation.AnnotationRetention
import kotlin.math.ceil
import us.zoom.prism.R
import us.zoom.prism.text.ZMPrismText
import us.zoom.proguard.CheckedChangeListener
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.DrawableStateProvider
import us.zoom.proguard.FontWeightHelper
import us.zoom.proguard.PrismTextUtils
import us.zoom.proguard.ShapeBackground
import us.zoom.proguard.StateDescriptionHelper
import us.zoom.proguard.StateDescriptionStrategy
import us.zoom.proguard.TextAppearanceHelper
import us.zoom.proguard.TintModeHelper

/**
 * Icon placement reuses TextView compound drawables; offsets only move the drawable's bounds
 * inside its slot, and the text keeps its own layout.
 */
open class ZMPrismButton @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = R.attr.ZMPrismButtonStyle) : AppCompatButton(context, attr, defStyleAttr), Checkable, ZMPrismText {
    /**
     * Allowed values for iconGravity, matching the companion constants 0 to 6; kept at source
     * retention, so nothing checks them at runtime.
     */
    @IntDef(ICON_GRAVITY_START, ICON_GRAVITY_END, ICON_GRAVITY_TEXT_START, ICON_GRAVITY_TEXT_END, ICON_GRAVITY_TEXT_TOP, ICON_GRAVITY_TEXT_BOTTOM, ICON_GRAVITY_TEXT_CENTER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class IconGravity

    private val textAppearanceHelper = TextAppearanceHelper(this)
    private val shapeBackground: ShapeBackground
    /**
     * The drawable actually placed in a compound slot: the icon, the decoration, a two-layer
     * LayerDrawable of both, or null when neither is set.
     */
    private var compoundDrawable: Drawable? = null
    private val stateDescriptionHelper: StateDescriptionHelper
    /**
     * Shift applied to compoundDrawable's bounds by updateDrawableBounds; updateIconPosition sets
     * X for side and centered gravities and Y for top and bottom gravities.
     */
    private var iconOffsetX = 0
    private var iconOffsetY = 0
    private var checkable = false
    private var checked = false
    private var onCheckedChangeListener: CheckedChangeListener? = null
    /**
     * Non-null value passed to setStateDescription; while it is set, checked changes no longer
     * rewrite the state description.
     */
    private var customStateDescription: CharSequence? = null

    /**
     * Backing fields let init assign attribute values without running the setters, each of which
     * would rebuild drawables; init rebuilds once at the end.
     */
    private var _icon: Drawable? = null
    private var _iconSize = 0
    private var _iconTint: ColorStateList? = null
    private var _iconTintMode: PorterDuff.Mode? = null
    private var _iconDecoration: Drawable? = null
    private var _iconDecorationSize = 0
    private var _iconDecorationTint: ColorStateList? = null
    private var _iconDecorationTintMode: PorterDuff.Mode? = null
    private var _iconGravity = ICON_GRAVITY_START
    private var _iconPadding = 0

    /**
     * Replacing the icon rebuilds compoundDrawable and re-slots it, then repositions with the last
     * measured size; positioning returns early until a text layout exists.
     */
    var icon: Drawable?
        get() = _icon
        set(icon) {
            if (_icon != icon) {
                _icon = icon
                updateIconDrawables(true)
                updateIconPosition(measuredWidth, measuredHeight)
            }
        }

    /**
     * A positive size overrides intrinsic width and height in updateDrawableBounds, while
     * updateLayers applies it to the icon layer whenever it is not zero.
     */
    var iconSize: Int
        get() = _iconSize
        set(value) {
            if (_iconSize != value) {
                _iconSize = value
                updateIconDrawables(true)
            }
        }

    /**
     * Only the tint changes, so false is passed and compoundDrawable is re-slotted only when its
     * expected slot no longer holds it.
     */
    var iconTint: ColorStateList?
        get() = _iconTint
        set(value) {
            if (_iconTint != value) {
                _iconTint = value
                updateIconDrawables(false)
            }
        }

    var iconTintMode: PorterDuff.Mode?
        get() = _iconTintMode
        set(value) {
            if (_iconTintMode != value) {
                _iconTintMode = value
                updateIconDrawables(false)
            }
        }

    var iconDecoration: Drawable?
        get() = _iconDecoration
        set(decoration) {
            if (_iconDecoration != decoration) {
                _iconDecoration = decoration
                updateIconDrawables(true)
                updateIconPosition(measuredWidth, measuredHeight)
            }
        }

    var iconDecorationSize: Int
        get() = _iconDecorationSize
        set(value) {
            if (_iconDecorationSize != value) {
                _iconDecorationSize = value
                updateIconDrawables(true)
            }
        }

    var iconDecorationTint: ColorStateList?
        get() = _iconDecorationTint
        set(value) {
            if (_iconDecorationTint != value) {
                _iconDecorationTint = value
                updateIconDrawables(false)
            }
        }

    var iconDecorationTintMode: PorterDuff.Mode?
        get() = _iconDecorationTintMode
        set(value) {
            if (_iconDecorationTintMode != value) {
                _iconDecorationTintMode = value
                updateIconDrawables(false)
            }
        }

    /**
     * Gravity decides both the slot and the offset math; this setter only repositions, and
     * updateIconPosition ends in updateIconDrawables(false), which moves compoundDrawable to the
     * new slot once a layout exists.
     */
    @ZMPrismButton.IconGravity
    var iconGravity: Int
        get() = _iconGravity
        set(iconGravity) {
            if (_iconGravity != iconGravity) {
                _iconGravity = iconGravity
                updateIconPosition(measuredWidth, measuredHeight)
            }
        }

    /**
     * Kept equal to TextView's compound drawable padding, and also subtracted from the free space
     * in updateIconPosition.
     */
    var iconPadding: Int
        get() = _iconPadding
        set(value) {
            if (_iconPadding != value) {
                _iconPadding = value
                setCompoundDrawablePadding(value)
            }
        }

    /**
     * The checkable drawable state appears only after refreshDrawableState; the state description
     * is rewritten even when the value is unchanged.
     */
    var isCheckable: Boolean
        get() = checkable
        set(value) {
            if (checkable != value) {
                checkable = value
                refreshDrawableState()
            }
            updateCheckableStateDescription()
        }

    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * Ignored while not checkable, which is why init reads checkable before checked. The listener
     * runs only on a real change and before drawable states refresh; calling setChecked(true)
     * twice fires it once.
     */
    override fun setChecked(value: Boolean) {
        if (isCheckable) {
            if (checked != value) {
                checked = value
                onCheckedChangeListener?.onCheckedChanged(value)
                refreshDrawableState()
            }
            syncCheckedStateDescription()
        }
    }

    /**
     * Goes through setChecked, so toggling a non-checkable button does nothing.
     */
    override fun toggle() {
        setChecked(!checked)
    }

    /**
     * Asks for two extra slots so mergeDrawableStates has room for the checkable and checked
     * states added below.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 2)
        if (isCheckable) {
            mergeDrawableStates(
                drawableState,
                DrawableStateProvider.getCheckableState()
            )
        }
        if (isChecked) {
            mergeDrawableStates(
                drawableState,
                DrawableStateProvider.getCheckedState()
            )
        }
        return drawableState
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.isChecked = isChecked
    }

    /**
     * Exposes the same checkable and checked flags that drive the drawable state.
     */
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.isCheckable = isCheckable
        info.isChecked = isChecked
        info.isClickable = isClickable
    }

    /**
     * Measured size is final here, so the icon offset is recomputed against it after the
     * superclass has laid out the text.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateIconPosition(measuredWidth, measuredHeight)
    }

    /**
     * The restored value still passes through setChecked, so it applies only when checkable and
     * fires the listener if it differs.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        setChecked(state.getChecked())
    }

    /**
     * When the superclass returns no state, nothing is saved and the checked flag is lost.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() ?: return null
        val ss = SavedState(superState)
        ss.setChecked(isChecked)
        return ss
    }

    /**
     * Line widths and heights change with the text, so the offset is recomputed; before the first
     * layout this returns early.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateIconPosition(measuredWidth, measuredHeight)
    }

    /**
     * Sends the color into shapeBackground's fill instead of calling the superclass, so the shape
     * background installed in init stays the view's background.
     */
    override fun setBackgroundColor(color: Int) {
        shapeBackground.setFillColor(ColorStateList.valueOf(color))
    }

    override fun setFontWeight(weight: Int) {
        FontWeightHelper.applyFontWeight(this, weight)
    }

    /**
     * Goes through the icon setter, so the resolved drawable is tinted, sized and positioned like
     * any other icon.
     */
    fun setIconResource(@DrawableRes resourceId: Int) {
        icon = ColorResolver.colorStateListResolver().resolveDrawable(context, resourceId)
    }

    /**
     * A non-null value is kept as custom and shown as given; null clears it and falls back to the
     * checked-state text from stateDescriptionHelper.
     */
    override fun setStateDescription(stateDescription: CharSequence?) {
        customStateDescription = stateDescription
        if (stateDescription != null) {
            super.setStateDescription(stateDescription)
        } else {
            syncCheckedStateDescription()
        }
    }

    /**
     * updateCheckableStateDescription writes stateDescription through the override; when checkable
     * it passes null, which clears any custom description and syncs text from the new strategy.
     */
    fun setStateDescriptionStrategy(strategy: StateDescriptionStrategy) {
        stateDescriptionHelper.setStrategy(strategy)
        updateCheckableStateDescription()
    }

    /**
     * Alignment feeds actualTextAlignment, which decides whether a text-relative icon needs an
     * offset.
     */
    override fun setTextAlignment(textAlignment: Int) {
        super.setTextAlignment(textAlignment)
        updateIconPosition(measuredWidth, measuredHeight)
    }

    /**
     * The platform applies the appearance first, then textAppearanceHelper processes the same
     * resource.
     */
    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textAppearanceHelper.applyTextAppearance(resId)
    }

    fun setOnCheckedChangeListener(listener: CheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    fun setCornerRadius(radius: Float) {
        shapeBackground.setCornerRadius(radius)
    }

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        shapeBackground.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft)
    }

    fun setBackgroundColor(color: ColorStateList?) {
        shapeBackground.setFillColor(color)
    }

    /**
     * Each drawable is wrapped and mutated before tinting so the tint stays off drawables sharing
     * its state, and the wrapped copy replaces the backing field. With true, compoundDrawable is
     * always re-slotted; with false, only when the slot for the current gravity does not already
     * hold it by identity.
     */
    private fun updateIconDrawables(updatePosition: Boolean) {
        if (icon != null) {
            val i = DrawableCompat.wrap(icon!!).mutate()
            DrawableCompat.setTintList(i, iconTint)
            DrawableCompat.setTintMode(i, iconTintMode)
            _icon = i
        }
        if (iconDecoration != null) {
            val d = DrawableCompat.wrap(iconDecoration!!).mutate()
            DrawableCompat.setTintList(d, iconDecorationTint)
            DrawableCompat.setTintMode(d, iconDecorationTintMode)
            _iconDecoration = d
        }
        updateDrawableBounds()
        if (updatePosition) {
            applyCompoundDrawables()
        } else {
            // Relative order is start, top, end, bottom; bottom is never read because both above
            // and below gravities use the top slot.
            val compoundDrawables = TextViewCompat.getCompoundDrawablesRelative(this)
            val start = compoundDrawables[0]
            val top = compoundDrawables[1]
            val end = compoundDrawables[2]
            if (isIconBeforeText() && start !== compoundDrawable ||
                isIconAfterText() && end !== compoundDrawable ||
                isIconAboveOrBelowText() && top !== compoundDrawable ||
                isIconCentered() && start !== compoundDrawable
            ) {
                applyCompoundDrawables()
            }
        }
    }

    /**
     * Picks compoundDrawable: a lone icon or lone decoration gets its bounds set directly, both
     * together go into a LayerDrawable. Example: icon only, size 0, intrinsic 24 by 24 and
     * iconOffsetX 10 give bounds 10, 0, 34, 24.
     */
    private fun updateDrawableBounds() {
        var width: Int
        var height: Int
        if (iconDecoration == null) {
            if (icon != null) {
                width = if (iconSize > 0) iconSize else icon!!.intrinsicWidth
                height = if (iconSize > 0) iconSize else icon!!.intrinsicHeight
                icon!!.setBounds(iconOffsetX, iconOffsetY, width + iconOffsetX, height + iconOffsetY)
            }
            // Also covers neither drawable being set, which leaves compoundDrawable null.
            compoundDrawable = icon
            return
        }
        if (icon == null) {
            width = if (iconDecorationSize > 0) iconDecorationSize else iconDecoration!!.intrinsicWidth
            height = if (iconDecorationSize > 0) iconDecorationSize else iconDecoration!!.intrinsicHeight
            iconDecoration!!.setBounds(iconOffsetX, iconOffsetY, width + iconOffsetX, height + iconOffsetY)
            compoundDrawable = iconDecoration
            return
        }
        // Reusing the same LayerDrawable instance moves only its bounds and keeps the identity
        // checks in updateIconDrawables matching.
        if (compoundDrawable is LayerDrawable) {
            val potentialLayerDrawable = compoundDrawable as LayerDrawable
            // the existing layer drawable already holds the current decoration and icon
            if (potentialLayerDrawable.numberOfLayers == 2 &&
                potentialLayerDrawable.getDrawable(0) === iconDecoration &&
                potentialLayerDrawable.getDrawable(1) === icon
            ) {
                potentialLayerDrawable.setBounds(
                    iconOffsetX,
                    iconOffsetY,
                    iconOffsetX + potentialLayerDrawable.intrinsicWidth,
                    iconOffsetY + potentialLayerDrawable.intrinsicHeight
                )
                return
            }
        }
        updateLayers()
    }

    /**
     * Decoration is layer 0, drawn first, and the icon is layer 1 on top; both are centered, so
     * the smaller one sits in the middle of the larger.
     */
    private fun updateLayers() {
        // create a layer drawable containing icon decorations and the main icon
        val icons = arrayOf(iconDecoration, icon)
        val layerDrawable = LayerDrawable(icons)
        // Zero keeps the layer at its intrinsic size.
        if (iconDecorationSize != 0) {
            layerDrawable.setLayerSize(0, iconDecorationSize, iconDecorationSize)
        }
        if (iconSize != 0) {
            layerDrawable.setLayerSize(1, iconSize, iconSize)
        }
        layerDrawable.setLayerGravity(0, Gravity.CENTER)
        layerDrawable.setLayerGravity(1, Gravity.CENTER)
        layerDrawable.setBounds(
            iconOffsetX,
            iconOffsetY,
            iconOffsetX + layerDrawable.intrinsicWidth,
            iconOffsetY + layerDrawable.intrinsicHeight
        )
        compoundDrawable = layerDrawable
    }

    /**
     * Turns the free space around the text into an icon offset for the current gravity. It returns
     * early without a text layout or a drawable, so callers can invoke it before the first layout.
     */
    private fun updateIconPosition(layoutWidth: Int, layoutHeight: Int) {
        if (layout == null) {
            return
        }
        if (compoundDrawable == null) {
            return
        }
        // Width and height come from the same source updateDrawableBounds uses for the bounds.
        var iconWidth = 0
        var iconHeight = 0
        if (compoundDrawable is LayerDrawable) {
            iconWidth = compoundDrawable!!.intrinsicWidth
            iconHeight = compoundDrawable!!.intrinsicHeight
        } else if (compoundDrawable === icon) {
            iconWidth = if (iconSize > 0) iconSize else icon!!.intrinsicWidth
            iconHeight = if (iconSize > 0) iconSize else icon!!.intrinsicHeight
        } else if (compoundDrawable === iconDecoration) {
            iconWidth = if (iconDecorationSize > 0) iconDecorationSize else iconDecoration!!.intrinsicWidth
            iconHeight = if (iconDecorationSize > 0) iconDecorationSize else iconDecoration!!.intrinsicHeight
        }
        if (isIconBeforeText() || isIconAfterText()) {
            iconOffsetY = 0
            val actualTextAlignment = actualTextAlignment
            // Fixed start and end gravities, and text-relative ones whose text already sits at
            // that edge, need no offset.
            if (iconGravity == ICON_GRAVITY_START || iconGravity == ICON_GRAVITY_END ||
                iconGravity == ICON_GRAVITY_TEXT_START && actualTextAlignment == Layout.Alignment.ALIGN_NORMAL ||
                iconGravity == ICON_GRAVITY_TEXT_END && actualTextAlignment == Layout.Alignment.ALIGN_OPPOSITE
            ) {
                iconOffsetX = 0
                updateIconDrawables(false)
                return
            }
            // Example: width 400, text 120, icon 24, padding 8, and start and end padding 16 each
            // give 216; centered text halves it to 108.
            var availableSpace = layoutWidth - textLayoutWidth - iconWidth - iconPadding - ViewCompat.getPaddingStart(this) - ViewCompat.getPaddingEnd(this)
            availableSpace = if (actualTextAlignment == Layout.Alignment.ALIGN_CENTER) {
                availableSpace / 2
            } else {
                availableSpace
            }
            // the offset is negated when the layout direction differs from the icon side
            var offsetMultiplier = if (PrismTextUtils.isLayoutRtl(this)) -1 else 1
            // An icon after the text moves the other way: 108 becomes -108 in left-to-right layout
            // and 108 in right-to-left.
            if (isIconAfterText()) {
                offsetMultiplier *= -1
            }
            val offsetX = availableSpace * offsetMultiplier
            // Comparing first avoids rebuilding drawables on layouts that leave the offset
            // unchanged.
            if (iconOffsetX != offsetX) {
                iconOffsetX = offsetX
                updateIconDrawables(false)
            }
        } else if (isIconAboveOrBelowText()) {
            iconOffsetX = 0
            // Top gravity keeps the icon at the top of its slot; the other above-or-below gravity
            // shifts it down by half the free height.
            if (iconGravity == ICON_GRAVITY_TEXT_TOP) {
                iconOffsetY = 0
                updateIconDrawables(false)
                return
            }
            // Example: height 200, text 40, icon 24, padding 8, and top and bottom padding 16 each
            // give 96, so the offset is 48; negative space clamps to 0.
            val availableSpace = layoutHeight - textHeight - iconHeight - iconPadding - paddingTop - paddingBottom
            val offsetY = maxOf(availableSpace / 2, 0)
            if (iconOffsetY != offsetY) {
                iconOffsetY = offsetY
                updateIconDrawables(false)
            }
        } else if (isIconCentered()) {
            // Example: width 400, icon 24 and start padding 16 give (400 - 24) / 2 - 16 = 172,
            // measured from the start slot; there is no change check, so this rebuilds on every
            // call.
            iconOffsetX = (layoutWidth - iconWidth) / 2 - paddingStart
            updateIconDrawables(false)
        }
    }

    private fun isIconCentered(): Boolean {
        return iconGravity == ICON_GRAVITY_TEXT_CENTER
    }

    private fun isIconAfterText(): Boolean {
        return iconGravity == ICON_GRAVITY_END || iconGravity == ICON_GRAVITY_TEXT_END
    }

    private fun isIconBeforeText(): Boolean {
        return iconGravity == ICON_GRAVITY_START || iconGravity == ICON_GRAVITY_TEXT_START
    }

    private fun isIconAboveOrBelowText(): Boolean {
        return iconGravity == ICON_GRAVITY_TEXT_TOP || iconGravity == ICON_GRAVITY_TEXT_BOTTOM
    }

    /**
     * Centered gravity reuses the start slot and relies on iconOffsetX to move it; a gravity value
     * outside the constants leaves the compound drawables untouched.
     */
    private fun applyCompoundDrawables() {
        if (isIconBeforeText()) {
            TextViewCompat.setCompoundDrawablesRelative(this, compoundDrawable, null, null, null)
        } else if (isIconAfterText()) {
            TextViewCompat.setCompoundDrawablesRelative(this, null, null, compoundDrawable, null)
        } else if (isIconAboveOrBelowText()) {
            TextViewCompat.setCompoundDrawablesRelative(this, null, compoundDrawable, null, null)
        } else if (isIconCentered()) {
            TextViewCompat.setCompoundDrawablesRelative(this, compoundDrawable, null, null, null)
        }
    }

    /**
     * Maps the view's text alignment onto Layout.Alignment; inherit and unknown values count as
     * normal.
     */
    private val actualTextAlignment: Layout.Alignment
        get() {
            return when (textAlignment) {
                TEXT_ALIGNMENT_GRAVITY -> {
                    gravityTextAlignment
                }
                TEXT_ALIGNMENT_INHERIT, TEXT_ALIGNMENT_TEXT_START, TEXT_ALIGNMENT_VIEW_START -> {
                    Layout.Alignment.ALIGN_NORMAL
                }
                TEXT_ALIGNMENT_CENTER -> {
                    Layout.Alignment.ALIGN_CENTER
                }
                TEXT_ALIGNMENT_TEXT_END, TEXT_ALIGNMENT_VIEW_END -> {
                    Layout.Alignment.ALIGN_OPPOSITE
                }
                else -> Layout.Alignment.ALIGN_NORMAL
            }
        }

    /**
     * The relative mask keeps START and END distinct from LEFT and RIGHT, though each pair maps
     * the same way; any other horizontal gravity counts as normal.
     */
    private val gravityTextAlignment: Layout.Alignment
        get() {
            return when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT, Gravity.START -> {
                    Layout.Alignment.ALIGN_NORMAL
                }
                Gravity.CENTER_HORIZONTAL -> {
                    Layout.Alignment.ALIGN_CENTER
                }
                Gravity.RIGHT, Gravity.END -> {
                    Layout.Alignment.ALIGN_OPPOSITE
                }
                else -> Layout.Alignment.ALIGN_NORMAL
            }
        }

    /**
     * Multi-line text uses the whole layout height; a single line uses the tight glyph bounds of
     * the displayed text, capped by the layout height.
     */
    private val textHeight: Int
        get() {
            if (lineCount > 1) {
                return layout.height
            }
            val paint = paint
            var fullText = text.toString()
            // Measures the text as displayed after the transformation method, not the raw text.
            if (transformationMethod != null) {
                fullText = transformationMethod.getTransformation(fullText, this).toString()
            }
            val bounds = Rect()
            paint.getTextBounds(fullText, 0, fullText.length, bounds)
            return minOf(bounds.height(), layout.height)
        }

    /**
     * Widest line in pixels rounded up, so 119.2 becomes 120; zero when there are no lines.
     */
    private val textLayoutWidth: Int
        get() {
            var maxWidth = 0f
            for (i in 0 until lineCount) {
                maxWidth = maxOf(maxWidth, layout.getLineWidth(i))
            }
            return ceil(maxWidth.toDouble()).toInt()
        }

    /**
     * Calls super to skip the override, so the generated text is not stored as a custom
     * description; runs only on API 30 and above, and only when no custom description is set.
     */
    private fun syncCheckedStateDescription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && customStateDescription == null) {
            super.setStateDescription(stateDescriptionHelper.getStateDescription(isChecked))
        }
    }

    /**
     * Assigning stateDescription goes through the override: null clears any custom value and syncs
     * the checked text, while a non-null value is stored as custom and stops later syncing.
     */
    private fun updateCheckableStateDescription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            stateDescription = if (isCheckable) null else ""
        }
    }

    /**
     * Property initializers above run before this block. stateDescriptionHelper must be set before
     * isCheckable and setChecked, which both reach it through the state description methods.
     */
    init {
        textAppearanceHelper.loadAttributes(attr, defStyleAttr)
        shapeBackground = ShapeBackground(context, attr, defStyleAttr, 0)
        stateDescriptionHelper = StateDescriptionHelper(this, attr, defStyleAttr, 0)
        PrismTextUtils.applyBackground(this, shapeBackground)
        val a = context.obtainStyledAttributes(
            attr, R.styleable.ZMPrismButton, defStyleAttr,
            0
        )
        // Checkable is read first because setChecked ignores values on a non-checkable button.
        isCheckable = a.getBoolean(R.styleable.ZMPrismButton_android_checkable, false)
        setChecked(a.getBoolean(R.styleable.ZMPrismButton_android_checked, false))
        // Values go into the backing fields, and the single updateIconDrawables call at the end
        // applies them.
        _icon = a.getDrawable(R.styleable.ZMPrismButton_prismIcon)
        _iconSize = a.getDimensionPixelSize(R.styleable.ZMPrismButton_prismIconSize, 0)
        _iconTint = a.getColorStateList(R.styleable.ZMPrismButton_prismIconTint)
        // Tint modes are parsed only when the attribute is present and otherwise stay null; SRC_IN
        // is passed to parseTintMode as its fallback.
        if (a.hasValue(R.styleable.ZMPrismButton_prismIconTintMode)) {
            _iconTintMode = TintModeHelper.parseTintMode(
                a.getInt(
                    R.styleable.ZMPrismButton_prismIconTintMode,
                    -1
                ), PorterDuff.Mode.SRC_IN
            )
        }
        _iconDecoration = a.getDrawable(R.styleable.ZMPrismButton_prismIconDecoration)
        _iconDecorationSize = a.getDimensionPixelSize(R.styleable.ZMPrismButton_prismIconDecorationSize, 0)
        _iconDecorationTint = a.getColorStateList(R.styleable.ZMPrismButton_prismIconDecorationTint)
        if (a.hasValue(R.styleable.ZMPrismButton_prismIconDecorationTintMode)) {
            _iconDecorationTintMode = TintModeHelper.parseTintMode(
                a.getInt(
                    R.styleable.ZMPrismButton_prismIconDecorationTintMode,
                    -1
                ), PorterDuff.Mode.SRC_IN
            )
        }
        _iconGravity = a.getInt(R.styleable.ZMPrismButton_prismIconGravity, ICON_GRAVITY_START)
        _iconPadding = a.getDimensionPixelSize(R.styleable.ZMPrismButton_prismIconPadding, 0)
        a.recycle()
        compoundDrawablePadding = iconPadding
        // Re-slots only when some drawable exists; the offset is computed later, from onLayout.
        updateIconDrawables(icon != null || iconDecoration != null)
    }

    /**
     * Carries the checked flag through the saved-state parcel as an int, 1 for true and 0 for
     * false, after the superclass state.
     */
    class SavedState : AbsSavedState {
        private var checked = false

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel) : this(source, null)

        /**
         * Reads the flag after the superclass state, in the same order writeToParcel writes it.
         */
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            checked = source.readInt() == 1
        }

        fun getChecked(): Boolean {
            return checked
        }

        fun setChecked(checked: Boolean) {
            this.checked = checked
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (checked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                    return SavedState(source, loader)
                }

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * These values must match the IconGravity annotation and the numbers read from
         * prismIconGravity in init.
         */
        const val ICON_GRAVITY_START = 0
        const val ICON_GRAVITY_END = 1
        const val ICON_GRAVITY_TEXT_START = 2
        const val ICON_GRAVITY_TEXT_END = 3
        const val ICON_GRAVITY_TEXT_TOP = 4
        const val ICON_GRAVITY_TEXT_BOTTOM = 5
        const val ICON_GRAVITY_TEXT_CENTER = 6
    }
}
