/*
 * Shows one thread and its comments in a RecyclerView backed by the rows list. onViewCreated reads
 * the session and thread from the arguments, registers a messenger listener and calls load. load
 * rebuilds rows from the core's ThreadDataProvider: the thread message first, then the comments
 * loaded into it. The listener reloads everything when a message arrives in the same session and
 * is removed in onDestroyView. After the first load the list scrolls to the message named in the
 * arguments, if that message is among the rows.
 */
package us.zoom.zimmsg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.ThreadDataLoader;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.MMThreadsRecyclerView;
import us.zoom.zmsg.view.mm.message.AbsMessageView;
import us.zoom.zmsg.view.mm.message.MMThreadMessageView;

/**
 * The comments (replies) of a thread of a team chat: the thread's message, then its comments, the oldest first.
 * Comments that arrive while it is open join the list.
 */
public class IMCommentsFragment extends ZMFragment {

    /**
     * Read with a non-null default, so the equals call in the listener always has a receiver.
     */
    private String sessionId;
    /**
     * May be null at first. load then finds the thread by threadServerTime and stores the found
     * message's id here.
     */
    @Nullable
    private String threadId;
    private long threadServerTime;
    private boolean isGroup;
    private final List<MMMessageItem> rows = new ArrayList<>();
    /**
     * Binds each row from rows by position, without a per-row view type.
     */
    private final RecyclerView.Adapter<AbsMessageView.ItemViewHolder> adapter =
            new RecyclerView.Adapter<AbsMessageView.ItemViewHolder>() {
                @NonNull
                @Override
                public AbsMessageView.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // The thread-click callback has an empty body, so a tap on it does nothing
                    // here.
                    return new AbsMessageView.ItemViewHolder(new MMThreadMessageView(parent.getContext(), thread -> {
                    }));
                }

                @Override
                public void onBindViewHolder(@NonNull AbsMessageView.ItemViewHolder holder, int position) {
                    ((AbsMessageView) holder.itemView).setMessageItem(rows.get(position), false);
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            };

    private final SimpleZoomMessengerUIListener listener = new SimpleZoomMessengerUIListener() {
        @Override
        public boolean onIndicateMessageReceived(String sessionId, String messageId, String reqId) {
            // A message anywhere in this session triggers a full reload, whether or not it belongs
            // to this thread.
            if (IMCommentsFragment.this.sessionId.equals(sessionId)) {
                load();
            }
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_mm_comments_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // The argument keys are sessionID, threadId, threadSvr, isGroup and, below, messageID.
        sessionId = args.getString("sessionID", "");
        threadId = args.getString("threadId");
        threadServerTime = args.getLong("threadSvr");
        isGroup = args.getBoolean("isGroup");
        MMThreadsRecyclerView list = view.findViewById(R.id.commentsRecyclerView);
        list.setAdapter(adapter);
        // Registered before the first load and paired with the removal in onDestroyView.
        getMessengerInst().getMessengerUIListenerMgr().addListener(listener);
        load();
        // Looked up after load has filled rows. A missing or unknown messageID gives -1, and then
        // the list does not scroll.
        int shown = positionOf(args.getString("messageID"));
        if (shown >= 0) {
            list.scrollToPosition(shown);
        }
    }

    @Override
    public void onDestroyView() {
        getMessengerInst().getMessengerUIListenerMgr().removeListener(listener);
        super.onDestroyView();
    }

    @NonNull
    private MessengerInstance getMessengerInst() {
        return ZmMessengerHolder.getInstance();
    }

    /** The thread and its comments shown, the thread first. */
    @NonNull
    public List<MMMessageItem> getRows() {
        // Returns the live list, which load clears and refills.
        return rows;
    }

    private int positionOf(@Nullable String messageId) {
        // A null id ends the loop at once and gives -1.
        for (int i = 0; messageId != null && i < rows.size(); i++) {
            if (messageId.equals(rows.get(i).messageId)) {
                return i;
            }
        }
        return -1;
    }

    /** Reads the thread and its comments from the core. */
    private void load() {
        // Cleared before the core is read, so a thread that can't be found leaves the list empty.
        rows.clear();
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        ThreadDataProvider provider = messenger == null ? null : messenger.getThreadDataProvider();
        // threadId wins over threadServerTime. With no messenger or provider the message is null.
        ZoomMessage message = provider == null ? null : threadId != null ? provider.getMessagePtr(sessionId, threadId)
                : provider.getMessagePtr(sessionId, threadServerTime);
        MMMessageItem thread = MMMessageItem.create(getMessengerInst(), IMNavContext.getInstance(), message, sessionId,
                messenger, isGroup, getMessengerInst().getMessageChecker().isMyMessage(message), getContext(), null,
                getMessengerInst().getFileContentMgr());
        // Only a non-null item fills rows.
        if (thread != null) {
            // From here on threadId is the found message's id, so later reloads look it up by id,
            // not by time.
            threadId = thread.messageId;
            IMProtos.ThreadDataResult page = provider.getThreadData(sessionId, 1, threadId, 0,
                    ThreadDataLoader.DIR_OLDER);
            // Index of the page's final thread id, or -1 for a missing or empty page, which skips
            // the comments.
            int last = page == null ? -1 : page.getThreadIdsCount() - 1;
            // The comments are loaded only if that final entry is this thread and a comments entry
            // exists at the same index. For example, one thread id gives last 0, which needs at
            // least one comments entry.
            if (last >= 0 && page.getThreadIds(last).equals(threadId) && page.getThreadCommentsCount() > last) {
                thread.loadComments(page.getThreadComments(last).getCommonIdList(), true, provider, Integer.MAX_VALUE,
                        messenger, getMessengerInst().getFileContentMgr(), null);
            }
            // The thread comes first, then its comments in the order getComments returns them.
            rows.add(thread);
            rows.addAll(thread.getComments());
        }
        // Runs even when rows stayed empty, so a failed reload clears the screen.
        adapter.notifyDataSetChanged();
    }
}
