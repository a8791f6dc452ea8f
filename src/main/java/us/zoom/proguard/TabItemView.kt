/*
 * A centred, single-line, clickable text view whose checked flag drives both its drawable state,
 * which picks the text colour, and its selected state; accessibility services see it as a tab.
 */
package us.zoom.proguard

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import us.zoom.prism.R

/**
 * One tab of ZMPrismTabLayout: a single-line label that is checked while its tab is selected
 * (selected tabs take the primary colour of the indicator).
 */
class TabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr), Checkable {

    /**
     * Read by onCreateDrawableState, so it must change before refreshDrawableState is called.
     */
    private var checked = false

    init {
        gravity = Gravity.CENTER
        maxLines = 1
        isClickable = true
        isFocusable = true
        // The first matching state set wins: checked items take fill_fill_primary, and every other
        // state falls to the empty set and zm_v2_txt_primary.
        setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.fill_fill_primary),
                    ContextCompat.getColor(context, R.color.zm_v2_txt_primary),
                )
            )
        )
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            // Runs only when the flag changes, rebuilding the drawable state and so the text
            // colour; isSelected is set either way.
            refreshDrawableState()
        }
        isSelected = checked
    }

    override fun toggle() {
        setChecked(!checked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One slot is reserved for the checked state merged below.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(state, DrawableStateProvider.checkedState())
        }
        return state
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        info.className = "android.widget.TabWidget"
        info.isSelected = checked
    }
}
