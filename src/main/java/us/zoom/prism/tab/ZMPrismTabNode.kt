/*
 * Reads a tab's resource id and label from XML attributes once, at construction, and exposes them
 * as read-only values.
 */
package us.zoom.prism.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import us.zoom.prism.R

class ZMPrismTabNode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val tabId: Int
    val text: CharSequence?

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ZMPrismTabNode, 0, 0)
        // Yields -1 when prismId is unset.
        this.tabId = typedArray.getResourceId(R.styleable.ZMPrismTabNode_prismId, -1)
        this.text = typedArray.getString(R.styleable.ZMPrismTabNode_android_text)
        // Both values are read before recycling, since the array must not be used afterwards.
        typedArray.recycle()
    }
}
