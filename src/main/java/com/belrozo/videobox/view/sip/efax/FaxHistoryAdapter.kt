/*
 * Renders a fax history list whose rows can be any of five item classes, each paired with its own
 * binder when the adapter is built. Binders or other callers report clicks through the two
 * dispatch methods, which forward them to one optional listener.
 */
package com.belrozo.videobox.view.sip.efax

import android.content.Context
import android.view.View
import com.belrozo.videobox.view.sip.efax.EmptyState
import us.zoom.proguard.EmptyStateBinder
import us.zoom.proguard.FaxDisplayItem
import us.zoom.proguard.FaxItem
import us.zoom.proguard.FaxItemBinder
import us.zoom.proguard.GenericListItem
import us.zoom.proguard.GenericListItemBinder
import com.belrozo.videobox.view.sip.efax.LoadMoreFooter
import us.zoom.proguard.LoadMoreFooterBinder
import us.zoom.proguard.MultiTypeListAdapter
import com.belrozo.videobox.view.sip.efax.PendingFax
import us.zoom.proguard.PendingFaxBinder

class FaxHistoryAdapter(
    context: Context,
    val viewModel: PBXFaxHistoryViewModel
) : MultiTypeListAdapter() {

    interface ItemClickListener {
        fun onItemClicked(v: View, item: FaxDisplayItem)
        fun onItemClickedAt(v: View, position: Int, item: FaxDisplayItem)
    }

    private var listener: ItemClickListener? = null

    /**
     * Each row class is paired with its binder once, at construction, before any rows are bound; a
     * new row type has to be registered here.
     */
    init {
        register(FaxItem::class.java, FaxItemBinder(context))
        register(PendingFax::class.java, PendingFaxBinder(context))
        register(GenericListItem::class.java, GenericListItemBinder())
        register(LoadMoreFooter::class.java, LoadMoreFooterBinder())
        register(EmptyState::class.java, EmptyStateBinder())
    }

    fun setListener(l: ItemClickListener) {
        this.listener = l
    }

    /**
     * Uses getOrNull, so a negative or past-the-end position yields null instead of throwing.
     */
    fun getItem(position: Int): Any? {
        return getItems().getOrNull(position)
    }

    /**
     * With no listener set, clicks are dropped; only the last listener passed to setListener
     * receives them.
     */
    fun dispatchItemClick(v: View, item: FaxDisplayItem) {
        listener?.onItemClicked(v, item)
    }

    fun dispatchItemClickAt(v: View, position: Int, item: FaxDisplayItem) {
        listener?.onItemClickedAt(v, position, item)
    }
}
