package us.zoom.proguard;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.util.ThreadTranslationCache;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;
import us.zoom.zmsg.view.mm.message.MMMessageRemoveHistory;
import us.zoom.zmsg.view.mm.message.MMScheduleMeetingView;
import us.zoom.zmsg.view.mm.message.MMThreadMessageView;

/**
 * The rows of a chat's body: the notices at the top (the removed history), then the threads, the oldest first (a
 * meeting's message as the meeting's card); a tap on a row goes to the action listener. It keeps the state of the
 * rows: the message jumped to (highlighted a while), the messages marked new, the pinned one.
 */
public class ThreadsListAdapter extends RecyclerView.Adapter<AbsMessageView.ItemViewHolder> {

    private static final int TYPE_THREAD = 0;
    private static final int TYPE_NOTICE = 1;
    private static final int TYPE_MEETING = 2;

    @NonNull
    private final Context context;
    @NonNull
    private final MMThreadMessageView.OnCommentsClickListener commentsListener;
    @NonNull
    private final AbsMessageView.MessageActionListener actionListener;
    private final List<MMMessageItem> headers = new ArrayList<>();
    private final List<MMMessageItem> threads = new ArrayList<>();
    private final Set<String> newMessageMarks = new HashSet<>();
    private Set<String> loadedThreadIds = new HashSet<>();
    private long topPinServerTime;
    private boolean showSayHi;
    private boolean anchorMode;
    private boolean anchorEnabled;
    private long anchorServerTime;
    private boolean notifyEnabled = true;
    private boolean reachedLatest;
    @Nullable
    private ThreadTranslationCache translationCache;

    /** The message jumped to, highlighted until highlightStartTime is 3 seconds old. */
    @Nullable
    public String highlightMessageId;
    public long highlightStartTime;

    public ThreadsListAdapter(@NonNull Context context,
                              @NonNull MMThreadMessageView.OnCommentsClickListener commentsListener,
                              @NonNull AbsMessageView.MessageActionListener actionListener) {
        this.context = context;
        this.commentsListener = commentsListener;
        this.actionListener = actionListener;
    }

    // ---- the rows ----

