/*
 * Shows GenericListItem rows of a multi-type list as a full-width TextView made in code, without a
 * layout file. bind only replaces the text, so a recycled view keeps its padding and layout
 * params.
 */
package us.zoom.proguard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Shows a [GenericListItem] as a line of text. */
class GenericListItemBinder : MultiTypeListAdapter.ItemBinder<GenericListItem>() {
    override fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        // 16 dp of padding on the left and right, and half of it, 8 dp, above and below.
        val padding = DensityUtil.dip2px(parent.context, 16f)
        setPadding(padding, padding / 2, padding, padding / 2)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: View, item: GenericListItem, position: Int) {
        (view as TextView).text = item.text
    }
}
