/*
 * Extends the Material slider with a decimal-display flag, prism colors and a label text style,
 * all read from XML in the init block. The flag is read first and a label formatter that reads it
 * on every call is installed. The color and label style attributes are applied only when the
 * shared prism config does not say to skip them. Label styling reaches Material's private label
 * tooltips through reflection, so it can fail at runtime; such failures are logged and swallowed.
 */
package us.zoom.prism.slider

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.resources.TextAppearance
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import com.google.android.material.tooltip.TooltipDrawable
import kotlin.math.roundToInt
import us.zoom.prism.R
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.Logger
import us.zoom.proguard.PrismStyleConfig

/**
 * A custom slider with prism style config
 * **Prism Attributes:**
 * @property prismShowDecimals: show decimal digits or not.
 */
class ZMPrismSlider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ZMPrismSliderStyle
) : Slider(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ZMPrismSlider"
        const val MODE_ZERO = 0
        const val MODE_ONE = 1
        const val MODE_TWO = 2
        const val MODE_THREE = 3
    }

    /**
     * Read by the label formatter each time a label is formatted, so changing it affects the
     * labels from the next redraw on.
     */
    private var showDecimals = false

    /**
     * Inner class, so every instance reads the enclosing slider's current showDecimals. With
     * decimals on, 3.0 gives "3" and 3.14159 gives "3.14"; with them off, 2.5 gives "3" and 2.4
     * gives "2". String.format uses the default locale, so the decimal separator can be a comma.
     */
    inner class SliderLabelFormatter : LabelFormatter {
        override fun getFormattedValue(value: Float): String {
            return if (showDecimals) {
                // toInt truncates, so this is true only for values with no fractional part that
                // fit in an Int; larger values fall through to "%.2f".
                if (value.toInt().toFloat() == value) {
                    String.format("%.0f", value)
                } else {
                    String.format("%.2f", value)
                }
            } else {
                value.roundToInt().toString()
            }
        }
    }

    init {
        context.obtainStyledAttributes(
            attrs, R.styleable.ZMPrismSlider, defStyleAttr, 0
        ).run {
            // Defaults to false when the attribute is absent.
            setShowDecimals(getBoolean(R.styleable.ZMPrismSlider_prismShowDecimals, false))
            recycle()
        }
        setLabelFormatter(SliderLabelFormatter())
        // Runs after the formatter is set, and reads the same styleable again to get the color and
        // label attributes.
        applyStyleAttributes(attrs, defStyleAttr)
    }

    fun setShowDecimals(show: Boolean) {
        // Redraws only on an actual change, so repeating the same value costs nothing.
        if (showDecimals != show) {
            showDecimals = show
            invalidate()
        }
    }

    fun getShowDecimals(): Boolean {
        return showDecimals
    }

    fun setValueRange(from: Float, to: Float) {
        // Equal bounds are rejected too; the range and value stay unchanged and only an error is
        // logged.
        if (from >= to) {
            Logger.error(TAG, "to value must bigger than from value")
            return
        }
        // After the bounds are set, the current value is clamped into them; for example, a value
        // of 15 with a new range of 0 to 10 becomes 10.
        valueFrom = from
        valueTo = to
        value = value.coerceIn(from, to)
    }

    /**
     * Applies the prism color and label style attributes unless prism styling is skipped.
     */
    private fun applyStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // When skipped, the slider keeps the Material style colors and label look.
        if (PrismStyleConfig.getInstance().shouldSkipStyleAttributes()) {
            return
        }

        context.obtainStyledAttributes(
            attrs, R.styleable.ZMPrismSlider, defStyleAttr, 0
        ).run {

            // color custom Attribute
            val haloColor =
                ColorResolver.getInstance().resolveColor(context, this, R.styleable.ZMPrismSlider_haloColor)
            // Each color is applied only when the resolver returns one, so unset attributes leave
            // the inherited tint in place.
            if (haloColor != null) this@ZMPrismSlider.haloTintList = haloColor

            val thumbColor =
                ColorResolver.getInstance().resolveColor(context, this, R.styleable.ZMPrismSlider_thumbColor)
            if (thumbColor != null) this@ZMPrismSlider.thumbTintList = thumbColor

            val thumbStrokeColor =
                ColorResolver.getInstance().resolveColor(context, this, R.styleable.ZMPrismSlider_thumbStrokeColor)
            if (thumbStrokeColor != null) this@ZMPrismSlider.thumbStrokeColor = thumbStrokeColor

            val trackActiveColor =
                ColorResolver.getInstance().resolveColor(context, this, R.styleable.ZMPrismSlider_trackColorActive)
            if (trackActiveColor != null) this@ZMPrismSlider.trackActiveTintList = trackActiveColor

            val trackInactiveColor =
                ColorResolver.getInstance().resolveColor(context, this, R.styleable.ZMPrismSlider_trackColorInactive)
            if (trackInactiveColor != null) this@ZMPrismSlider.trackInactiveTintList = trackInactiveColor

            val tickActiveColor =
                ColorResolver.getInstance().resolveColor(context, this, R.styleable.ZMPrismSlider_tickColorActive)
            if (tickActiveColor != null) this@ZMPrismSlider.tickActiveTintList = tickActiveColor

            val tickInactiveColor =
                ColorResolver.getInstance().resolveColor(context, this, R.styleable.ZMPrismSlider_tickColorInactive)
            if (tickInactiveColor != null) this@ZMPrismSlider.tickInactiveTintList = tickInactiveColor

            // Read before recycle, because the TypedArray must not be used after it is recycled.
            val labelTextAppearance = getResourceId(R.styleable.ZMPrismSlider_labelStyle, 0)

            recycle()

            // Zero means no label style was given, so the reflective styling is not attempted.
            if (labelTextAppearance != 0) {
                applyTextAppearance(labelTextAppearance)
            }
        }
    }

    /**
     * Takes the label style's nested textAppearance and reads its textColor. The style's own
     * textColor, when present, overrides that value. The style's backgroundTint is read as well,
     * and the resource ids found are applied to the first label tooltip.
     */
    private fun applyTextAppearance(textAppearanceRes: Int) {
        // The label tooltips are only reachable through BaseSlider's private fields.
        @Suppress("DiscouragedPrivateApi")
        fun getFieldValue(fieldName: String): Any? {
            val widgetClass = Class.forName("com.google.android.material.slider.BaseSlider")
            val field = widgetClass.getDeclaredField(fieldName)

            field.isAccessible = true
            return field.get(this)
        }

        // Infer colors that aren't available directly from the TextAppearance.
        var textAppearance = 0
        var textColor = 0
        var backgroundColor = 0

        with(
            context.obtainStyledAttributes(
                textAppearanceRes, intArrayOf(android.R.attr.textAppearance)
            )
        ) {
            textAppearance = getResourceId(0, 0)
            recycle()
        }

        with(
            context.obtainStyledAttributes(
                textAppearance, intArrayOf(android.R.attr.textColor)
            )
        ) {
            textColor = getResourceId(0, 0)
            recycle()
        }

        with(
            context.obtainStyledAttributes(
                textAppearanceRes, intArrayOf(
                    android.R.attr.textColor, com.google.android.material.R.attr.backgroundTint
                )
            )
        ) {
            // A textColor set directly on the label style takes precedence over the one from its
            // nested text appearance.
            if (hasValue(0)) {
                textColor = getResourceId(0, 0)
            }

            backgroundColor = getResourceId(1, 0)
            recycle()
        }

        // Neither color was found, so there is nothing to push into the tooltip.
        if (backgroundColor == 0 && textColor == 0) {
            return
        }

        try {
            // Reflective read of BaseSlider's private label list; a missing field or failed cast
            // lands in the catch below.
            val labels = getFieldValue("labels") as List<*>
            if (labels.isEmpty()) {
                return
            }

            // Only the first label tooltip is restyled.
            var tooltipDrawable = labels[0]

            // TooltipDrawable is a MaterialShapeDrawable, so the background tint is applied as its
            // fill color.
            if (backgroundColor != 0) {
                val backgroundTintList = ColorResolver.getInstance().resolveColorResource(context, backgroundColor)
                if (backgroundTintList != null) {
                    (tooltipDrawable as MaterialShapeDrawable).fillColor = backgroundTintList
                }
            }

            if (textColor != 0) {
                // The tooltip's text appearance is reached by reflection, and its text color is
                // then set through the public setTextColor.
                var textAppearance =
                    TooltipDrawable::class.java.getMethod("getTextAppearance").invoke(tooltipDrawable)
                var setTextColor =
                    TextAppearance::class.java.getMethod("setTextColor", ColorStateList::class.java)
                val textColorList = ColorResolver.getInstance().resolveColorResource(context, textColor)

                if (textColorList != null) {
                    setTextColor.invoke(textAppearance, textColorList)
                }
            }
        } catch (exception: Exception) {
            // Any reflection or cast failure is only logged, and the label keeps its default look.
            Logger.error(TAG, "apply theme failed, exception: ${exception.stackTraceToString()}")
        }
    }
}
