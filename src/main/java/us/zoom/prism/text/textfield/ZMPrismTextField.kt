/*
 * Builds a vertical form field that stacks an optional label, a ZMPrismInputBox holding the edit
 * text, and optional supporting text. The constructor reads the ZMPrismTextField XML attributes,
 * configures the box and the two text views, and only then adds the three children and refreshes
 * the box colors. Most properties delegate to the input box or its editText. fieldState is
 * mirrored into the box and exposed as custom drawable states. The label and supporting views copy
 * those states from this parent. SavedState carries text, label, supporting text, field state and
 * box style across recreation.
 */
package us.zoom.prism.text.textfield

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.core.view.isVisible
import androidx.customview.view.AbsSavedState
import us.zoom.prism.R
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.text.ZMPrismEditText
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.PrismTextUtils

open class ZMPrismTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismTextFieldStyle,
    defStyleRes: Int = 0,
) : ZMPrismLinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Owns the editText and icons; it is created in init before any property setter below can
     * reach it.
     */
    private val inputBox: ZMPrismInputBox
    private val labelView: ZMPrismTextView
    private val supportingView: ZMPrismTextView

    var boxStyle: Int
        get() = inputBox.boxStyle
        /**
         * Stored only in the input box, so reading it returns the box's current style rather than
         * a copy kept here.
         */
        @BoxStyle set(value) {
            inputBox.boxStyle = value
        }

    val editText: ZMPrismEditText
        get() = inputBox.editText

    var hint: CharSequence?
        get() = editText.hint
        set(hint) {
            editText.hint = hint
        }

    var labelText: CharSequence?
        get() = labelView.text
        set(text) {
            // Hides the label for null or "", so an empty label takes no vertical space; any
            // non-empty text shows it again.
            labelView.isVisible = !text.isNullOrEmpty()
            labelView.text = text
        }

    var supportingText: CharSequence?
        get() = supportingView.text
        set(text) {
            // Same rule as labelText: null or empty hides the supporting view.
            supportingView.isVisible = !text.isNullOrEmpty()
            supportingView.text = text
        }

    var text: CharSequence?
        get() = editText.text
        set(text) {
            // Goes through setText, so assigning null gives an empty field and any text watchers
            // on the edit text fire.
            editText.setText(text)
        }

    @FieldState
    var fieldState = FIELD_STATE_NORMAL
        set(@FieldState value) {
            // An unchanged value returns before the input box is updated or drawable state is
            // rebuilt.
            if (field == value) {
                return
            }
            field = value
            inputBox.fieldState = value
            // Causes onCreateDrawableState to run again, so the label and supporting views pick up
            // the new state set.
            refreshDrawableState()
        }

    init {
        // The style resource passed here is 0, so defStyleRes only reaches the superclass;
        // attributes resolve from attrs and the defStyleAttr theme style.
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.ZMPrismTextField,
                defStyleAttr,
                0
            )

        // The box gets its own style resource from prismInputBoxStyle; 0 means no extra style.
        inputBox =
            ZMPrismInputBox(
                context,
                defStyleRes = typedArray.getResourceId(
                    R.styleable.ZMPrismTextField_prismInputBoxStyle,
                    0
                )
            )
                .also {
                    it.parent = this
                }

        labelView = createLabelView()
        supportingView = createSupportingView()

        // An attribute that is absent yields null, which sets empty text and clears the hint.
        text = typedArray.getString(R.styleable.ZMPrismTextField_android_text)
        hint = typedArray.getString(R.styleable.ZMPrismTextField_android_hint)
        val textAppearance =
            typedArray.getResourceId(R.styleable.ZMPrismTextField_android_textAppearance, 0)

        // Applied only for a real resource id, so the edit text keeps its own appearance when the
        // attribute is missing.
        if (textAppearance != 0) {
            editText.setTextAppearance(textAppearance)
        }

        // singleLine, inputType, maxLines and maxTextHeight are each guarded by hasValue, so the
        // edit text's own defaults survive when XML omits them; the fallback arguments are never
        // used.
        if (typedArray.hasValue(R.styleable.ZMPrismTextField_android_singleLine)) {
            editText.setSingleLine(
                typedArray.getBoolean(
                    R.styleable.ZMPrismTextField_android_singleLine,
                    false
                )
            )
        }
        if (typedArray.hasValue(R.styleable.ZMPrismTextField_android_inputType)) {
            editText.inputType = typedArray.getInteger(
                R.styleable.ZMPrismTextField_android_inputType,
                InputType.TYPE_CLASS_TEXT
            )
        }
        if (typedArray.hasValue(R.styleable.ZMPrismTextField_android_maxLines)) {
            editText.maxLines = typedArray.getInteger(
                R.styleable.ZMPrismTextField_android_maxLines,
                Int.MAX_VALUE
            )
        }
        // Runs the overridden setEnabled, which needs inputBox to be assigned already.
        isEnabled = typedArray.getBoolean(R.styleable.ZMPrismTextField_android_enabled, true)
        if (typedArray.hasValue(R.styleable.ZMPrismTextField_prismMaxTextHeight)) {
            editText.maxHeight = typedArray.getDimensionPixelSize(
                R.styleable.ZMPrismTextField_prismMaxTextHeight,
                Int.MAX_VALUE
            )
        }
        val labelMargin =
            typedArray.getDimensionPixelSize(R.styleable.ZMPrismTextField_prismLabelMargin, 0)
        // Falls back to the mobile_fontSize_xs dimension when the XML gives no label size.
        val textSize =
            typedArray.getDimension(
                R.styleable.ZMPrismTextField_prismLabelTextSize,
                typedArray.resources.getDimension(R.dimen.mobile_fontSize_xs)
            )
        labelText = typedArray.getString(R.styleable.ZMPrismTextField_prismLabelText)

        setLabelTextSize(textSize)
        // A null color list from the resolver leaves the label's default text color unchanged.
        ColorResolver.getInstance()
            .getColorStateList(context, typedArray, R.styleable.ZMPrismTextField_prismLabelTextColor)?.let {
                setLabelTextColor(it)
            }
        val supportingTextSize =
            typedArray.getDimension(
                R.styleable.ZMPrismTextField_prismSupportingTextSize,
                typedArray.resources.getDimension(R.dimen.mobile_fontSize_xs)
            )
        supportingText = typedArray.getString(R.styleable.ZMPrismTextField_prismSupportingText)
        setSupportingTextSize(supportingTextSize)
        ColorResolver.getInstance()
            .getColorStateList(context, typedArray, R.styleable.ZMPrismTextField_prismSupportingTextColor)?.let {
                setSupportingTextColor(it)
            }

        // Defaults to BOX_STYLE_FILLED; the stored integer is one of the BoxStyle constants below.
        boxStyle = typedArray.getInteger(
            R.styleable.ZMPrismTextField_prismBoxBackgroundStyle,
            BOX_STYLE_FILLED
        )
        setLeadingIcon(
            typedArray.getResourceId(R.styleable.ZMPrismTextField_prismLeadingIcon, 0),
            typedArray.getString(R.styleable.ZMPrismTextField_prismLeadingIconDescription)
        )

        // Off unless the XML turns it on.
        setShowClearIcon(typedArray.getBoolean(R.styleable.ZMPrismTextField_prismShowClearIcon, false))

        // With the default FIELD_STATE_NORMAL, the setter's equality check returns at once, so
        // nothing is pushed to the box.
        fieldState = typedArray.getInteger(
            R.styleable.ZMPrismTextField_prismFieldState,
            FIELD_STATE_NORMAL
        )

        // Children are added only after configuration, in order label, box, supporting text, top
        // to bottom.
        addChildViews(labelMargin)

        // Recycled after the last attribute read; no typed array access may follow this line.
        typedArray.recycle()

        orientation = LinearLayout.VERTICAL
        // Runs last, after style, enabled flag and field state are all set, so the colors reflect
        // the final configuration.
        inputBox.updateColors()
    }

    private fun createLabelView(): ZMPrismTextView {
        return ZMPrismTextView(context).apply {
            // Lets the label copy this field's drawable state, so color state lists on it can
            // react to the field state attributes.
            isDuplicateParentStateEnabled = true
            // Kept out of accessibility traversal as its own node.
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        }
    }

    private fun createSupportingView(): ZMPrismTextView {
        return ZMPrismTextView(context).apply {
            isDuplicateParentStateEnabled = true
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        }
    }

    /**
     * Merges the attribute set for the current fieldState into the base state; an integer outside
     * the three constants merges nothing.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserve room for the two field state attributes merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 2)

        when (fieldState) {
            // Normal merges one entry; success and error merge two, which is why two extra slots
            // are reserved.
            FIELD_STATE_NORMAL -> mergeDrawableStates(
                drawableState,
                NORMAL_STATE_SET
            )

            FIELD_STATE_SUCCESS -> mergeDrawableStates(
                drawableState,
                SUCCESS_STATE_SET
            )

            FIELD_STATE_ERROR -> mergeDrawableStates(
                drawableState,
                ERROR_STATE_SET
            )
        }

        return drawableState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not this class's SavedState goes straight to the superclass and none
        // of the field's values are restored.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // Restores through the public setters, so label and supporting visibility are recomputed
        // and fieldState refreshes drawable state.
        text = state.text
        labelText = state.labelText
        supportingText = state.supportingText
        fieldState = state.fieldState
        boxStyle = state.boxStyle
    }

    override fun onSaveInstanceState(): Parcelable? {
        // A null super state means no SavedState is built, so the field's own values are not
        // saved.
        val superState = super.onSaveInstanceState() ?: return null

        return SavedState(superState)
            .also {
                // Converted to String, so any spans in the text are dropped across save and
                // restore.
                it.text = text?.toString()
                it.labelText = labelText?.toString()
                it.supportingText = supportingText?.toString()
                it.fieldState = fieldState
                it.boxStyle = boxStyle
            }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Keeps the input box's enabled flag in line with this field.
        inputBox.isEnabled = enabled
    }

    fun setHintColor(@ColorInt color: Int) {
        inputBox.editText.setHintTextColor(color)
    }

    fun setLabelTextColor(@ColorInt color: Int) {
        labelView.setTextColor(color)
    }

    /**
     * Sets the same start margin on both the label and the supporting view, matching what
     * addChildViews does with labelMargin.
     */
    fun setLabelTextMargin(margin: Int) {
        val layoutParams = labelView.layoutParams
        // Layout params of another kind are left without a margin change.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = margin
        }
        // Reassigning the params is what applies the changed margin to the layout.
        labelView.layoutParams = layoutParams

        val supportingLayoutParams = supportingView.layoutParams
        if (supportingLayoutParams is ViewGroup.MarginLayoutParams) {
            supportingLayoutParams.marginStart = margin
        }
        supportingView.layoutParams = supportingLayoutParams
    }

    fun setLabelTextSize(textSize: Float) {
        PrismTextUtils.setTextSize(labelView, textSize)
    }

    fun setSupportingTextColor(@ColorInt color: Int) {
        supportingView.setTextColor(color)
    }

    fun setSupportingTextSize(textSize: Float) {
        PrismTextUtils.setTextSize(supportingView, textSize)
    }

    fun setTextColor(@ColorInt color: Int) {
        inputBox.editText.setTextColor(color)
    }

    @JvmOverloads
    fun setLeadingIcon(iconRes: Int, description: String? = null) {
        inputBox.setLeadingIcon(iconRes, description)
    }

    fun setHintColor(colorStateList: ColorStateList) {
        inputBox.editText.setHintTextColor(colorStateList)
    }

    fun setLabelTextColor(colorStateList: ColorStateList) {
        labelView.setTextColor(colorStateList)
    }

    fun setSupportingTextColor(colorStateList: ColorStateList) {
        supportingView.setTextColor(colorStateList)
    }

    fun setTextColor(colorStateList: ColorStateList) {
        inputBox.editText.setTextColor(colorStateList)
    }

    @JvmOverloads
    fun setLeadingIcon(drawable: Drawable?, description: String? = null) {
        inputBox.setLeadingIcon(drawable, description)
    }

    /**
     * Stores the flag on the input box, which decides how the clear icon is shown.
     */
    fun setShowClearIcon(show: Boolean) {
        inputBox.showClearIcon = show
    }

    private fun addChildViews(labelMargin: Int) {
        // Label and supporting text share the start margin; the box itself is added with no
        // margin.
        addView(
            labelView,
            ZMPrismLinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.marginStart = labelMargin
            }
        )
        addView(
            inputBox,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(
            supportingView,
            ZMPrismLinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.marginStart = labelMargin
            }
        )
    }

    /**
     * Holds the field's values alongside the parent's saved state, written to and read from a
     * Parcel.
     */
    class SavedState : AbsSavedState {

        var text: String? = null
        var labelText: String? = null
        var supportingText: String? = null
        @FieldState
        var fieldState: Int = FIELD_STATE_NORMAL
        @BoxStyle
        var boxStyle: Int = BOX_STYLE_FILLED

        constructor(superState: Parcelable) : super(superState)

        constructor(parcel: Parcel) : this(parcel, null)

        /**
         * Fields are read in the same order writeToParcel writes them; changing one order without
         * the other mismatches every later value.
         */
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            text = parcel.readString()
            labelText = parcel.readString()
            supportingText = parcel.readString()
            fieldState = parcel.readInt()
            boxStyle = parcel.readInt()
        }

        /**
         * The superclass state is written first, matching the super(parcel, loader) read in the
         * constructor.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeString(text)
            dest.writeString(labelText)
            dest.writeString(supportingText)
            dest.writeInt(fieldState)
            dest.writeInt(boxStyle)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): SavedState {
                    return SavedState(parcel, loader)
                }

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * These integers are what getInteger reads from XML and what SavedState stores.
         */
        const val BOX_STYLE_FILLED = 0
        const val BOX_STYLE_OUTLINED = 1
        const val BOX_STYLE_UNDERLINED = 2

        /**
         * Field state values select which drawable state set onCreateDrawableState merges.
         */
        const val FIELD_STATE_NORMAL = 0
        const val FIELD_STATE_SUCCESS = 1
        const val FIELD_STATE_ERROR = 2

        private val NORMAL_STATE_SET =
            intArrayOf(R.attr.prism_state_normal)
        /**
         * Success adds the success attribute and a negated normal attribute.
         */
        private val SUCCESS_STATE_SET =
            intArrayOf(
                R.attr.prism_state_success,
                -R.attr.prism_state_normal
            )
        /**
         * Error carries only the two negated attributes and no positive attribute of its own.
         */
        private val ERROR_STATE_SET =
            intArrayOf(
                -R.attr.prism_state_success,
                -R.attr.prism_state_normal
            )
    }

    /**
     * Source-only retention: these annotations only guide lint checks on the integer values and
     * are not present at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        BOX_STYLE_FILLED,
        BOX_STYLE_OUTLINED,
        BOX_STYLE_UNDERLINED
    )
    annotation class BoxStyle

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        FIELD_STATE_NORMAL,
        FIELD_STATE_SUCCESS,
        FIELD_STATE_ERROR
    )
    annotation class FieldState
}
