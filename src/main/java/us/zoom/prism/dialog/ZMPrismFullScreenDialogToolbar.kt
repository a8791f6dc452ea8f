/*
 * Builds the horizontal toolbar in code. The close and confirm buttons are public fields, so the
 * owner can attach listeners to them or change them. init adds the buttons with a label and a
 * spacer between them.
 */
package us.zoom.prism.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import us.zoom.prism.R
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.image.ZMPrismImageButton

/**
 * The top bar of a full-screen prism dialog or sheet: a close button at the start and a confirm
 * button at the end.
 */
class ZMPrismFullScreenDialogToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val btnClose: ZMPrismImageButton = ZMPrismImageButton(context).apply {
        setImageResource(R.drawable.ic_zm_prism_ic_cancel)
        contentDescription = context.getString(R.string.zm_btn_close)
        // A null background drops the image button's default background, so only the cancel icon
        // shows.
        background = null
    }

    val btnConfirm: ZMPrismButton = ZMPrismButton(context).apply {
        text = context.getString(R.string.zm_btn_done)
    }

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so both buttons
     * already exist when addView runs here.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(btnClose, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // A label showing the close string sits right after the close button; it is not held in a
        // field.
        addView(TextView(context).apply { setText(R.string.zm_btn_close) })
        // A zero-width Space with weight 1 takes all the leftover width, which pushes btnConfirm
        // to the end.
        addView(Space(context), LayoutParams(0, 0, 1f))
        addView(btnConfirm, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
