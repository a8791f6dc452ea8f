/*
 * Builds a horizontal row of a leading icon, an edit text and an end icon over a ShapeBackground.
 * It keeps the end icon and the accessibility output in step with a numeric field state. The init
 * block reads margins from the style resource, adds the three children in that order, then runs
 * the end-icon and leading-icon updates; both end in updateEditTextMargins, so the text's side
 * margins follow icon visibility. fieldState drives updateEndIcon (success or error icon, or the
 * clear icon) and a spoken announcement, while a TextWatcher toggles the clear icon as the text
 * changes. boxStyle picks the fill and stroke color lists for the background, and an optional
 * parent ZMPrismTextField supplies the label and supporting text that are spoken.
 */
package us.zoom.prism.text.textfield

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import us.zoom.prism.R
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.text.ZMPrismEditText
import us.zoom.proguard.ColorResolver
import us.zoom.proguard.ShapeBackground

/**
 * InputBox is
 * 1.a combination of a [ZMPrismEditText] and auxiliary views.
 * 2.And it can set field state and update end icon.
 *
 *There are three types of input box style（Changes the background of the input box.）:
 *BoxStyle.Outline
 *BoxStyle.Ghost
 *BoxStyle.FilledOpaque
 *
 * | Leading ｜Edit Text｜Trailing｜
 */
