/*
 * Draws and announces one segment of a segmented button group, keeping its own checked flag rather
 * than inheriting one from a compound button. Its background is a MaterialShapeDrawable whose fill
 * colour and per-corner radii come from setters. Start/end radii are mapped to physical corners
 * whenever they or the layout direction change. The checked icon is the start compound drawable
 * only while checked, and it is resized and retinted whenever the icon, size, tint or checked
 * state changes. Changing the flag refreshes the drawable state so colour state lists can react to
 * it, and the same flag feeds the accessibility event and node info.
 */
package us.zoom.proguard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * One segment of ZMPrismSegmentedButtons. The group decides the checked state on a click; the
 * segment shows its checked icon only while checked, fills its background with the item colour,
 * and is announced as a radio button (single selection) or a check box (multi selection).
 */
class SegmentButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatButton(context, attrs, defStyleAttr), Checkable {

    /**
     * The single source of the checked state; the drawable state, the icon and the accessibility
     * output all read it.
     */
    private var checked = false
    private var multiSelection = false
    private var checkedIcon: Drawable? = null
    private var iconSize = 0
    private var iconTint: ColorStateList? = null
    private var iconTintMode: PorterDuff.Mode? = null
    /**
     * Set as the background in init, so fill colour and corner changes show without replacing the
     * background.
     */
    private val shape = MaterialShapeDrawable()

    // Corner radii (start/end order); -1 means half the height (a fully rounded end).
    private val cornerRadii = floatArrayOf(0f, 0f, 0f, 0f)

    init {
        gravity = Gravity.CENTER
        isAllCaps = false
        minWidth = 0
        // Zero minimum widths let a segment shrink to its text and icon.
        minimumWidth = 0
        shape.fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
        background = shape
    }

    fun setIsMultiSelection(multiSelection: Boolean) {
        this.multiSelection = multiSelection
    }

    fun setCheckedIcon(icon: Drawable?) {
        // Wrapped and mutated so tinting this copy leaves other users of the same drawable
        // resource untouched.
        checkedIcon = icon?.let { DrawableCompat.wrap(it).mutate() }
        updateIcon()
    }

    fun setIconSize(size: Int) {
        iconSize = size
        updateIcon()
    }

    fun setIconPadding(padding: Int) {
        compoundDrawablePadding = padding
    }

    fun setIconTint(tint: ColorStateList?) {
        iconTint = tint
        updateIcon()
    }

    fun setIconTintMode(mode: PorterDuff.Mode?) {
        iconTintMode = mode
        updateIcon()
    }

    fun setBackgroundColor(color: ColorStateList?) {
        shape.fillColor = color ?: ColorStateList.valueOf(Color.TRANSPARENT)
    }

    fun setCornerRadii(topStart: Float, topEnd: Float, bottomStart: Float, bottomEnd: Float) {
        cornerRadii[0] = topStart
        cornerRadii[1] = topEnd
        cornerRadii[2] = bottomStart
        cornerRadii[3] = bottomEnd
        updateShape()
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        updateShape()
    }

    private fun updateShape() {
        // Start/end radii become left/right: with topStart 8 and topEnd 0, LTR gives top-left 8,
        // while RTL gives top-right 8.
        val rtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
        val topLeft = if (rtl) cornerRadii[1] else cornerRadii[0]
        val topRight = if (rtl) cornerRadii[0] else cornerRadii[1]
        val bottomLeft = if (rtl) cornerRadii[3] else cornerRadii[2]
        val bottomRight = if (rtl) cornerRadii[2] else cornerRadii[3]
        shape.shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCornerSize(cornerSize(topLeft))
            .setTopRightCornerSize(cornerSize(topRight))
            .setBottomLeftCornerSize(cornerSize(bottomLeft))
            .setBottomRightCornerSize(cornerSize(bottomRight))
            .build()
    }

    /**
     * Any negative radius becomes half the shorter side of the bounds, e.g. 20px on a 120×40
     * segment.
     */
    private fun cornerSize(radius: Float): CornerSize =
        if (radius < 0f) RelativeCornerSize(0.5f) else AbsoluteCornerSize(radius)

    private fun updateIcon() {
        val icon = if (checked) checkedIcon else null
        icon?.let {
            // A size of zero or less falls back to the icon's intrinsic size; bounds must be set
            // because the relative compound setter draws with them.
            val width = if (iconSize > 0) iconSize else it.intrinsicWidth
            val height = if (iconSize > 0) iconSize else it.intrinsicHeight
            it.setBounds(0, 0, width, height)
            DrawableCompat.setTintList(it, iconTint)
            iconTintMode?.let { mode -> DrawableCompat.setTintMode(it, mode) }
        }
        // Passing null while unchecked removes the icon from the start position.
        setCompoundDrawablesRelative(icon, null, null, null)
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // Skips work when the state is unchanged; refreshDrawableState makes onCreateDrawableState
        // run again.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
            updateIcon()
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the merged checked state.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(state, DrawableStateProvider.checkedState())
        }
        return state
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        event.isChecked = checked
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // The reported class name makes accessibility services describe the segment as a check box
        // or a radio button.
        info.className = if (multiSelection) CheckBox::class.java.name else RadioButton::class.java.name
        info.isCheckable = true
        info.isChecked = checked
    }
}
