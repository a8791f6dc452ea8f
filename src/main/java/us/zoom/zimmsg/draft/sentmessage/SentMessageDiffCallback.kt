/*
 * Tells DiffUtil how sent-message list rows relate: content rows match by message id, header rows
 * match by both keys of their message, and rows of differing item type never match.
 */
package us.zoom.zimmsg.draft.sentmessage

import androidx.recyclerview.widget.DiffUtil

import us.zoom.proguard.ListItem
import us.zoom.proguard.MessageContentItem
import us.zoom.proguard.MessageHeaderItem

class SentMessageDiffCallback internal constructor() : DiffUtil.ItemCallback<ListItem>() {

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Assumes equal item types mean both rows are MessageContentItem, or the cast throws; any
        // non-content row reports changed contents.
        if (oldItem.itemType() == newItem.itemType() && oldItem is MessageContentItem) {
            return oldItem.messageId() == (newItem as MessageContentItem).messageId()
        }
        return false
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        var mismatch = true
        if (oldItem.itemType() != newItem.itemType()) {
            return false
        }
        if (oldItem is MessageContentItem) {
            return oldItem.messageId() == (newItem as MessageContentItem).messageId()
        } else if (oldItem !is MessageHeaderItem || newItem !is MessageHeaderItem) {
            return false
        } else {
            // Both primary and secondary keys must agree; a header paired with a non-header was
            // already rejected above.
            if (oldItem.message().primaryKey() == newItem.message().primaryKey() &&
                oldItem.message().secondaryKey() == newItem.message().secondaryKey()
            ) {
                mismatch = false
            }
            return !mismatch
        }
    }
}
