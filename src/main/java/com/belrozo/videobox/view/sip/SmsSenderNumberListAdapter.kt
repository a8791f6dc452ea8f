/*
 * Keeps its own copy of the last list passed to setList, exposed as list, and draws each item as a
 * two-line CheckedTextView: the label above the sub-label.
 */
package com.belrozo.videobox.view.sip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.belrozo.videobox.view.ZMListAdapter
import com.belrozo.videobox.view.sip.sms.SenderNumberItem
import us.zoom.proguard.DensityUtil

/** The user's numbers to send a message or fax from: the number and its line's name, the chosen one checked. */
class SmsSenderNumberListAdapter(context: Context) : ZMListAdapter<SenderNumberItem>(context) {

    private var items: List<SenderNumberItem> = emptyList()

    val list: List<SenderNumberItem>
        get() = items

    override fun setList(list: List<SenderNumberItem>?) {
        // A null list is stored as empty, so list is never null, while the base class still
        // receives the argument as given.
        items = list.orEmpty()
        super.setList(list)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView as? CheckedTextView ?: CheckedTextView(mContext).apply {
            val padding = DensityUtil.dip2px(mContext, 16f)
            // The vertical padding is half the horizontal one: 16 dp at the sides, 8 dp at top and
            // bottom.
            setPadding(padding, padding / 2, padding, padding / 2)
            setCheckMarkDrawable(android.R.drawable.checkbox_on_background)
        }
        val item = getItem(position)
        row.text = if (item == null) "" else "${item.label ?: ""}\n${item.subLabel ?: ""}"
        // A null item shows an empty, unchecked row.
        row.isChecked = item?.isSelected == true
        return row
    }
}
