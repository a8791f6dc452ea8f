package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.util.AttributeSet

/**
 * A sectioned list with quick search: the section of the first row shown stays on top of the list as it scrolls.
 */
open class ZMQuickSearchRecyclerView : ZMSectionRecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setupQuickSearch() {
        enableStickyHeader = true
    }

    fun setEmptyViewButton(resId: Int, l: OnClickListener?) {
        setEmptyButtonText(resId, l)
    }
}
