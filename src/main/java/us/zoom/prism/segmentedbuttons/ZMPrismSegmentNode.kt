package us.zoom.prism.segmentedbuttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import us.zoom.prism.R

/**
 * Declaratively defines a single segment: holds the id, text and checked state
 * read from its XML attributes.
 */
class ZMPrismSegmentNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Segment id, read from `prism:prismId`. May be `NO_ID` if undefined.
     */
    val segmentId: Int

    /** Segment title, read from `android:text`. */
    val text: CharSequence?

    /** Initial checked state, read from `android:checked`. */
    val checked: Boolean

    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.ZMPrismSegmentNode,
            0,
            0
        )

        segmentId = ta.getResourceId(
            R.styleable.ZMPrismSegmentNode_prismId,
            View.NO_ID
        )
        text = ta.getString(
            R.styleable.ZMPrismSegmentNode_android_text
        )
        checked = ta.getBoolean(
            R.styleable.ZMPrismSegmentNode_android_checked,
            false
        )

        ta.recycle()
    }
}
