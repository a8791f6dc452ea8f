/*
 * Holds the offered actions (action id to label string resource) and the screen's callbacks.
 * menuItems filters those actions against the message's current state, and showMenu and perform
 * carry out one action. perform returns false unless both the messenger and the fragment's
 * activity exist. The pinned state comes from isTopPinMessage when that is given; otherwise it
 * comes from comparing the top pin's server time with the message's.
 */
package us.zoom.proguard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Patterns
import androidx.fragment.app.Fragment
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.videomeetings.R
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * The menu actions that a message screen offers on its messages (built with [MenuConfigBuilder]), and how each is
 * done: through the chat core of the screen's [MessageContext].
 */
class ChatMenuSupport internal constructor(
    private val context: MessageContext,
    private val actions: Map<Int, Int>,
    private val navDialogProvider: ((String?, String?) -> NavDialog)?,
    private val hiddenChecker: (() -> Boolean)?,
    private val forwardAction: ((MMMessageItem) -> Unit)?,
    private val jumpAction: ((MMMessageItem) -> Unit)?,
    private val isTopPinMessage: ((MMMessageItem) -> Boolean)?,
    private val topPinMessage: (() -> IMProtos.PinMessageInfo?)?,
    val isSingleMode: Boolean
) {
    /**
     * Each id is matched in both menuItems and perform. An id handled in neither is still listed
     * with its label, but perform returns false for it.
     */
    companion object {
        const val ACTION_REPLY = 6
        const val ACTION_SHARE = 9
        const val ACTION_DELETE = 12
        const val ACTION_OPEN_LINK = 15
        const val ACTION_COPY = 18
        const val ACTION_COPY_LINK = 24
        const val ACTION_PIN = 33
        const val ACTION_UNPIN = 36
        const val ACTION_STAR = 39
        const val ACTION_UNSTAR = 42
        const val ACTION_MARK_UNREAD = 45
        /** Unstar from a list of one kind of message (e.g. the starred ones): a message, a thread comment. */
        const val ACTION_UNSTAR_SINGLE = 51
        const val ACTION_UNSTAR_SINGLE_COMMENT = 54
        const val ACTION_FORWARD = 63
        const val ACTION_JUMP = 297
    }

    /** The actions offered, with the label of each. */
    fun menuActions(): Map<Int, Int> = actions

    /** The menu items of the actions that apply to the message in its present state. */
    fun menuItems(fragment: Fragment, item: MMMessageItem): ArrayList<MenuItem> {
        val items = ArrayList<MenuItem>()
        // The menu follows the iteration order of the actions map.
        for ((action, label) in actions) {
            val applies = when (action) {
                ACTION_PIN -> !isPinned(item)
                ACTION_UNPIN -> isPinned(item)
                ACTION_STAR -> !item.isStarred
                // All three unstar variants appear only on a starred message.
                ACTION_UNSTAR, ACTION_UNSTAR_SINGLE, ACTION_UNSTAR_SINGLE_COMMENT -> item.isStarred
                ACTION_DELETE -> item.isMyMessage
                // This runs the URL scan here, and it runs again in perform when the item is
                // chosen.
                ACTION_OPEN_LINK -> links(item).isNotEmpty()
                ACTION_MARK_UNREAD -> !item.isMyMessage
                else -> true
            }
            if (applies) {
                items.add(MenuItem(fragment.getString(label), action))
            }
        }
        return items
    }

    /**
     * A given isTopPinMessage decides on its own. Otherwise a message counts as pinned when the
     * top pin's svrTime equals its serverSideTime. With no pin at all, null is compared with a
     * time, which gives false.
     */
    private fun isPinned(item: MMMessageItem): Boolean =
        isTopPinMessage?.invoke(item) ?: (topPinMessage?.invoke()?.message?.svrTime == item.serverSideTime)

    /** Does the action on the message at once (e.g. the star of a row); false if it is not offered. */
    fun showMenu(fragment: Fragment, action: Int, item: MMMessageItem): Boolean {
        // A hiddenChecker that returns true blocks every action; a null checker blocks none.
        if (!actions.containsKey(action) || hiddenChecker?.invoke() == true) {
            return false
        }
        return perform(fragment, action, item)
    }

    /** Does the action on the message; false if it could not be done. */
    fun perform(fragment: Fragment, action: Int, item: MMMessageItem): Boolean {
        // Every action fails with false when there is no messenger, even copy and share, which
        // don't use it.
        val messenger = context.messengerInst.zoomMessenger ?: return false
        val activity = fragment.activity ?: return false
        return when (action) {
            ACTION_COPY -> copy(activity, item.message ?: item.body)
            ACTION_COPY_LINK -> copy(activity, messenger.getMessageLink(item.sessionId, item.messageId))
            // Returns true once the session exists and the revoke call returns non-null; the value
            // of that result is not read.
            ACTION_DELETE -> messenger.findSessionById(item.sessionId)?.revokeMessageByID(item.messageId) != null
            ACTION_STAR -> messenger.starMessage(item.sessionId, item.serverSideTime)
            ACTION_UNSTAR, ACTION_UNSTAR_SINGLE, ACTION_UNSTAR_SINGLE_COMMENT ->
                messenger.discardStarMessage(item.sessionId, item.serverSideTime)
            ACTION_PIN -> messenger.topPinMessage(item.sessionId, item.serverSideTime)
            ACTION_UNPIN -> messenger.unTopPinMessage(item.sessionId)
            ACTION_MARK_UNREAD -> messenger.findSessionById(item.sessionId)?.markMessageAsUnread(item.serverSideTime) == true
            ACTION_OPEN_LINK -> openLink(activity, item)
            ACTION_SHARE -> share(activity, item)
            // invoke returns Unit, so this is true whenever a callback was set and false when it
            // is null.
            ACTION_FORWARD -> forwardAction?.invoke(item) != null
            // Reply and jump both go through the same jumpAction callback.
            ACTION_REPLY, ACTION_JUMP -> jumpAction?.invoke(item) != null
            else -> false
        }
    }

    private fun copy(context: Context, text: CharSequence?): Boolean {
        // Null or empty text copies nothing and shows no toast.
        if (text.isNullOrEmpty()) {
            return false
        }
        val clipboard = context.getSystemService(ClipboardManager::class.java) ?: return false
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        ToastUtils.show(R.string.zm_lbl_copy_to_clipboard)
        return true
    }

    private fun links(item: MMMessageItem): List<String> {
        val text = item.message ?: item.body ?: return emptyList()
        // WEB_URL finds each link in order: "see a.com and b.org" gives two links, so openLink
        // shows the dialog.
        val matcher = Patterns.WEB_URL.matcher(text)
        val links = ArrayList<String>()
        while (matcher.find()) {
            links.add(matcher.group())
        }
        return links
    }

    private fun openLink(context: Context, item: MMMessageItem): Boolean {
        val links = links(item)
        return when {
            links.isEmpty() -> false
            links.size == 1 -> LinkOpenHelper.openUrl(context, links[0])
            else -> {
                // Without a provider, a plain NavDialog lists the links.
                val dialog = navDialogProvider?.invoke(item.messageId, item.sessionId) ?: NavDialog()
                dialog.show(context, links)
                true
            }
        }
    }

    private fun share(context: Context, item: MMMessageItem): Boolean {
        // The message text is used before the body. With neither, share returns false without
        // starting anything.
        val text = item.message ?: item.body ?: return false
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString())
        return ActivityLauncher.startActivity(context, Intent.createChooser(intent, null))
    }
}