public class ZMPrismInputBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0

) : LinearLayout(context, null, 0, defStyleRes) {

    /**
     * The three children are created here but attached only in init, in the order leading icon,
     * edit text, end icon, which fixes their start-to-end order in the horizontal layout.
     */
    private val mEditTextView: ZMPrismEditText = ZMPrismEditText(context)
    private val mLeadingIconView: ZMPrismImageView = ZMPrismImageView(context)
    private val mEndIconView: ZMPrismImageView = ZMPrismImageView(context)
    /**
     * Assigned from outside this class; when it is null, the label and supporting text are left
     * out of the edit text's node text.
     */
    internal var parent: ZMPrismTextField? = null
    /**
     * A nullable cast: if the service is unavailable this is null, and announceFieldState returns
     * early.
     */
    private val mAccessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    private val mHorizontalTextMargin: Int

    /**
     * Built from the constructor's attrs and style arguments, and set as this view's background
     * during init.
     */
    private val mBackground = ShapeBackground(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The style of the Text Field
     */
    var boxStyle = 0
        set(value) {
            // Assigning the value already held skips updateColors; because updateColors is public,
            // it can be called directly to reapply the colors.
            if (field == value) return
            field = value
            updateColors()
        }

    // outline-color or fill-color set by boxStyle
    private var outlineColor: ColorStateList? = null
    private var fillColor: ColorStateList? = null

    /**
     * The field state of the input box; a change updates the end icon and announces the new state.
     */
    var fieldState: Int = 0
        set(value) {
            // Only a real change updates the icon and announces, so setting the same state again
            // is silent for TalkBack.
            if (field != value) {
                field = value
                updateEndIcon()
                announceFieldState(value)
            }
        }

    /**
     * Whether the clear icon is used as the end icon in the default field state.
     * It is displayed while the [ZMPrismEditText] is not empty.
     *
     * @param show
     */
    var showClearIcon = true
        set(show) {
            // updateClearIcon does nothing unless fieldState is 0, so a change made in state 1 or
            // 2 takes effect only when the state returns to 0 and updateEndIcon runs.
            if (field != show) {
                field = show
                updateClearIcon()
            }

        }

    init {

        // Kept out of accessibility because the delegate reads its contentDescription into the
        // edit text's node text instead.
        mLeadingIconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // With a null attribute set and no default attribute, the values come only from
        // defStyleRes, and each dimension falls back to 0.
        val typedArray = context.obtainStyledAttributes(
            null, R.styleable.ZMPrismInputBox, 0, defStyleRes
        )

        mHorizontalTextMargin =
            typedArray.getDimensionPixelSize(
                R.styleable.ZMPrismInputBox_prismTextMarginHorizontal,
                0
            )
        val mVerticalTextMargin: Int = typedArray.getDimensionPixelSize(
            R.styleable.ZMPrismInputBox_prismTextMarginVertical,
            0
        )
        val horizontalIconMargin: Int =
            typedArray.getDimensionPixelSize(
                R.styleable.ZMPrismInputBox_prismIconMarginHorizontal,
                0
            )
        val verticalIconMargin: Int =
            typedArray.getDimensionPixelSize(
                R.styleable.ZMPrismInputBox_prismIconMarginVertical,
                0
            )
        typedArray.recycle()

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        background = mBackground

        // initializer Leading Icon
        this.addView(
            mLeadingIconView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
                .apply {
                    // Each icon gets the same icon margins on all four sides; the horizontal text
                    // margin is handled separately by updateEditTextMargins.
                    setMargins(
                        horizontalIconMargin, verticalIconMargin,
                        horizontalIconMargin, verticalIconMargin
                    )
                }
                .also { isDuplicateParentStateEnabled = true }
        )

        // initializer EditText
        this.addView(
            mEditTextView, LayoutParams(
                0, LayoutParams.WRAP_CONTENT
            ).apply {
                // Zero width with weight 1 lets the edit text take all the width the icons leave;
                // only vertical margins are set here, and the horizontal ones come from
                // updateEditTextMargins.
                weight = 1f
                topMargin = mVerticalTextMargin
                bottomMargin = mVerticalTextMargin

            }.also { isDuplicateParentStateEnabled = true }
        )

        // initializer End Icon
        this.addView(
            mEndIconView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
                .apply {
                    setMargins(
                        horizontalIconMargin, verticalIconMargin,
                        horizontalIconMargin, verticalIconMargin
                    )
                }
                .also { isDuplicateParentStateEnabled = true }
        )
        //add text changed listener
        addTextWatcher()
        // init state
        updateEndIcon()
        // Runs after updateEndIcon, so with no initial text both icons end init as GONE and the
        // edit text has the horizontal text margin on both sides.
        setLeadingIconVisible(false)
        setupAccessibilityDelegate()
    }

    /**
     * Apply the set of fill and outline colors and update the Color of the edge/frame.
     * @see updateColors
     */
    private fun applyColors() {
        // Pushes the cached lists into the background drawable; it is called only from
        // updateColors, after both fields are assigned.
        mBackground.setFillColor(fillColor)
        mBackground.setStrokeColor(outlineColor)
    }

    /**
     * The edit text of this input box
     */
    val editText: ZMPrismEditText
        get() = mEditTextView


    /**
     * Set clearButton logic
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun updateClearIcon() {

        // Only the default state 0 uses the end icon as a clear button; in states 1 and 2,
        // updateEndIcon sets the icon itself.
        if (fieldState != 0) {
            return
        }

        if (showClearIcon) {
            mEndIconView.setImageResource(R.drawable.zm_prism_text_field_clear_icon)
            // Clearing through setText fires the TextWatcher, whose afterTextChanged hides the
            // icon again because the text is now empty.
            mEndIconView.setOnClickListener { mEditTextView.setText(null) }
            // Example: with text "ab" the icon shows; after both characters are deleted, the
            // watcher hides it.
            setEndIconVisible(
                !(mEditTextView.text.isNullOrEmpty())
            )
            mEndIconView.contentDescription =
                resources.getString(R.string.zm_prism_acc_clear)
            mEndIconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            setEndIconVisible(false)
        }

    }

    /**
     * Update end icon of the Input Box
     */
    private fun updateEndIcon() {

        // A disabled box shows no end icon in any state; setEnabled calls this again, so the icon
        // comes back when the box is re-enabled.
        if (!isEnabled) {
            setEndIconVisible(false)
            return
        }

        when (fieldState) {
            // Success and error icons only show status: the click listener is removed and the icon
            // is kept out of accessibility, because the state is spoken through the node text and
            // announceFieldState.
            1 -> {
                mEndIconView.setImageResource(R.drawable.zm_prism_text_field_success_icon)
                setEndIconVisible(true)
                mEndIconView.setOnClickListener(null)
                mEndIconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            2 -> {
                mEndIconView.setImageResource(R.drawable.zm_prism_text_field_error_icon)
                setEndIconVisible(true)
                mEndIconView.setOnClickListener(null)
                mEndIconView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            // Values other than 0, 1 and 2 match no branch and leave the end icon as it was.
            0 -> updateClearIcon()
        }
    }

    /**
     * Updates the margin of [ZMPrismEditText]: the text margin applies only on sides without a visible icon.
     *
     */
    private fun updateEditTextMargins() {
        val lp = mEditTextView.layoutParams
        // Example with a text margin of 12 px: a visible leading icon and a GONE end icon give
        // start 0 and end 12, so on the icon side the only gap is the icon's own margin.
        if (lp is MarginLayoutParams) {
            lp.marginStart =
                if (mLeadingIconView.isVisible) 0 else mHorizontalTextMargin
            lp.marginEnd =
                if (mEndIconView.isVisible) 0 else mHorizontalTextMargin
            // Reassigning the same params object is what requests a new layout with the changed
            // margins.
            mEditTextView.layoutParams = lp
        }
    }

    /**
     * Get string that announce field state to talkBack
     */
    private fun getStateDes(): String? {
        // Uses the same state strings as announceFieldState; state 0 has no spoken description, so
        // the delegate adds nothing for it.
        return when (fieldState) {
            1 -> {
                resources.getString(R.string.zm_prism_acc_success)
            }
            2 -> {
                resources.getString(R.string.zm_prism_acc_error)
            }
            else -> null
        }
    }

    /**
     * Set the end icon show or hide.
     *
     * @param visible true to show endIcon, false to hide it
     */
    private fun setEndIconVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden icon takes no width and the weighted edit text
        // grows into its place; the margins are then recomputed.
        mEndIconView.visibility = if (visible) View.VISIBLE else View.GONE
        updateEditTextMargins()
    }

    /**
     * Set the leading icon show or hide
     *
     * @param visible show leadingIcon
     */
    private fun setLeadingIconVisible(visible: Boolean) {
        mLeadingIconView.visibility = if (visible) View.VISIBLE else View.GONE
        updateEditTextMargins()
    }

    /**
     * Update colors of the background according to boxStyle
     */
    fun updateColors() {
        // Style 0 uses an outline list and a fully transparent fill, while styles 1 and 2 take
        // both lists from ColorResolver; any other value keeps the previous lists and applies them
        // again.
        when (boxStyle) {
            1 -> {
                fillColor = ColorResolver.get().getColorStateList(
                    context,
                    R.color.zm_prism_text_field_ghost_fill_color
                )
                outlineColor = ColorResolver.get().getColorStateList(
                    context,
                    R.color.zm_prism_text_field_ghost_outline_color
                )
            }
            2 -> {
                fillColor = ColorResolver.get().getColorStateList(
                    context,
                    R.color.zm_prism_text_field_filled_opaque_fill_color
                )
                outlineColor = ColorResolver.get().getColorStateList(
                    context,
                    R.color.zm_prism_text_field_filled_opaque_outline_color
                )
            }
            0 -> {
                outlineColor = context.getColorStateList(R.color.zm_prism_text_field_outline_outline_color)
                fillColor = ColorStateList.valueOf(ContextCompat.getColor(context, android.R.color.transparent))
            }
        }
        applyColors()
    }

    /**
     * Children are enabled or disabled along with the box so their state drawables follow, and the
     * end icon is re-evaluated because a disabled box hides it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children.forEach {
            it.isEnabled = enabled
        }
        updateEndIcon()
    }

    private fun setupAccessibilityDelegate() {
        mEditTextView.accessibilityDelegate = object : AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                // Builds one string in the order label, leading icon description, text or else
                // hint, state, supporting text; every non-empty part is followed by ", ",
                // including the last. Example: label "Name", empty text, hint "Required" and state
                // 2 give "Name, Required, " followed by the error string and a final ", ".
                val builder = StringBuilder()
                val editText = mEditTextView.text
                val hint = mEditTextView.hint
                val floatText = parent?.labelText
                val leadingIconDes = mLeadingIconView.contentDescription
                val stateDes = getStateDes()
                val supportText = parent?.supportingText

                if (!floatText.isNullOrEmpty()) {
                    builder.append(floatText).append(", ")
                }
                if (!leadingIconDes.isNullOrEmpty()) {
                    builder.append(leadingIconDes).append(", ")
                }

                // The hint is spoken only when there is no text, so any entered text takes its
                // place.
                if (!editText.isNullOrEmpty()) {
                    builder.append(editText).append(", ")
                } else if (!hint.isNullOrEmpty()) {
                    builder.append(hint).append(", ")
                }

                if (!stateDes.isNullOrEmpty()) {
                    builder.append(stateDes).append(", ")
                }
                if (!supportText.isNullOrEmpty()) {
                    builder.append(supportText).append(", ")
                }
                // Replaces the text set by super, so this combined string is what the
                // accessibility service reads for the edit text.
                AccessibilityNodeInfoCompat.wrap(info).text = builder.toString()
            }
        }
    }

    /**
     * Set the leading icon
     * @param resId ID of the icon
     * @param contentDescription content that announce leading icon
     */
    @JvmOverloads
    fun setLeadingIcon(@DrawableRes resId: Int, contentDescription: String? = null) {
        // A resource id of 0 hides the icon; visibility and margins are updated before the image
        // is set.
        setLeadingIconVisible(resId != 0)
        mLeadingIconView.setImageResource(resId)
        mLeadingIconView.contentDescription = contentDescription
    }

    /**
     * Set the leading icon
     *
     * @param d Icon Drawable
     * @param contentDescription content that announce leading icon
     */
    @JvmOverloads
    fun setLeadingIcon(d: Drawable?, contentDescription: String? = null) {
        // A null drawable hides the icon, as resource id 0 does in the other overload.
        setLeadingIconVisible(d != null)
        mLeadingIconView.setImageDrawable(d)
        mLeadingIconView.contentDescription = contentDescription
    }

    //edit text watcher
    private fun addTextWatcher() {
        mEditTextView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //do nothing
            }

            override fun afterTextChanged(editable: Editable?) {
                // Acts only in state 0 with the clear icon enabled, so typing never hides the
                // success or error icon.
                if (showClearIcon && fieldState == 0) {
                    setEndIconVisible(!(editable.isNullOrEmpty()))
                }
            }
        })
    }

    /**
     * Announce state from field
     * @param state field state
     */
    private fun announceFieldState(state: Int) {
        // Nothing is sent when accessibility is off or the service is missing.
        if (
            mAccessibilityManager == null ||
            !mAccessibilityManager.isEnabled
        ) {
            return
        }
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        // State 0 sends nothing; states 1 and 2 speak the state string followed by the parent's
        // supporting text.
        if (state != 0) {
            when (state) {
                1 -> {
                    event.text.add(resources.getString(R.string.zm_prism_acc_success))
                    event.text.add(
                        parent?.supportingText
                    )
                }
                2 -> {
                    event.text.add(resources.getString(R.string.zm_prism_acc_error))
                    event.text.add(
                        parent?.supportingText
                    )
                }
            }
            mAccessibilityManager.sendAccessibilityEvent(event)
        }
    }

}
