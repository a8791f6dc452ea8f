/*
 * Material checkbox that, at construction, passes its XML attributes and default style to a
 * background helper and a text appearance helper. Later background resource and text appearance
 * changes go through those same helpers. Below API 30 it also adds a spoken checked-state phrase
 * to the accessibility node text.
 */
package us.zoom.prism.checkbox

import android.os.Build
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import android.content.Context
import com.google.android.material.checkbox.MaterialCheckBox
import us.zoom.prism.R
import us.zoom.proguard.PrismBackgroundHelper
import us.zoom.proguard.TextAppearanceHelper

class ZMPrismCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismCheckBoxStyle
) : MaterialCheckBox(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Values compared against checkedState in getButtonStateDescription.
         */
        const val STATE_UNCHECKED = 0
        const val STATE_CHECKED = 1
        const val STATE_INDETERMINATE = 2
    }

    private val backgroundHelper = PrismBackgroundHelper(this)
    private val textHelper = TextAppearanceHelper(this)

    /**
     * Runs after both helper properties are set, since Kotlin runs property initializers and init
     * blocks in declaration order; placed above them, it would use unassigned helpers.
     */
    init {
        backgroundHelper.loadAttributes(attrs, defStyleAttr)
        textHelper.loadAttributes(attrs, defStyleAttr)
    }

    /**
     * Any checkedState other than 0 or 1 falls through to the indeterminate string.
     */
    private fun getButtonStateDescription(): String {
        return when (checkedState) {
            STATE_UNCHECKED -> resources.getString(
                com.google.android.material.R.string.mtrl_checkbox_state_description_unchecked
            )

            STATE_CHECKED -> resources.getString(
                com.google.android.material.R.string.mtrl_checkbox_state_description_checked
            )

            else -> resources.getString(
                com.google.android.material.R.string.mtrl_checkbox_state_description_indeterminate
            )
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // On API 30 and up, the node built by super is left as is.
        if (info == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return
        }
        // Below API 30 the checked state is read out as part of the node text.
        info.isCheckable = false
        val buttonStateDescription = getButtonStateDescription()
        val charSequence: CharSequence? = text
        // For the text "Mute" while checked, this gives "Mute, " followed by the checked string;
        // with empty text, only the state string is used.
        val description = if (charSequence.isNullOrEmpty()) {
            buttonStateDescription
        } else {
            "$charSequence, $buttonStateDescription"
        }
        info.text = description
    }

    /**
     * Does not call super; the helper applies the resource instead.
     */
    override fun setBackgroundResource(resId: Int) {
        backgroundHelper.applyBackgroundResource(resId)
    }

    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)
        textHelper.applyTextAppearance(resId)
    }
}
