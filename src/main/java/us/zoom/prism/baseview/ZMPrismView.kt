/*
 * A View whose background handling goes through a PrismBackgroundHelper. Every shorter constructor
 * chains into the four-argument one, which hands the attributes and default style attribute to the
 * helper, and background resource changes are routed to the same helper.
 */
package us.zoom.prism.baseview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import us.zoom.proguard.PrismBackgroundHelper

open class ZMPrismView : View {
    
    private val backgroundDelegate = PrismBackgroundHelper(this)

    constructor(context: Context): this(context, null)
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)
    
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        backgroundDelegate.applyAttributes(attrs, defStyleAttr)
    }

    /**
     * View's own resource lookup is not called; the helper alone handles the resource id.
     */
    override fun setBackgroundResource(resid: Int) {
        backgroundDelegate.setBackgroundResource(resid)
    }
}
