/*
 * Binds an EmptyState to the fax empty-state layout. createView inflates the layout without
 * attaching it, and bind fills in its picture, title and message.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belrozo.videobox.view.sip.efax.EmptyState
import us.zoom.videomeetings.R

/** Shows the [EmptyState] of an empty fax box: its picture, title and message. */
class EmptyStateBinder : MultiTypeListAdapter.ItemBinder<EmptyState>() {
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.zm_pbx_fax_empty_view, parent, false)

    override fun bind(view: View, item: EmptyState, position: Int) {
        view.requireViewById<ImageView>(R.id.imgEmpty).setImageResource(item.iconRes)
        view.requireViewById<TextView>(R.id.txtEmptyTitle).text = item.title
        val message = view.requireViewById<TextView>(R.id.txtEmptyMessage)
        message.text = item.message
        // An empty message is hidden so it takes no room. A reused view shows the message again
        // when the next item has one.
        message.visibility = if (item.message.isEmpty()) View.GONE else View.VISIBLE
    }
}