    @Override
    public int getItemCount() {
        return headers.size() + threads.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_NOTICE;
        }
        return threads.get(position - headers.size()).scheduleMeetingInfo != null ? TYPE_MEETING : TYPE_THREAD;
    }

    @NonNull
    @Override
    public AbsMessageView.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbsMessageView view = viewType == TYPE_NOTICE ? new MMMessageRemoveHistory(context)
                : viewType == TYPE_MEETING ? new MMScheduleMeetingView(context)
                : new MMThreadMessageView(context, commentsListener);
        view.setOnClickListener(v -> actionListener.onAction(MessageItemAction.MessageItemClick,
                new MessageItemData(view.getMessageItem())));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AbsMessageView.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsMessageView.ItemViewHolder holder, int position) {
        MMMessageItem item = getItem(position);
        if (item == null) {
            return;
        }
        item.isJumpHighlighted = item.messageId != null && item.messageId.equals(highlightMessageId);
        if (holder.itemView instanceof MMThreadMessageView) {
            ((MMThreadMessageView) holder.itemView).setPinned(topPinServerTime != 0
                    && item.serverSideTime == topPinServerTime);
        }
        MMMessageItem previous = position > headers.size() && getItemViewType(position - 1) == TYPE_THREAD
                ? getItem(position - 1) : null;
        ((AbsMessageView) holder.itemView).setMessageItem(item, previous != null
                && StringUtil.isSameString(previous.fromJid, item.fromJid));
    }

    @Nullable
    public MMMessageItem getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return position < headers.size() ? headers.get(position) : threads.get(position - headers.size());
    }

    /** All the rows, the notices first. */
    @NonNull
    public List<MMMessageItem> getItems() {
        List<MMMessageItem> items = new ArrayList<>(headers);
        items.addAll(threads);
        return items;
    }

    /** The rows of the threads. */
    @NonNull
    public List<MMMessageItem> getDataItems() {
        return new ArrayList<>(threads);
    }

    @Nullable
    public MMMessageItem getFirstItem() {
        return threads.isEmpty() ? null : threads.get(0);
    }

    @Nullable
    public MMMessageItem getLastItem() {
        return threads.isEmpty() ? null : threads.get(threads.size() - 1);
    }

    public void addHeaderItem(@NonNull MMMessageItem item) {
        if (findIn(headers, item.messageId) == null) {
            headers.add(item);
        }
    }

    /** Adds a page of threads (dir: which page, older or newer); a thread shown already is updated in its place. */
    public void addItems(@NonNull List<MMMessageItem> items, int dir) {
        for (MMMessageItem item : items) {
            addOrUpdateItem(item);
        }
    }

    /** Shows the thread in its place by time, or in place of its row. */
    public void addOrUpdateItem(@NonNull MMMessageItem item) {
        if (replace(item)) {
            return;
        }
        int index = threads.size();
        while (index > 0 && threads.get(index - 1).serverSideTime > item.serverSideTime) {
            index--;
        }
        threads.add(index, item);
    }

    /** Shows the item in place of the row of the same message, if there is one. */
    public void replaceItem(@NonNull MMMessageItem item) {
        replace(item);
    }

    private boolean replace(@NonNull MMMessageItem item) {
        for (int i = 0; i < threads.size(); i++) {
            if (StringUtil.isSameString(threads.get(i).messageId, item.messageId)) {
                threads.set(i, item);
                return true;
            }
        }
        return false;
    }

    public void clear() {
        threads.clear();
    }

    public void removeMessage(@Nullable String messageId) {
        for (int i = 0; i < threads.size(); i++) {
            MMMessageItem thread = threads.get(i);
            if (StringUtil.isSameString(thread.messageId, messageId)) {
                threads.remove(i);
                return;
            }
            if (thread.getComments().removeIf(comment -> StringUtil.isSameString(comment.messageId, messageId))) {
                return;
            }
        }
    }

    /** The history before the time was removed. */
    public void removeMessagesBefore(long time) {
        threads.removeIf(item -> item.serverSideTime < time);
    }

    // ---- finding rows ----

    @Nullable
    private static MMMessageItem findIn(@NonNull List<MMMessageItem> items, @Nullable String messageId) {
        for (MMMessageItem item : items) {
            if (StringUtil.isSameString(item.messageId, messageId)) {
                return item;
            }
        }
        return null;
    }

    /** The row of the message, or the comment of a thread shown. */
    @Nullable
    public MMMessageItem findMessage(@Nullable String messageId) {
        MMMessageItem found = findIn(headers, messageId);
        if (found == null) {
            found = findIn(threads, messageId);
        }
        for (int i = 0; found == null && i < threads.size(); i++) {
            found = findIn(threads.get(i).getComments(), messageId);
        }
        return found;
    }

    @Nullable
    public MMMessageItem findThreadItem(@Nullable String threadId) {
        return findIn(threads, threadId);
    }

    @Nullable
    public MMMessageItem findTranslatableItem(@Nullable String messageId) {
        return findMessage(messageId);
    }

    /** The row of the message by its id or its XMPP guid. */
    @Nullable
    public MMMessageItem findById(@Nullable String itemId) {
        for (MMMessageItem item : threads) {
            if (StringUtil.isSameString(item.messageId, itemId) || StringUtil.isSameString(item.messageXMPPGuid, itemId)) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    public MMMessageItem findItemByServerTime(long serverTime) {
        for (MMMessageItem item : threads) {
            if (item.serverSideTime == serverTime) {
                return item;
            }
        }
        return null;
    }

    /** The row whose id (its server time) is given. */
    @Nullable
    public MMMessageItem getItemById(long itemId) {
        return findItemByServerTime(itemId);
    }

    @NonNull
    public List<MMMessageItem> getItemsByFileId(@Nullable String fileId) {
        List<MMMessageItem> items = new ArrayList<>();
        for (MMMessageItem item : threads) {
            for (ZoomMessage.FileID id : item.fileIds) {
                if (StringUtil.isSameString(id.fileWebID, fileId)) {
                    items.add(item);
                    break;
                }
            }
        }
        return items;
    }

    /** The message ids of the rows from one position to another. */
    @NonNull
    public List<String> getMessageIds(int from, int to) {
        List<String> ids = new ArrayList<>();
        for (int i = Math.max(from, 0); i <= to && i < getItemCount(); i++) {
            MMMessageItem item = getItem(i);
            if (item != null && item.messageId != null) {
                ids.add(item.messageId);
            }
        }
        return ids;
    }

    /** The position of the row of the message (or of the thread the comment is in), -1 if not shown. */
    public int getPositionByMessageId(@Nullable String messageId) {
        for (int i = 0; i < getItemCount(); i++) {
            MMMessageItem item = getItem(i);
            if (item != null && (StringUtil.isSameString(item.messageId, messageId)
                    || findIn(item.getComments(), messageId) != null)) {
                return i;
            }
        }
        return -1;
    }

    public int getPositionByServerTime(long serverTime) {
        MMMessageItem item = findItemByServerTime(serverTime);
        return item == null ? -1 : headers.size() + threads.indexOf(item);
    }

    public int getThreadPosition(@Nullable String threadId) {
        MMMessageItem item = findIn(threads, threadId);
        return item == null ? -1 : headers.size() + threads.indexOf(item);
    }

    public boolean hasMessage(@Nullable String messageId) {
        return findMessage(messageId) != null;
    }

    public boolean hasServerTime(long serverTime) {
        return findItemByServerTime(serverTime) != null;
    }

    /** No thread is shown (all that were loaded are hidden, or none was). */
    public boolean isAllItemsHidden() {
        for (MMMessageItem item : threads) {
            if (!item.isHidden()) {
                return false;
            }
        }
        return true;
    }

    /** No thread was loaded yet. */
    public boolean isCacheEmpty() {
        return threads.isEmpty() && loadedThreadIds.isEmpty();
    }

    public boolean isListEmpty() {
        return getItemCount() == 0;
    }

    // ---- the state of the rows ----

    /** The message is marked new (the one a notification led to). */
    public void markNewMessage(@NonNull String messageId) {
        newMessageMarks.add(messageId);
    }

    public boolean hasNewMessageMark(@Nullable String messageId) {
        return newMessageMarks.contains(messageId);
    }

    /** The message is the one jumped to. */
    public boolean isJumpTarget(@Nullable String messageId) {
        return messageId != null && messageId.equals(highlightMessageId);
    }

    /** Highlights the message jumped to from now. */
    public void setPendingHighlight(@NonNull String messageId) {
        highlightMessageId = messageId;
        highlightStartTime = System.currentTimeMillis();
    }

    public void clearPendingHighlight() {
        MMMessageItem item = findMessage(highlightMessageId);
        if (item != null) {
            item.isJumpHighlighted = false;
        }
        highlightMessageId = null;
        highlightStartTime = 0;
    }

    public void setPinMessageInfo(@Nullable IMProtos.PinMessageInfo info) {
        topPinServerTime = info != null && info.hasMessage() ? info.getMessage().getSvrTime() : 0;
        notifyDataSetChanged();
    }

    /** An empty one-to-one chat greets the contact. */
    public void setShowSayHi(boolean showSayHi) {
        this.showSayHi = showSayHi;
    }

    public void setLoadedThreadIds(@NonNull Collection<String> threadIds) {
        loadedThreadIds = new HashSet<>(threadIds);
    }

    /** The list shows the threads around a message, not the latest ones. */
    public void setAnchorMode(boolean anchorMode) {
        this.anchorMode = anchorMode;
    }

    public void setAnchorEnabled(boolean anchorEnabled) {
        this.anchorEnabled = anchorEnabled;
    }

    public void setAnchorServerTime(long anchorServerTime) {
        this.anchorServerTime = anchorServerTime;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setTranslationCache(@Nullable ThreadTranslationCache translationCache) {
        this.translationCache = translationCache;
    }

    /** The latest thread is shown. */
    public void onReachedLatest() {
        reachedLatest = true;
    }

    /** The core has no more threads to give. */
    public void onNoMoreThreads() {
        reachedLatest = true;
    }

    /** The encrypted messages shown are being decoded. */
    public void onE2eDecodeRequested() {
        notifyDataSetChanged();
    }
}
