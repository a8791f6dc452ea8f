/*
 * Keeps the thread list of one chat session in a RecyclerView in step with the messenger. Pages of
 * thread ids reach updateThreads, and messenger callbacks (received, sent, failed, deleted, file,
 * emoji, translation and link-preview events) rebuild MMMessageItem objects from ZoomMessage data
 * and push them into the ThreadsListAdapter. New messages enter through addMessageItem, while most
 * refreshes of listed items go through getItemForMessage, which sends thread messages to
 * addThreadMessage and comments to createCommentItem. Scroll-to-end requests are posted to
 * ThreadsHandler, so a later jump to a specific message can cancel them. Shared state such as
 * anchorInfo, anchorMode, the drop mode, starred server times and threadIdMap decides which
 * incoming messages are shown or ignored. The constructor registers a lifecycle observer and fills
 * in the user jid and drop mode, and release undoes the registration.
 */
package us.zoom.zmsg.view.mm.thread;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.AvatarNameUtil;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.ChatToast;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.ItemChangedEvent;
import us.zoom.proguard.KeywordMatcher;
import us.zoom.proguard.LogMessageFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MediaScannerUtils;
import us.zoom.proguard.MessageAddedEvent;
import us.zoom.proguard.MessageDropModeUtil;
import us.zoom.proguard.MessageFileUtil;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.MessagePreviewItem;
import us.zoom.proguard.MessagePreviewUtil;
import us.zoom.proguard.MessageUtil;
import us.zoom.proguard.MessengerProvider;
import us.zoom.proguard.PreferenceKeys;
import us.zoom.proguard.RefreshListEvent;
import us.zoom.proguard.StringBuilderAppender;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ThreadDataLoader;
import us.zoom.proguard.ThreadListEvent;
import us.zoom.proguard.ThreadPresenterHelper;
import us.zoom.proguard.ThreadStickyHandler;
import us.zoom.proguard.ThreadSyncCallback;
import us.zoom.proguard.ThreadsBodyHost;
import us.zoom.proguard.ThreadsListAdapter;
import us.zoom.proguard.TranslationTextHelper;
import us.zoom.proguard.WhiteboardPreviewItem;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.MMContentMessageAnchorInfo;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.mgr.TranslationMgr;
import us.zoom.zmsg.ptapp.mgr.UnSupportMessageMgr;
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr;
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.util.ThreadTranslationCache;
import us.zoom.zmsg.util.ZmTimedChatHelper;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.MMMessageListUtil;
import us.zoom.zmsg.view.mm.message.AbsMessageView;
import us.zoom.zmsg.view.mm.message.MessagePreviewView;

/**
 * Subclasses supply the feature presenter, the list adapter and an event filter through the three
 * abstract methods. createPresenter and createListAdapter are called from this constructor, before
 * any subclass constructor body runs, so they must not depend on subclass fields.
 */
public abstract class ThreadsBodyPresenter<T extends ThreadFeature> {

	/**
	 * One log tag is shared by every Logger2 call in this class, including the nested handler's.
	 */
	private static final String TAG = "MMThreadsRecyclerView";

	/** Host */
	protected final ThreadsBodyHost host;

	/** Data */
	protected final SessionModel sessionModel;

	/** Lifecycle */
	private final LifecycleObserver lifecycleObserver = new LifecycleEventObserver() {
		// Added to the host lifecycle in the constructor and removed again in release. Only
		// ON_RESUME is acted on; every other lifecycle event is ignored.
		@Override
		public void onStateChanged(
				LifecycleOwner source,
				Lifecycle.Event event) {
			if (event == Lifecycle.Event.ON_RESUME) {
				// Resuming the host resumes the feature presenter, which owns the thread data
				// loader.
				getAdapterHolder().onResume();
			}
		}
	};

	/** Feature */
	private final ThreadsPresenterBase<T> adapterHolder;
	private final ThreadPresenterHelper threadHelper;
	protected final ThreadsListAdapter listAdapter;

	/** Other Fields */
	protected final Context context;
	/**
	 * While non-null, addMessageItem ignores every incoming message and returns null.
	 * ThreadsHandler.scrollToEnd skips the bottom-sync call, and updateThreads does not leave
	 * anchor mode when a newer-direction page ends.
	 */
	protected MMContentMessageAnchorInfo anchorInfo;
	private ZmBuddyMetaInfo buddyMetaInfo;
	/**
	 * Written together with anchorServerTime by setAnchorPosition. A position of 0 or less resets
	 * the server time to 0.
	 */
	private int anchorPosition;
	private long anchorServerTime;
	/**
	 * Set by initThreadData from the messenger's own buddy. updateThreads returns early while this
	 * is still null, so pages that arrive before it is known are dropped.
	 */
	private String myJid;
	/**
	 * Differs from anchorInfo: this flag blocks comment-result rebuilds, limits loadMessageItem to
	 * listed items and makes loadMoreOrRefresh load more instead of scrolling.
	 * setAnchorModeAndNotify also passes the flag to the adapter.
	 */
	private boolean anchorMode = false;
	private boolean loadingMore;
	protected boolean visibleToUser;
	private boolean firstPageLoading;
	/**
	 * Starts true, so the first onListDataChanged requests a refresh. Event handlers set it when a
	 * change arrives while the list is not visible, and only updateNeedsRefresh(false) clears it.
	 */
	private boolean needsRefresh = true;
	private boolean loadingThreads;
	/**
	 * Maps preview or request ids to the id of the parent message that owns them. applyItemState
	 * fills it, and the link-preview callbacks remove each entry once they use it.
	 */
	private final HashMap<String, String> threadIdMap = new HashMap<>();
	/**
	 * Read from MessageDropModeUtil in initThreadData. Value 0 lets comments load a missing parent
	 * thread, and value 1 limits loadMessageItem to messages inside the loaded range.
	 */
	private int messageDropMode;
	private IMProtos.ThreadDataResult cachedThreadResult;
	/**
	 * Request ids whose comment results are accepted even when the thread is not in the list;
	 * onCommentDataResult removes each id as its result arrives.
	 */
	private final Set<String> pendingRequestIds = new HashSet<>();
	private ThreadTranslationCache threadTranslationCache;
	/**
	 * Server times of starred messages. It stays null until the first successful fetch in
	 * updateStarredMessages, and applyStarredState does nothing while it is null.
	 */
	private Set<Long> starredMessageIds;
	private boolean retryingLoad = false;
	private IMProtos.ThreadDataResult pendingRetryResult = null;
	private ThreadSyncCallback callback;
	private IMProtos.ThreadDataResult pendingThreadResult;
	private String notificationId;
	/**
	 * XMPP guids with an emoji-count sync in flight. syncMessageEmojiCounts adds them to avoid
	 * duplicate requests, and onFetchEmojiCountInfo removes them.
	 */
	private final Set<String> syncingEmojiMsgIds = new HashSet<>();
	/**
	 * When false, requestRefresh returns at once, so no scroll-to-end message is posted.
	 */
	protected boolean scrollToBottomEnabled = true;

	/**
	 * Carries scroll-to-end, highlight-timeout and event messages. It holds the presenter only
	 * weakly, so queued messages do not keep the presenter reachable.
	 */
	protected final ThreadsHandler uiHandler = new ThreadsHandler(this);
	/**
	 * Handler with no looper argument binds to the looper of the thread that builds the presenter.
	 * It is used only to debounce list refreshes in scheduleRefresh.
	 */
	private final Handler refreshHandler = new Handler();
	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			listAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * The order matters: the feature presenter must exist before initThreadData attaches its
	 * loader callback. buddyMetaInfo is looked up only when the session model is not enabled,
	 * which is the same flag later passed to item builders as the group flag.
	 */
	public ThreadsBodyPresenter(Context context, ThreadsBodyHost host, SessionModel sessionModel) {
		this.context = context;
		this.host = host;
		this.sessionModel = sessionModel;
		// Feature
		this.threadHelper = new ThreadPresenterHelper(this);
		this.adapterHolder = createPresenter(sessionModel);
		this.listAdapter = createListAdapter(sessionModel.getName());
		if (!sessionModel.isEnabled()) {
			this.buddyMetaInfo = host.getChatContext().getMessengerInst().getBuddyMetaCache()
					.getBuddyByJid(sessionModel.getName(), true);
		}
		host.getLifecycle().addObserver(lifecycleObserver);
		initThreadData();
	}

	public abstract ThreadsPresenterBase<T> createPresenter(SessionModel sessionModel);

	public void onListChanged(int eventType, boolean anchorChanged, List<Long> visibleItemIds) {
		// Do nothing by default
	}

	public boolean onCustomEvent(String sessionId, int eventType, String data, List<String> dataList) {
		// Do nothing by default
		return false;
	}

	/**
	 * Clears the feature presenter and detaches the lifecycle observer. Messages already queued on
	 * uiHandler or refreshHandler are not removed here.
	 */
	public void release() {
		adapterHolder.onClear();
		host.getLifecycle().removeObserver(lifecycleObserver);
	}

	/**
	 * @param scrollTo messageId or "MSGID_NEW_MSG_MARK_ID"
	 * @return true if the list was scrolled to the message
	 */
	private boolean traversalNewMessages(String scrollTo) {
		if (StringUtil.isEmptyOrNull(scrollTo)) {
			return false;
		}
		// The special mark id skips this step. Real ids go to the adapter's markNewMessage
		// (through removeMessageFromList), and the adapter's new-message mark is queried before
		// scrolling.
		if (!"MSGID_NEW_MSG_MARK_ID".equals(scrollTo)) {
			removeMessageFromList(scrollTo);
			containsMessage(scrollTo);
		}
		// On success the pending scroll-to-end is cancelled so it cannot pull the list away from
		// the target, and the sticky handler, if any, is told which message was reached.
		if (scrollToMessage(scrollTo)) {
			Logger2.debug(TAG, "[traversalNewMessages] scroll preAnchor ok.");
			removePendingScroll();
			final ThreadStickyHandler stickyHandler = host.getStickyHandler();
			if (stickyHandler != null) {
				stickyHandler.onScrolledToMessage(scrollTo);
			}
			return true;
		}

		long itemId = 0;
		try {
			itemId = Long.parseLong(scrollTo);
		} catch (Exception ignored) {
		}
		// An itemId of 0 means either the parse failed or the id was literally "0"; both are
		// treated as not found.
		if (itemId == 0 || !scrollToItemId(itemId)) {
			requestRefresh(true);
		}

		return false;
	}

	private void initThreadData() {
		// Every page the loader produces goes to the host, which is expected to pass it on to
		// updateThreads.
		adapterHolder.getThreadDataLoader().setCallback(new ThreadDataLoader.Callback() {
			@Override
			public void onResult(IMProtos.ThreadDataResult result) {
				getHost().onThreadDataResult(result);
			}
		});

		// If the messenger or the current user is missing, myJid and messageDropMode keep their
		// previous values. Until myJid is set, updateThreads ignores every page.
		final ZoomMessenger messenger = getHost().getChatContext().getMessengerInst().getZoomMessenger();
		if (messenger == null) {
			return;
		}
		final ZoomBuddy buddy = messenger.getMyself();
		if (buddy == null) {
			return;
		}
		myJid = buddy.getJid();
		messageDropMode = MessageDropModeUtil.getDropMode(getHost().getChatContext().getMessengerInst());
	}

	private void postRefreshEvent() {
		onEvent(new RefreshListEvent());
	}

	/**
	 * Shows the remove-history notice as a header row with the fixed id TIMED_CHAT_MSG_ID and type
	 * 39. The header is created once and its text is rewritten on later calls. When the helper
	 * returns empty text the method returns early, so an existing header keeps its old text.
	 */
	public void refreshTimedChatMessage() {
		CharSequence timedMessageText = ZmTimedChatHelper.getRemoveHistoryText(context, sessionModel.getName(),
				getHost().getChatContext().getMessengerInst());
		if (TextUtils.isEmpty(timedMessageText)) {
			return;
		}

		MMMessageItem timedChatMsgItem = listAdapter.findMessage("TIMED_CHAT_MSG_ID");

		if (timedChatMsgItem == null) {
			timedChatMsgItem = new MMMessageItem(
					getHost().getChatContext().getMessengerInst(),
					getHost().getChatContext().getNavContext());
			timedChatMsgItem.messageId = "TIMED_CHAT_MSG_ID";
			timedChatMsgItem.messageType = 39;
			listAdapter.addHeaderItem(timedChatMsgItem);
		}
		timedChatMsgItem.message = context
				.getResources()
				.getString(R.string.zm_mm_msg_remove_history_message_33479, timedMessageText);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Refreshes the whole list only when the id names a listed thread item; unknown or empty ids
	 * are ignored.
	 */
	public void onMessageItemUpdated(String messageId) {
		if (TextUtils.isEmpty(messageId)) {
			return;
		}

		MMMessageItem item = listAdapter.findThreadItem(messageId);

		if (item == null) {
			return;
		}

		listAdapter.notifyDataSetChanged();
	}

	//-----------------------------------------------------
	// listeners, registered by host
	//-----------------------------------------------------

	public void onThreadsRefreshed(String originalSessionId) {
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * The new message is inserted first. If the host is active, the list redraws and a near-bottom
	 * refresh follows when the message is the adapter's jump target. Otherwise needsRefresh is set
	 * so onListDataChanged catches up later.
	 */
	public void onMessageReceived(ZoomMessage zoomMessage) {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		addMessage(zoomMessage);
		if (getHost().isActive()) {
			listAdapter.notifyDataSetChanged();

			if (listAdapter.isJumpTarget(zoomMessage.getMessageID())) {
				requestRefresh(false);
			}
		} else {
			needsRefresh = true;
		}
	}

	/**
	 * Same as onMessageReceived, except that visibility comes from visibleToUser (set by
	 * setInitialLoadPendingFlag) rather than host.isActive, and the near-bottom refresh is always
	 * requested.
	 */
	public void onMessageAdded(ZoomMessage zoomMessage) {
		addMessage(zoomMessage);
		if (visibleToUser) {
			listAdapter.notifyDataSetChanged();
			requestRefresh(false);
		} else {
			needsRefresh = true;
		}
	}

	/**
	 * Only attached E2E rows are checked; other rows are skipped. A row whose message can no
	 * longer be found, or whose state is not one of 7, 4, 1 or 2, makes the result false. With no
	 * E2E rows attached, the result is true.
	 */
	public boolean isAllVisibleMessagesSent() {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return false;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return false;
		}
		for (int i = 0, count = getHost().getRecyclerView().getChildCount(); i < count; ++i) {
			final View child = getHost().getRecyclerView().getChildAt(i);
			final AbsMessageView view;
			if (child instanceof AbsMessageView) {
				view = (AbsMessageView) child;
			} else {
				continue;
			}
			final MMMessageItem item = view.getMessageItem();
			if (item == null || !item.isE2EMessage) {
				continue;
			}
			final ZoomMessage message = session.getMessageById(item.messageId);
			if (message == null) {
				return false;
			}
			final int state = message.getMessageState();
			if (state != 7
					&& state != 4
					&& state != 1
					&& state != 2) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The last visible position is compared with the last adapter index. With 30 items, position
	 * 29 counts as the bottom. An empty layout returns -1 for both, so an empty list also counts
	 * as at the bottom.
	 */
	public boolean isAtBottom() {
		final LinearLayoutManager manager = getHost().getRecyclerView().getLinearLayoutManager();
		final int lastVisibleItem = manager.findLastVisibleItemPosition();
		return lastVisibleItem >= listAdapter.getItemCount() - 1;
	}

	public boolean isCachedListEmpty() {
		return listAdapter.isCacheEmpty();
	}

	public boolean isRetryingLoad() {
		return retryingLoad;
	}

	/**
	 * True when the last visible position is within five of the end, or when a scroll-to-end
	 * message is queued. With 50 items, position 46 gives 45 < 46, which is true; position 45
	 * gives false unless a scroll is pending.
	 */
	public boolean isNearBottomOrPending() {
		final LinearLayoutManager manager = getHost().getRecyclerView().getLinearLayoutManager();
		final int lastVisibleItem = manager.findLastVisibleItemPosition();
		return getHost().getRecyclerView().getLinearLayoutManager().getItemCount() - 5 < lastVisibleItem
				|| uiHandler.hasMessages(ThreadsHandler.MSG_SCROLL_TO_END);
	}

	/**
	 * Reports true while a thread load is running, even if nothing is laid out yet.
	 */
	public boolean isVisibleItemsPresent() {
		return loadingThreads
				|| getHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition() != RecyclerView.NO_POSITION;
	}

	public boolean isLoadingThreads() {
		return loadingThreads;
	}

	public void setLoadingThreads(boolean loadingThreads) {
		this.loadingThreads = loadingThreads;
	}

	/** @return True if there are any pending load requests */
	public boolean hasPendingThreadLoads() {
		// Checks the loader for the two request kinds 2 and 1. updateThreads uses this check
		// before dropping a mark-unread anchor.
		return getAdapterHolder().getThreadDataLoader().isLoading(2)
				|| getAdapterHolder().getThreadDataLoader().isLoading(1);
	}

	public boolean isAnchorMode() {
		return anchorMode;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	/**
	 * Uses RecyclerView's scroll metrics. For example, offset 900 plus extent 100 reaches range
	 * 1000, so the list is at the end; content shorter than the view also passes.
	 */
	public boolean isScrolledToEnd() {
		final int extent = getHost().getRecyclerView().computeVerticalScrollExtent();
		final int offset = getHost().getRecyclerView().computeVerticalScrollOffset();
		final int range = getHost().getRecyclerView().computeVerticalScrollRange();
		return offset + extent >= range;
	}

	/** @return True if room hint line is enabled */
	public boolean isRoomWithHintLine() {
		// Sessions whose model is not enabled always show the hint line. For enabled sessions, a
		// missing messenger or group gives false, non-room groups give true, and rooms follow the
		// channel setting (1 means on), with true when no settings manager exists.
		if (!this.sessionModel.isEnabled()) return true;
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return false;
		}
		final ZoomGroup group = messenger.getGroupById(this.sessionModel.getName());
		if (group == null) {
			return false;
		}
		if (group.isRoom()) {
			final NotificationSettingMgr settings = getHost().getChatContext().getNavContext().getNotificationSettings();
			if (settings == null) {
				return true;
			}
			return (settings.getHintLineForChannels() == 1);
		}
		return true;
	}

	public void refreshList() {
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Reapplies starred flags before the redraw so the rows show the current stars.
	 */
	public void resetAndRefresh() {
		updateStarredMessages();
		listAdapter.notifyDataSetChanged();

	}

	/**
	 * The first successful call only marks items as starred. Later calls compare the new set with
	 * the previous one. For example, old {10, 20} and new {20, 30}: items 20 and 30 are starred,
	 * 20 is removed from the old set, and the leftover 10 is unstarred. The old set object is
	 * changed in place after it has been replaced. A non-numeric id stops parsing at that point,
	 * and ids parsed before it are kept.
	 */
	public void updateStarredMessages() {
		if (TextUtils.isEmpty(sessionModel.getName())) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final Set<Long> oldStarredMessageIds = starredMessageIds;
		// If this first fetch returns null the set stays null, so the next call takes this path
		// again.
		if (oldStarredMessageIds == null) {
			final List<String> rawStarredMessageIds = messenger.getAllStarredMessages(sessionModel.getName());
			if (rawStarredMessageIds == null) return;
			starredMessageIds = new HashSet<>();
			try {
				for (String messageId : rawStarredMessageIds) {
					starredMessageIds.add(Long.parseLong(messageId));
				}
			} catch (Exception ignored) {
			}
			for (Long starredMessageId : starredMessageIds) {
				final MMMessageItem item = listAdapter.findItemByServerTime(starredMessageId);
				if (item != null) {
					item.isStarred = true;
				}
			}
			return;
		}
		final List<String> newRawStarredMessageIds = messenger.getAllStarredMessages(sessionModel.getName());
		final Set<Long> newStarredMessageIds = new HashSet<>();
		starredMessageIds = newStarredMessageIds;
		if (newRawStarredMessageIds != null) {
			try {
				for (String messageId : newRawStarredMessageIds) {
					newStarredMessageIds.add(Long.parseLong(messageId));
				}
			} catch (Exception ignored) {
			}
		}
		// When nothing is starred any more, every previously starred item still in the list is
		// cleared.
		if (CollectionUtil.isEmpty(newStarredMessageIds)) {
			for (Long oldStarredMessageId : oldStarredMessageIds) {
				final MMMessageItem item = listAdapter.findItemByServerTime(oldStarredMessageId);
				if (item != null) {
					item.isStarred = false;
				}
			}
			return;
		}
		for (Long starredMessageId : newStarredMessageIds) {
			final MMMessageItem item = listAdapter.findItemByServerTime(starredMessageId);
			if (item != null) {
				item.isStarred = true;
			}
			oldStarredMessageIds.remove(starredMessageId);
		}
		for (Long oldStarredMessageId : oldStarredMessageIds) {
			final MMMessageItem item = listAdapter.findItemByServerTime(oldStarredMessageId);
			if (item != null) {
				item.isStarred = false;
			}
		}
	}

	public void removePendingScroll() {
		uiHandler.removeMessages(ThreadsHandler.MSG_SCROLL_TO_END);
	}

	/**
	 * In anchor mode the next page is requested as a load-more. Otherwise the list is forced to
	 * scroll to its end.
	 */
	public void loadMoreOrRefresh() {
		if (anchorMode) {
			loadThreads(false, true);
		} else {
			requestRefresh(true);
		}
	}

	/**
	 * Sync message emoji counts of the visible items if necessary
	 */
	public void syncMessageEmojiCounts() {
		// Collects visible items whose emoji counts are marked dirty and are not already syncing,
		// and sends them in one request. Each guid goes into syncingEmojiMsgIds before the
		// request, so repeated calls during scrolling skip it until onFetchEmojiCountInfo clears
		// it. Non-linear layout managers collect nothing.
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
		if (threadProvider == null) {
			return;
		}

		final ArrayList<String> msgIDs = new ArrayList<>();

		final RecyclerView.LayoutManager lm = getHost().getRecyclerView().getLayoutManager();
		if (lm instanceof LinearLayoutManager) {
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) lm;
			int from = mLayoutManager.findFirstVisibleItemPosition();
			final int to = mLayoutManager.findLastVisibleItemPosition();
			while (from <= to) {
				final MMMessageItem item = listAdapter.getItem(from);
				if (item != null && !StringUtil.isEmptyOrNull(item.messageXMPPGuid)) {
					if (threadProvider.isMessageEmojiCountInfoDirty(sessionModel.getName(), item.messageXMPPGuid)
							&& !syncingEmojiMsgIds.contains(item.messageXMPPGuid)) {
						syncingEmojiMsgIds.add(item.messageXMPPGuid);
						msgIDs.add(item.messageXMPPGuid);
					}
				}
				++from;
			}
		}
		if (msgIDs.isEmpty()) {
			return;
		}
		final String result = threadProvider.syncMessageEmojiCountInfo(sessionModel.getName(), msgIDs);
		Logger2.debug(
				TAG,
				"syncMessageEmojiCountInfo, [sessionID = %s] [xmsReqId = %s] [msgIDs count = %d]",
				sessionModel.getName(),
				result,
				msgIDs.size());
	}

	/**
	 * Asks the messenger to decode every attached row still pending decode, and returns whether
	 * any request was made. The adapter's onE2eDecodeRequested runs whenever the messenger exists,
	 * even if no row needed decoding.
	 */
	public boolean e2eDecodeVisibleMessages() {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return false;
		}
		boolean isLoadingDecrypt = false;

		for(int i = 0; i < getHost().getRecyclerView().getChildCount(); i++){
			View view  = getHost().getRecyclerView().getChildAt(i);
			if (view instanceof AbsMessageView) {
				final MMMessageItem item = ((AbsMessageView) view).getMessageItem();
				if (item != null && item.isE2EPendingDecode()) {
					messenger.e2eTryDecodeMessage(sessionModel.getName(), item.messageId);
					isLoadingDecrypt = true;
				}
			}
		}

		listAdapter.onE2eDecodeRequested();
		return isLoadingDecrypt;
	}

	/**
	 * Only sessions whose model is not enabled are considered, and never the session with oneself.
	 * The say-hi row can show when the buddy is unknown or has account status 0.
	 */
	public void updateSayHiState() {
		if (sessionModel.isEnabled()) {
			return;
		}

		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}

		if (StringUtil.isEmptyOrNull(sessionModel.getName())) {
			return;
		}

		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}

		if (MessageUtil.isSessionWithSelf(sessionModel.getName(), getHost().getChatContext().getMessengerInst())) {
			return;
		}
		final ZoomBuddy buddy = messenger.getBuddyWithJID(sessionModel.getName());
		boolean canSayHi = buddy == null || buddy.getAccountStatus() == 0;
		if (canSayHi) {
			boolean showSayHi = false;
			final int threadCount = session.getMessageCount();

			// The flag is stored per session under "say_hi_" plus the session name. An empty
			// session with the flag unset shows the row. Once the session has any messages the
			// flag is written as true, so the row does not return even if the history later
			// empties.
			boolean sentSayHi = PreferenceKeys.readBoolean(
					getHost().getChatContext().getMessengerInst(),
					StringBuilderFactory.newBuilder("say_hi_").append(sessionModel.getName()).toString(),
					false);

			if (threadCount == 0) {
				showSayHi = !sentSayHi;
			} else if (!sentSayHi) {
				PreferenceKeys.writeBoolean(
						getHost().getChatContext().getMessengerInst(),
						StringBuilderFactory.newBuilder("say_hi_").append(sessionModel.getName()).toString(),
						true);
			}
			listAdapter.setShowSayHi(showSayHi);
		} else {
			listAdapter.setShowSayHi(false);
		}

		listAdapter.notifyDataSetChanged();
	}

	/**
	 * For each visible, non-hidden item that has a translation key, its cached translation is read
	 * from the shared cache. With no cache set, lookups are skipped but the list still redraws.
	 */
	public void refreshTranslations() {
		List<MMMessageItem> visibleItems = getVisibleItems();
		if (visibleItems == null) {
			return;
		}
		for (MMMessageItem msg : visibleItems) {
			String localOrServerText = msg.translationKey;
			if (!StringUtil.isEmptyOrNull(localOrServerText) && !msg.isTranslationHidden) {
				if (threadTranslationCache != null) {
					msg.cachedTranslation = threadTranslationCache.getTranslation(localOrServerText);
				}
			}
		}
		refreshList();
	}

	/**
	 * Because needsRefresh stays set until updateNeedsRefresh(false), every data change asks for a
	 * near-bottom refresh until then.
	 */
	public void onListDataChanged() {
		listAdapter.notifyDataSetChanged();
		if (needsRefresh) {
			requestRefresh(false);
		}
	}

	public void notifyVisibleItemsChanged() {
		if (getHost().getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) getHost().getRecyclerView().getLayoutManager();
			int from = mLayoutManager.findFirstVisibleItemPosition();
			int to = mLayoutManager.findLastVisibleItemPosition();

			// The range covers both ends. For example, visible positions 3 to 7 notify 5 items
			// starting at 3.
			listAdapter.notifyItemRangeChanged(from, to - from + 1);
		}
	}

	/**
	 * The same cache object is handed to the adapter, so rows and the threadCacheTime values set
	 * here read the same entries.
	 */
	public void setTranslationCache(ThreadTranslationCache threadTranslationCache) {
		this.threadTranslationCache = threadTranslationCache;
		this.listAdapter.setTranslationCache(threadTranslationCache);
	}

	/**
	 * Rebuilds the item behind every attached message row from the messenger's copy, found by XMPP
	 * guid. Rows that are not message views are skipped.
	 */
	public void updateVisibleMessages() {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		for (int i = 0, count = getHost().getRecyclerView().getChildCount(); i < count; ++i) {
			final View child = getHost().getRecyclerView().getChildAt(i);
			final AbsMessageView view;
			if (child instanceof AbsMessageView) {
				view = (AbsMessageView) child;
			} else {
				continue;
			}
			final MMMessageItem item = view.getMessageItem();
			if (item != null) {
				getItemForMessage(session.getMessageByXMPPGuid(item.messageXMPPGuid));
			}
		}
	}

	/**
	 * The session model is updated first, then the feature presenter is reset. Buddy metadata is
	 * reloaded only for full updates and cleared for annotation-only ones. initThreadData then
	 * refreshes the user jid and drop mode before the host hears of the change.
	 */
	public void updateBuddy(String buddyJid, boolean annotationOnly) {
		sessionModel.updateSession(getHost().getChatContext().getMessengerInst(), buddyJid, annotationOnly);
		getAdapterHolder().reset(buddyJid, annotationOnly);
		if (!annotationOnly) {
			buddyMetaInfo = getHost().getChatContext().getMessengerInst().getBuddyMetaCache()
					.getBuddyByJid(buddyJid, true);
		} else {
			buddyMetaInfo = null;
		}
		initThreadData();
		getHost().onSessionChanged();
	}

	//-----------------------------------------------------
	// internal methods
	//-----------------------------------------------------

	public boolean isItemInList(String messageId) {
		return listAdapter.hasMessage(messageId);
	}

	public ThreadsListAdapter getListAdapter() {
		return listAdapter;
	}

	/**
	 * Reads only locally cached emoji counts; a dirty entry triggers a sync instead (see
	 * updateEmojiCountInfo).
	 */
	public void onMessageEmojiInfoUpdated(String sessionId, String messageId) {
		Logger2.debug(TAG, "OnMessageEmojiInfoUpdated,[channel = %s] [msg = %s]", sessionId, messageId);
		final MMMessageItem item = listAdapter.findMessage(messageId);
		if (item != null) {
			updateEmojiCountInfo(item, true);
		}
	}

	public void notifyItemChangedFor(MMMessageItem messageItem) {
		final int pos = listAdapter.getPositionByMessageId(messageItem.messageId);
		if (pos == -1) {
			return;
		}
		listAdapter.notifyItemChanged(pos);
	}

	public MMContentMessageAnchorInfo getAnchorInfo() {
		return anchorInfo;
	}

	public void setAnchorInfo(MMContentMessageAnchorInfo anchorInfo) {
		this.anchorInfo = anchorInfo;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Unlike setAnchorMode, this also pushes the flag into the adapter.
	 */
	public void setAnchorModeAndNotify(boolean anchorMode) {
		this.anchorMode = anchorMode;
		listAdapter.setAnchorMode(anchorMode);
	}

	/**
	 * Both the adapter position and a translatable item must exist. The text replaces the message
	 * only when the item already has one, but the row is redrawn either way.
	 */
	public void updateMessageContent(String text, String msgId) {
		int pos = listAdapter.getPositionByMessageId(msgId);
		if (pos == -1) {
			return;
		}
		MMMessageItem item = listAdapter.findTranslatableItem(msgId);
		if (item == null) {
			return;
		}
		if (item.message != null) {
			item.message = text;
		}
		listAdapter.notifyItemChanged(pos);
	}

	/**
	 * Stores the text as both the translated text and the displayed message. Items with no message
	 * are left untouched and are not redrawn.
	 */
	public void setTranslatedText(String text, String msgId) {
		int pos = listAdapter.getPositionByMessageId(msgId);
		if (pos == -1) {
			return;
		}
		MMMessageItem item = listAdapter.findTranslatableItem(msgId);
		if (item == null) {
			return;
		}
		if (item.message != null) {
			item.translatedText = text;
			item.message = text;
			listAdapter.notifyItemChanged(pos);
		}
	}

	public ZmBuddyMetaInfo getBuddyMetaInfo() {
		return buddyMetaInfo;
	}

	/**
	 * Requests additional refresh
	 *
	 * @param scrollToEnd Set to <code>true</code> if we should also move the
	 * scroll to the end of the list
	 */
	public void requestRefresh(boolean scrollToEnd) {
		if (!scrollToBottomEnabled) return;
		if (!scrollToEnd) {
			final LinearLayoutManager manager = getHost().getRecyclerView().getLinearLayoutManager();
			final int lastVisibleItem = manager.findLastVisibleItemPosition();
			// only refresh when the scroll is near the bottom
			if (getHost().getRecyclerView().getLinearLayoutManager().getItemCount() - 5 >= lastVisibleItem) {
				return;
			}
		}
		final Message message = uiHandler.obtainMessage(ThreadsHandler.MSG_SCROLL_TO_END, (scrollToEnd ? 1 : 0), 0);
		message.sendToTarget();
	}

	/**
	 * Sent through onEvent so subclasses can intercept it before the single-item redraw.
	 */
	private void postLoadMoreEvent(int position) {
		ItemChangedEvent messageOrder = new ItemChangedEvent(position);
		onEvent(messageOrder);
	}

	/**
	 * Changes only the local flag; the adapter keeps its previous anchor state.
	 */
	public void setAnchorMode(boolean anchorMode) {
		this.anchorMode = anchorMode;
	}

	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
	}

	public HashMap<String, String> getThreadIdMap() {
		return threadIdMap;
	}

	/**
	 * Copies into the existing map, so any caller holding the map from getThreadIdMap sees the new
	 * contents. A null argument just empties it.
	 */
	public void setThreadIdMap(HashMap<String, String> map) {
		threadIdMap.clear();
		if (map != null) {
			threadIdMap.putAll(map);
		}
	}

	//-----------------------------------------------------
	// public API / workers
	//-----------------------------------------------------

	public String getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId= notificationId;
	}

	public IMProtos.ThreadDataResult getPendingThreadResult() {
		return pendingThreadResult;
	}

	public void setPendingThreadResult(IMProtos.ThreadDataResult pendingThreadResult) {
		this.pendingThreadResult = pendingThreadResult;
	}

	public SessionModel getSessionModel() {
		return sessionModel;
	}

	public void reloadMessageItem(String sessionId, String messageId) {
		loadMessageItem(sessionId, messageId);
	}

	public Set<String> getSyncingEmojiMsgIds() {
		return syncingEmojiMsgIds;
	}

	public long getAnchorServerTime() {
		return anchorServerTime;
	}

	public int getAnchorPosition() {
		return anchorPosition;
	}

	public ThreadsBodyHost getHost() {
		return host;
	}

	public ThreadsPresenterBase<T> getAdapterHolder() {
		return adapterHolder;
	}

	public ThreadPresenterHelper getThreadHelper() {
		return threadHelper;
	}

	public void removeMessageFromList(String messageId) {
		listAdapter.markNewMessage(messageId);
	}

	/**
	 * Moves the adapter's pending highlight to this message and starts the timeout check a second
	 * later. The handler clears the highlight about three seconds after the adapter's recorded
	 * start time.
	 */
	public void markPendingRefresh(String messageId) {
		if (StringUtil.isEmptyOrBlank(messageId)) {
			return;
		}
		listAdapter.clearPendingHighlight();
		listAdapter.setPendingHighlight(messageId);

		uiHandler.sendEmptyMessageDelayed(ThreadsHandler.MSG_REFRESH_TIMEOUTS, 1000L);
	}

	/**
	 * @return True if list adapter is empty
	 */
	public boolean isListEmptyForAdapter() {
		return listAdapter.isListEmpty();
	}

	/**
	 * Scrolls to the anchor given by the request tracker. An empty anchor forces a scroll to the
	 * end. An id that is not listed is tried again as a server time, and only if that also fails
	 * is the end requested.
	 */
	private void scrollToAnchorMessage(String preAnchor) {
		if (TextUtils.isEmpty(preAnchor)) {
			Logger2.debug(TAG, StringBuilderFactory.newBuilder(
					"[scrollAnchorMsgPosition] preAnchor is null. mScrollToBottomRequestEnabled=")
					.append(scrollToBottomEnabled).toString());
			requestRefresh(true);
		} else {
			Logger2.debug(TAG, MessageFormatter3.concat("[scrollAnchorMsgPosition] preAnchor=", preAnchor));
			if (scrollToMessage(preAnchor)) {
				Logger2.debug(TAG, "[scrollAnchorMsgPosition] scroll preAnchor ok.");
				removePendingScroll();
			} else {
				long svrTime = 0;
				try {
					svrTime = Long.parseLong(preAnchor);
				} catch (Exception ignored) {
				}

				if (svrTime == 0 || !scrollToItemId(svrTime)) {
					requestRefresh(true);
				}
			}
		}

	}

	/**
	 * Set text of an item and notify the adapter
	 * @param text Text to display
	 * @param msgId Guid of the message
	 */
	public void setMessageText(CharSequence text, String msgId) {
		int pos = listAdapter.getPositionByMessageId(msgId);
		if (pos == -1) {
			return;
		}
		MMMessageItem item = listAdapter.findMessage(msgId);
		if (item == null) {
			return;
		}
		item.message = text;
		listAdapter.notifyItemChanged(pos);
	}

	/**
	 * In anchor mode, only messages already in the list are reloaded.
	 */
	public MMMessageItem loadMessageItem(String sessionId, String messageId) {
		if (isAnchorMode() && listAdapter.findMessage(messageId) == null) {
			return null;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return null;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionId);
		if (session == null) {
			return null;
		}
		final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
		if (threadProvider == null) {
			return null;
		}
		final ZoomMessage message = threadProvider.getMessagePtr(sessionId, messageId);
		if (message == null) {
			return null;
		}
		// in no drop mode, ignore messages that are neither cached nor inside the visible range
		if (messageDropMode == 1 ) {
			if (getItemByMessageId(messageId) == null) {
				Logger2.info(TAG, "onMessageSync in no drop mode , and not in UI cache , check in visiable range");

				long svrTime = message.getServerSideTime();
				MMMessageItem firstItem = listAdapter.getFirstItem();
				MMMessageItem lastItem = listAdapter.getLastItem();
				boolean isInVisiableRange = false;

				if (firstItem != null && lastItem != null && firstItem.sortServerTime < svrTime && lastItem.sortServerTime > svrTime) {
					isInVisiableRange = true;
				}

				if (!isInVisiableRange) {
					Logger2.info(TAG, "onMessageSync in no drop mode , and not in UI cache ignore");
					return null;
				}

				if ((!listAdapter.isCacheEmpty() && listAdapter.isAllItemsHidden())) {
					Logger2.info(TAG, "onMessageSync in no drop mode , and all unvisiable message, ignore");
					return null;
				}
			}
		}

		final MMMessageItem messageItem = addMessage(message);
		return messageItem;
	}

	/**
	 * Removes only messages found as listed thread items, then redraws the whole list.
	 */
	public void removeMessageItem(String messageId) {
		if (StringUtil.isEmptyOrNull(messageId)) {
			return;
		}
		MMMessageItem item = listAdapter.findThreadItem(messageId);

		if (item == null) {
			return;
		}
		listAdapter.removeMessage(messageId);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Scans up to the last 40 positions and requests a near-bottom refresh for each match. With 10
	 * items the scan covers positions 9 down to 0 and stops when the position goes below zero.
	 */
	public void refreshIfRecentMessage(String messageId) {
		final int count = listAdapter.getItemCount();
		for (int i = 1; i <= 40; i++) {
			final int pos = count - i;
			if (pos < 0) {
				break;
			}
			final MMMessageItem item = listAdapter.getItem(pos);
			if (item != null && StringUtil.isSameString(item.messageId, messageId)) {
				requestRefresh(false);
			}
		}
	}

	public void refreshMessageItem(String messageId) {
		refreshMessageWithSchedule(messageId);
	}

	public void refreshScheduleMeetingInfo(String messageId) {
		refreshMessageWithSchedule(messageId);
	}

	public void reloadScheduleMeetingInfo(String messageId) {
		refreshMessageWithSchedule(messageId);
	}

	/**
	 * Shared by the three schedule-meeting entry points. Only the item's scheduleMeetingInfo is
	 * refreshed, and the session is taken from the item's own sessionId rather than from the
	 * session model.
	 */
	private void refreshMessageWithSchedule(String messageId) {
		if (StringUtil.isEmptyOrNull(messageId)) {
			return;
		}
		final MMMessageItem item = findMessageItem(messageId);
		if (item != null) {
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ZoomChatSession session = messenger.getSessionById(item.sessionId);
			if (session == null) {
				return;
			}
			final ZoomMessage message = session.getMessageById(messageId);
			if (message == null) {
				return;
			}
			item.scheduleMeetingInfo = message.getScheduleMeetingInfo();
			notifyItemChangedFor(item);
		}
	}

	public MMMessageItem getItemById(long itemId) {
		return listAdapter.getItemById(itemId);
	}

	/**
	 * Same codes as getItemScrollState, but the item is found by server time: 3 means nothing is
	 * laid out, -1 not listed, 1 above the viewport, 2 below it, and 0 visible.
	 */
	public int getItemScrollStateById(long id) {
		if (getHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition() == -1) {
			return 3;
		}
		int sequence = listAdapter.getPositionByServerTime(id);
		if (sequence == -1) {
			return -1;
		}
		if (sequence < getHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition()) {
			return 1;
		}
		if (sequence > getHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition()) {
			return 2;
		}
		return 0;
	}

	public MMMessageItem getItemByMessageId(String messageId) {
		return listAdapter.findThreadItem(messageId);
	}

	public MMMessageItem findMessageItem(String messageId) {
		return listAdapter.findMessage(messageId);
	}

	public boolean hasItemId(long itemId) {
		return listAdapter.hasServerTime(itemId);
	}

	public void setListNotify(boolean enable) {
		listAdapter.setNotifyEnabled(enable);
	}

	public void setRetryingLoad(boolean retryingLoad) {
		this.retryingLoad = retryingLoad;
	}

	public void setFirstPageLoading(boolean firstPageLoading) {
		this.firstPageLoading = firstPageLoading;
	}

	public List<MMMessageItem> getAllItems() {
		return listAdapter.getItems();
	}

	/**
	 * Return true is message with specified GUID is not yet read.
	 *
	 * @param guid GUID of message to check
	 * @return boolean True if message is not read yet
	 */
	public boolean isMessageUnread(String guid) {
		// A guid that is not listed counts as read.
		final MMMessageItem message = listAdapter.findMessage(guid);
		if (message == null) {
			return false;
		}
		return !message.isRead();
	}

	public boolean isAdapterEmpty() {
		// Reports the adapter's all-hidden state, so a list of only hidden items also counts as
		// empty.
		return listAdapter.isAllItemsHidden();
	}

	protected abstract ThreadsListAdapter createListAdapter(String sessionId);

	/**
	 * Set translating state and notify list adapter
	 * @param lang Source language
	 * @param guid GUID of message
	 */
	public void setTranslating(CharSequence lang, String guid) {
		int pos = listAdapter.getPositionByMessageId(guid);
		if (pos == -1) {
			return;
		}
		MMMessageItem item = listAdapter.findTranslatableItem(guid);
		if (item == null) {
			return;
		}
		if (item.message != null) {
			final int linkColor = ContextCompat.getColor(context, R.color.zm_v2_loading_translation_text);
			final String text = context.getString(R.string.zm_translation_translating_language_326809);
			item.message = TranslationTextHelper.buildTranslatingText(text, linkColor, lang);
		}
		listAdapter.notifyItemChanged(pos);
	}

	/**
	 * The timed-out text carries the session id and guid so its try-again link can find the
	 * message again. This setter does not check whether the item already has a message.
	 */
	public void setTranslationTimedOut(String sourceLang, String targetLang, CharSequence text, String sessionId,
									   String guid) {
		int pos = listAdapter.getPositionByMessageId(guid);
		if (pos == -1) {
			return;
		}
		MMMessageItem item = listAdapter.findTranslatableItem(guid);
		if (item == null) {
			return;
		}
		item.message = TranslationTextHelper.buildTimedOutText(sourceLang, targetLang, text,
				context.getString(R.string.zm_translation_translation_timed_out_326809),
				context.getString(R.string.zm_translation_try_again_326809),
				ContextCompat.getColor(context, R.color.zm_v1_red_A120),
				ContextCompat.getColor(context, R.color.zm_v2_txt_action), sessionId, guid);
		listAdapter.notifyItemChanged(pos);
	}

	/**
	 * The item is rebuilt from the messenger first, and the downloading flag is set on the rebuilt
	 * copy that getItemForMessage returns, not on the item that was passed in.
	 */
	public void markItemUpdated(MMMessageItem item) {
		if (item == null) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(item.messageId);
		if (message == null) {
			return;
		}
		final MMMessageItem target = getItemForMessage(message);
		if (target != null) {
			target.isDownloading = true;
		}
		refreshList();
	}

	/**
	 * Rebuilds one comment inside its parent thread's comment list, keeping its index. Returns
	 * null unless the parent thread is listed, already has comments, and contains a comment with
	 * this id. The rebuilt comment gets the current starred state before the redraw.
	 */
	public MMMessageItem createCommentItem(ZoomMessage message) {
		if (message == null) {
			return null;
		}
		if (!message.isComment()) {
			return null;
		}

		MMMessageItem item = listAdapter.findThreadItem(message.getThreadID());
		if (item == null || CollectionUtil.isEmpty(item.getComments())) {
			return null;
		}

		List<MMMessageItem> comments = item.getComments();
		String msgId = message.getMessageID();
		int index = -1;
		for (int i = 0; i < comments.size(); i++) {
			if (TextUtils.equals(msgId, comments.get(i).messageId)) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return null;
		}

		ZoomMessenger zoomMessenger = MessengerProvider.getZoomMessenger(this);
		if (zoomMessenger == null) {
			return null;
		}

		MMFileContentMgr zoomFileContentMgr = getHost().getChatContext().getMessengerInst().getFileContentMgr();
		boolean isMyMsg = getHost().getChatContext().getMessengerInst().getMessageChecker().isMyMessage(message);

		MMMessageItem messageItem = MMMessageItem.create(
				getHost().getChatContext().getMessengerInst(),
				getHost().getChatContext().getNavContext(), message,
				sessionModel.getName(), zoomMessenger,
				sessionModel.isEnabled(), isMyMsg,
				context,
				buddyMetaInfo,
				zoomFileContentMgr);
		if (messageItem == null) {
			return null;
		}

		applyStarredState(messageItem);
		comments.set(index, messageItem);
		listAdapter.notifyDataSetChanged();
		return messageItem;
	}

	/**
	 * Empty ids return null without asking the adapter.
	 */
	public MMMessageItem getItemForId(String itemId) {
		if (TextUtils.isEmpty(itemId)) {
			return null;
		}
		return listAdapter.findById(itemId);
	}

	/**
	 * Unlike the other translation setters, the item is found with findMessage, so items that are
	 * not translatable are also rewritten.
	 */
	public void setTranslationNotSupported(CharSequence sourceLang, String guid) {
		int pos = listAdapter.getPositionByMessageId(guid);
		if (pos == -1) {
			return;
		}
		MMMessageItem item = listAdapter.findMessage(guid);
		if (item == null) {
			return;
		}
		item.message = TranslationTextHelper.buildNotSupportedText(sourceLang,
				context.getString(R.string.zm_translation_translation_language_not_supported_326809),
				ContextCompat.getColor(context, R.color.zm_v1_red_A120));
		listAdapter.notifyItemChanged(pos);
	}

	/**
	 * Matches the guid against the message ids of items in the visible position range.
	 */
	public boolean isItemVisible(String guid) {
		final LinearLayoutManager layoutManager = getHost().getRecyclerView().getLinearLayoutManager();
		final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
		final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
		for (int pos = firstVisibleItem; pos <= lastVisibleItem; ++pos) {
			final MMMessageItem item = listAdapter.getItem(pos);
			if (item != null && TextUtils.equals(guid, item.messageId)) {
				return true;
			}
		}
		return false;
	}

	public void setPendingRetryResult(IMProtos.ThreadDataResult pendingRetryResult) {
		this.pendingRetryResult = pendingRetryResult;
	}

	public IMProtos.ThreadDataResult getCachedThreadResult() {
		return cachedThreadResult;
	}

	public void setCachedThreadResult(IMProtos.ThreadDataResult cachedThreadResult) {
		this.cachedThreadResult = cachedThreadResult;
	}

	/**
	 * Returns the scroll state of the given item
	 */
	public int getItemScrollState(String itemId) {
		if (getHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition() == -1) {
			return 3;
		}
		int position = listAdapter.getPositionByMessageId(itemId);
		if (position == -1) {
			return -1;
		}
		if (position < getHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition()) {
			return 1;
		}
		if (position > getHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition()) {
			return 2;
		}
		return 0;
	}

	/**
	 * Sets the visibleToUser flag that several event handlers use to choose between redrawing now
	 * and marking needsRefresh.
	 */
	public void setInitialLoadPendingFlag(boolean visibleToUser) {
		this.visibleToUser = visibleToUser;
	}

	public MMMessageItem addMessage(ZoomMessage message) {
		return addMessageItem(message, false);
	}

	/**
	 * fromOldMsg is not read. Comments update their parent thread row, while other messages become
	 * new items. Returns the placed or updated item, or null when the message is ignored.
	 */
	public MMMessageItem addMessageItem(ZoomMessage message, boolean fromOldMsg) {
		// Any message is ignored while an anchor is set, so jumping to an anchor freezes live
		// insertion.
		if (anchorInfo != null) {
			return null;
		}
		if (message == null) {
			return null;
		}

		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return null;
		}
		final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
		if (threadProvider == null) {
			return null;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return null;
		}

		MMMessageItem messageItem;
		if (message.isComment()) {
			String threadId = message.getThreadID();
			if (TextUtils.isEmpty(threadId)) {
				return null;
			}
			// When the parent thread is missing: in anchor mode the comment is dropped. In drop
			// mode 0 the parent thread is loaded and added instead, which is a thread and so takes
			// the non-comment path. Any other mode drops it.
			int mm_pos = listAdapter.getThreadPosition(threadId);
			if (mm_pos == -1) {
				if (anchorMode) {
					return null;
				}
				if (messageDropMode == 0) {
					final ZoomMessage zoomTreadMessage = threadProvider.getMessagePtr(
							sessionModel.getName(),
							threadId);
					if (zoomTreadMessage != null) {
						return addMessage(zoomTreadMessage);
					} else {
						Logger2.info(TAG, "can not load in cache , message id %s when receive comment %s", threadId, message.getMessageID());
						return null;
					}
				} else {
					Logger2.info(TAG, "addNewMessage receive comment in no drop mode, and not in UI cache , ignore");
					return null;
				}
			}
			messageItem = listAdapter.getItem(mm_pos);
			if (messageItem == null) {
				return null;
			}
			// The parent row takes over the thread's total comment count, sets hasCommentsOdds to
			// 1, and copies the thread cache time when an entry exists.
			final ZoomMessage threadMessage = session.getMessageById(messageItem.messageId);
			if (threadMessage != null) {
				messageItem.hasCommentsOdds = 1;
				messageItem.totalCommentsCount = threadMessage.getTotalCommentsCount();
				if (threadTranslationCache != null) {
					final ThreadTranslationCache.Entry msgTrans = threadTranslationCache.getEntry(threadMessage.getServerSideTime());
					if (msgTrans != null) {
						messageItem.threadCacheTime = msgTrans.getTime();
					}
				}
			}

			// A dirty thread is re-synced so its comment data catches up with the new reply.
			if (threadProvider.isThreadDirty(sessionModel.getName(), messageItem.messageId)) {
				getHost().getChatContext().getMessengerInst().getThreadSyncHelper()
						.syncThread(sessionModel.getName(), messageItem.messageId, messageItem.serverSideTime);
			}
			// In drop mode 0 with the parent off screen, its loaded comments are reset (outside
			// anchor mode) and the row is re-added with a full redraw. Otherwise the row is
			// replaced in place and only its position is redrawn.
			if (messageDropMode == 0 && !isItemVisible(threadId)) {
				if (!anchorMode) {
					messageItem.resetComments();
				}
				listAdapter.addOrUpdateItem(messageItem);
				postRefreshEvent();
			} else {
				listAdapter.replaceItem(messageItem);
				postLoadMoreEvent(mm_pos);
			}
			if (!isAnchorMode()) {
				requestRefresh(false);
			}

			return messageItem;
		}

		messenger.checkGiphyAutoDownload(
				context,
				sessionModel.getName(),
				message.getGiphyID(),
				false);

		// Auto-download is checked only when couldReallySupport is false or the unsupported type
		// is 0.
		if (!message.couldReallySupport()
				|| message.getPMCUnsupportMessageType() == 0) {
			session.checkAutoDownloadForMessage(message.getMessageID());
		}


		boolean forMe = getHost().getChatContext().getMessengerInst().getMessageChecker().isMyMessage(message);
		MMFileContentMgr zoomFileContentMgr = getHost().getChatContext().getMessengerInst().getFileContentMgr();
		messageItem = MMMessageItem.create(
				getHost().getChatContext().getMessengerInst(),
				getHost().getChatContext().getNavContext(), message,
				sessionModel.getName(), messenger,
				sessionModel.isEnabled(), forMe,
				context,
				buddyMetaInfo,
				zoomFileContentMgr);

		// Hidden items are never inserted.
		if (messageItem == null || messageItem.isHidden()) {
			return null;
		}

		// A preview attachment whose local file is missing starts a preview download.
		if (messageItem.isPreviewAttachment) {
			if (!MediaScannerUtils.isFileExist(messageItem.previewLocalPath)) {
				session.downloadPreviewAttachmentForMessage(messageItem.messageId);
			}
		}

		messageItem.hasCommentsOdds = threadProvider.threadHasCommentsOdds(message);
		if (threadTranslationCache != null) {
			final ThreadTranslationCache.Entry msgTrans = threadTranslationCache.getEntry(messageItem.serverSideTime);
			if (msgTrans != null) {
				messageItem.threadCacheTime = msgTrans.getTime();
			}
		}

		// Dispatched before insertion so E2E decoding (in onEvent) can fill in the text first,
		// unless a subclass intercepts the event.
		onEvent(new MessageAddedEvent(messageItem));
		// Outside anchor mode the item is added and a near-bottom refresh is requested. In anchor
		// mode only drop mode 1 replaces an existing row; other modes discard the built item and
		// return null.
		if (!isAnchorMode()) {
			listAdapter.addOrUpdateItem(messageItem);

			postRefreshEvent();
			requestRefresh(false);
		} else {
			if (messageDropMode == 1) {
				listAdapter.replaceItem(messageItem);
				postRefreshEvent();
			} else {
				return null;
			}
		}

		return messageItem;
	}

	/**
	 * Only messages of this session are handled, looked up by XMPP guid rather than by message id.
	 */
	public void onMessageUpdatedByGuid(String sessionId, String msgId) {
		if (!StringUtil.isSameString(sessionId, sessionModel.getName())) {
			return;
		}
		if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(msgId)) {
			return;
		}
		if (!TextUtils.equals(sessionModel.getName(), sessionId)) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionId);
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageByXMPPGuid(msgId);
		if (message == null) {
			return;
		}
		getItemForMessage(message);
	}

	//-----------------------------------------------------
	// Drawing
	//-----------------------------------------------------

	public MMMessageItem getLastItem() {
		return listAdapter.getLastItem();
	}

	/**
	 * Prefers the first fully visible position and falls back to the first partly visible one. It
	 * then walks forward past null items and items of type 19. For example, if position 4 is type
	 * 19 and position 5 is an ordinary message, position 5's item is returned.
	 */
	public MMMessageItem getFirstVisibleItem() {
		int firstPos = getHost().getRecyclerView().getLinearLayoutManager().findFirstCompletelyVisibleItemPosition();
		if (firstPos == -1) {
			firstPos = getHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition();
		}
		if (firstPos == -1) {
			return null;
		}

		MMMessageItem item = null;
		while (item == null && firstPos < listAdapter.getItemCount()) {
			item = listAdapter.getItem(firstPos);
			if (item != null && item.messageType != 19) {
				break;
			}
			++firstPos;
			item = null;
		}

		return item;
	}

	/**
	 * Mirrors getFirstVisibleItem, but walks backwards from the last visible position and stops
	 * below index 0.
	 */
	public MMMessageItem getLastCompletelyVisibleItem() {
		int lastPos = getHost().getRecyclerView().getLinearLayoutManager().findLastCompletelyVisibleItemPosition();
		if (lastPos == -1) {
			lastPos = getHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition();
		}
		if (lastPos == -1) {
			return null;
		}

		MMMessageItem item = null;
		while (item == null && lastPos >= 0) {
			item = listAdapter.getItem(lastPos);
			if (item != null && item.messageType != 19) {
				break;
			}
			--lastPos;
			item = null;
		}

		return item;
	}

	/**
	 * Re-enabling scroll-to-end also clears the sticky handler's jump message.
	 */
	public void setScrollToBottomEnabled(boolean enabled) {
		this.scrollToBottomEnabled = enabled;
		if (enabled) {
			final ThreadStickyHandler stickyHandler = getHost().getStickyHandler();
			if (stickyHandler != null) {
				stickyHandler.setJumpMessage("");
			}
		}
	}

	/**
	 * Clears highlight flags from position 0 through the target. An unknown id gives position -1,
	 * so nothing is cleared. The messenger and session checks only gate the loop.
	 */
	public void clearHighlight(String guidNeedHighlight) {
		int pos = listAdapter.getPositionByMessageId(guidNeedHighlight);
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		for (int i = 0; i <= pos; i++) {
			MMMessageItem item = listAdapter.getItem(i);
			if (item == null) {
				continue;
			}
			if (item.isHighlighted) {
				item.isHighlighted = false;
			}
		}
	}

	public boolean containsMessage(String guid) {
		return listAdapter.hasNewMessageMark(guid);
	}

	/**
	 * Every item loses its highlight flag, and items sent by this jid also get a new display name,
	 * external flag and avatar path. Buddy metadata is passed to the name lookup only for items
	 * whose isRead() is true. The redraw happens only when visibleToUser is set.
	 */
	public void onBuddyUpdated(String jid) {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
		if (buddy == null) {
			return;
		}
		if (messenger.getSessionById(sessionModel.getName()) == null) {
			return;
		}
		final int count = listAdapter.getItemCount();
		for (int i = 0; i < count; ++i) {
			final MMMessageItem item = listAdapter.getItem(i);
			if (item == null) {
				continue;
			}
			if (item.isHighlighted) {
				item.isHighlighted = false;
			}
			if (!StringUtil.isSameString(item.fromJid, jid)) {
				continue;
			}
			Logger2.warn(TAG, "update screen name, jid=%s", jid);
			final ZmBuddyMetaInfo meta = item.isRead() ? buddyMetaInfo : null;
			item.setScreenName(AvatarNameUtil.getDisplayName(buddy, meta));
			item.isExternalUser = buddy.isExternalContact();
			final ZmBuddyMetaInfo contactInfo = item.fromContactInfo;
			if (contactInfo != null) {
				contactInfo.setAvatarPath(buddy.getLocalPicturePath());
				item.fromContactInfo.setIsExternalUser(buddy.isExternalContact());
			}
		}
		if (visibleToUser) {
			Logger2.warn(TAG, "update list, jid=%s", jid);
			listAdapter.notifyDataSetChanged();
		}
	}

	//-----------------------------------------------------
	// custom data
	//-----------------------------------------------------

	public Rect getMessageRect(MMMessageItem dstItem) {
		final RecyclerView.LayoutManager rawLayoutManager = getHost().getRecyclerView().getLayoutManager();
		Rect rect = null;
		if (rawLayoutManager instanceof LinearLayoutManager) {
			final LinearLayoutManager layoutManager = (LinearLayoutManager) rawLayoutManager;
			final int begin = layoutManager.findFirstVisibleItemPosition();
			final int end = layoutManager.findLastVisibleItemPosition();
			for (int pos = begin; pos <= end; ++pos) {
				final MMMessageItem item = listAdapter.getItem(pos);
				if (item == null) {
					continue;
				}
				if (dstItem != null && StringUtil.isSameString(item.messageId, dstItem.messageId)) {
					final RecyclerView.ViewHolder holder = getHost().getRecyclerView().findViewHolderForAdapterPosition(pos);
					if (holder != null) {
						return ((AbsMessageView) holder.itemView).getMessageLocationOnScreen();
					}
				} else if (!item.previewItems.isEmpty()) {
					for (MessagePreviewItem notify : item.previewItems) {
						final MMMessageItem target = notify.getMessageItem();
						if (target != null && dstItem != null && StringUtil.isSameString(target.messageId, dstItem.messageId)) {
							final RecyclerView.ViewHolder holder = getHost().getRecyclerView().findViewHolderForAdapterPosition(pos);
							if (holder != null) {
								final View view = holder.itemView;
								rect = view instanceof MessagePreviewView
										? ((MessagePreviewView) view).getMessagePreviewLocationOnScreen()
										: ((AbsMessageView) view).getMessageLocationOnScreen();
								break;
							}
						}
					}
				}
			}
		}
		return rect;
	}

	/**
	 * Only thread messages already listed are rebuilt; anything else returns null.
	 */
	public MMMessageItem addThreadMessage(ZoomMessage message) {
		if (message == null || !message.isThread()) {
			return null;
		}

		String threadId = message.getMessageID();
		final MMMessageItem item = listAdapter.findThreadItem(threadId);
		if (item == null) {
			return null;
		}

		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return null;
		}

		final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
		if (threadProvider == null) {
			return null;
		}

		MMFileContentMgr zoomFileContentMgr = getHost().getChatContext().getMessengerInst().getFileContentMgr();
		boolean isMyMsg = getHost().getChatContext().getMessengerInst().getMessageChecker().isMyMessage(message);

		MMMessageItem messageItem = null;
		// For a forwarded message, the listed item is kept and only the matching preview entry
		// gets a rebuilt item. If no preview entry matches, the existing item is returned
		// unchanged after a redraw.
		if (message.isForwardedMessage()) {
			messageItem = item;
			for (MessagePreviewItem notify : messageItem.previewItems) {
				final MMMessageItem target = notify.getMessageItem();
				if (target != null && TextUtils.equals(message.getMessageID(), target.messageId)) {
					final MMMessageItem forwardItem = MMMessageItem.create(
							getHost().getChatContext().getMessengerInst(),
							getHost().getChatContext().getNavContext(), message,
							sessionModel.getName(), messenger,
							sessionModel.isEnabled(), isMyMsg,
							context,
							buddyMetaInfo,
							zoomFileContentMgr, true);

					if (forwardItem == null) {
						return null;
					}
					notify.setMessageItem(forwardItem);
					break;
				}
			}
			listAdapter.notifyDataSetChanged();
		} else {
			// Otherwise the item is rebuilt from scratch, then translation, comment odds, cache
			// time and starred state are applied before it replaces the listed row. Keyword and
			// preview-id state is recorded after the redraw.
			messageItem = MMMessageItem.create(
					getHost().getChatContext().getMessengerInst(),
					getHost().getChatContext().getNavContext(), context,
					messenger, message,
					new MMMessageItem.Builder()
							.setSessionId(sessionModel.getName())
							.setGroup(sessionModel.isEnabled())
							.setMyMessage(isMyMsg)
							.setBuddyMetaInfo(buddyMetaInfo)
							.setFileContentMgr(zoomFileContentMgr));
			if (messageItem == null) {
				return null;
			}
			applyTranslation(messenger, messageItem, message.getMessageID());
			messageItem.hasCommentsOdds = threadProvider.threadHasCommentsOdds(message);
			if (threadTranslationCache != null) {
				final ThreadTranslationCache.Entry msgTrans = threadTranslationCache.getEntry(messageItem.serverSideTime);
				if (msgTrans != null) {
					messageItem.threadCacheTime = msgTrans.getTime();
				}
			}
			applyStarredState(messageItem);
			listAdapter.addOrUpdateItem(messageItem);
			listAdapter.notifyDataSetChanged();
			applyItemState(messageItem);
		}

		return messageItem;
	}

	//-----------------------------------------------------
	// non-native data
	//-----------------------------------------------------

	public void setHostRefreshing(boolean refreshing) {
		getHost().setRefreshing(refreshing);
	}

	/**
	 * Copies the local path and transfer state of the file at fileIndexToUpdate from the native
	 * file object, then frees that object. callerId 5063 for this session first refreshes the
	 * item's CMK error code. Picture files are scanned only for message types 60 and 59, skipping
	 * whiteboard previews, while preview files are scanned for every type.
	 */
	public void updateFileInfo(String sessionId, String messageId, long fileIndexToUpdate, int callerId) {
		final MMMessageItem item = listAdapter.findMessage(messageId);
		if (item == null) {
			return;
		}

		final MMFileContentMgr zoomFileContentMgr = getHost().getChatContext().getMessengerInst().getFileContentMgr();
		if (zoomFileContentMgr == null) {
			return;
		}

		// update cmk error code
		if (callerId == 5063
				&& StringUtil.isEqual(sessionId, sessionModel.getName())) {
			item.cmkErrorCode = MessageFileUtil.getCmkErrorCode(getHost().getChatContext().getMessengerInst(), sessionId, messageId);
		}

		int position = listAdapter.getPositionByMessageId(messageId);
		if ((item.messageType == 60 || item.messageType == 59)) {
			for (int index = 0; index < item.picFiles.size(); index++) {
				MMZoomFile zoomFile = item.picFiles.get(index);
				if (zoomFile == null || zoomFile.isWhiteboardPreview()) {
					continue;
				}
				long fileIndex = zoomFile.getFileIndex();
				if (fileIndex == fileIndexToUpdate) {
					ZoomFile nativezFile = zoomFileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
					if (nativezFile != null) {
						zoomFile.setLocalPath(nativezFile.getLocalPath());
						zoomFile.setFileTransferState(nativezFile.getFileTransferState());
						zoomFileContentMgr.destroyFileObject(nativezFile);
					}
				}
			}
		}

		for (int index = 0; index < item.previewFiles.size(); index++) {
			MMZoomFile zoomFile = item.previewFiles.get(index);
			if (zoomFile == null) {
				continue;
			}
			long fileIndex = zoomFile.getFileIndex();
			if (fileIndex == fileIndexToUpdate) {
				ZoomFile nativezFile = zoomFileContentMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
				if (nativezFile != null) {
					zoomFile.setLocalPath(nativezFile.getLocalPath());
					zoomFile.setFileTransferState(nativezFile.getFileTransferState());
					zoomFileContentMgr.destroyFileObject(nativezFile);
				}
			}
		}

		listAdapter.notifyItemChanged(position);
	}

	/**
	 * Replaces the row and redraws at once, cancelling any debounced redraw.
	 */
	public void updateItem(MMMessageItem item) {
		listAdapter.replaceItem(item);
		scheduleRefresh(true);
	}

	/**
	 * Only false has an effect; true leaves needsRefresh as it was.
	 */
	public void updateNeedsRefresh(boolean keep) {
		if (!keep) {
			needsRefresh = false;
		}
	}

	/**
	 * Records each preview message id of the item in threadIdMap with the item as parent, so later
	 * link-preview callbacks can find the row. When a keyword matcher is configured and the text
	 * matches, the sticky handler is told the sender. E2E items still pending decode are not
	 * matched.
	 */
	private void applyItemState(MMMessageItem item) {
		if (item == null) {
			return;
		}

		if (!CollectionUtil.isEmpty(item.previewItems)) {
			List<String> commentIds = MessagePreviewUtil.getPreviewMessageIds(item, getHost().getChatContext().getMessengerInst());
			if (!CollectionUtil.isEmpty(commentIds)) {
				for (String commentId : commentIds) {
					threadIdMap.put(commentId, item.messageId);
				}
			}
		}

		final KeywordMatcher keywordMatcher = getHost().getChatContext().getNavContext().getUiConfig().getKeywordMatcher();
		if (!keywordMatcher.isEmpty()) {
			boolean shouldStick = false;
			if (item.isE2EMessage) {
				if (!item.isE2EPendingDecode()) {
					shouldStick = keywordMatcher.matches(item.message);
				}
			} else {
				shouldStick = keywordMatcher.matches(item.message);
			}

			if (shouldStick && getHost().getStickyHandler() != null) {
				getHost().getStickyHandler().onKeywordMatched(item.fromJid);
			}
		}
	}

	/**
	 * Result code 14 sets reachMax on the callback and any other code clears it. Nothing happens
	 * when no callback is set.
	 */
	public void onThreadSyncResult(long ret) {
		if (callback == null) {
			return;
		}

		if (ret == 14L) {
			callback.setReachMax(true);
		} else {
			callback.setReachMax(false);
		}
	}

	public void setCallback(ThreadSyncCallback callback) {
		this.callback = callback;
	}

	/**
	 * Immediate refreshes cancel any pending delayed one and redraw now. Delayed ones restart a
	 * 500 ms timer, so three calls 200 ms apart produce a single redraw 500 ms after the last
	 * call.
	 */
	public void scheduleRefresh(boolean immediate) {
		if (immediate) {
			refreshHandler.removeCallbacks(refreshRunnable);
			listAdapter.notifyDataSetChanged();
		} else {
			refreshHandler.removeCallbacks(refreshRunnable);
			refreshHandler.postDelayed(refreshRunnable, 500L);
		}
	}

	/**
	 * The adapter's anchor display follows whether anchorInfo is null, but anchor mode is switched
	 * on either way.
	 */
	public void setAnchorInfoAndNotify(MMContentMessageAnchorInfo anchorInfo) {
		listAdapter.setAnchorEnabled(anchorInfo != null);
		this.anchorInfo = anchorInfo;
		setAnchorModeAndNotify(true);
	}

	//-----------------------------------------------------
	// message data
	//-----------------------------------------------------

	public void onMessageStateChanged(String sessionId, String messageId, long event,
									  int messageType) {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(messageId);
		if (message == null) {
			return;
		}
		final ZoomBuddy buddy = messenger.getBuddyWithJID(message.getReceiverID());
		final String buddyDisplayName;
		if (buddy != null) {
			buddyDisplayName = AvatarNameUtil.getDisplayName(buddy, null);
		} else {
			buddyDisplayName = "";
		}
		if (messageType == 4305) {
			final String sb = String.format(
					context.getString(R.string.zm_mm_information_barries_dialog_chat_msg_115072),
					buddyDisplayName);
			ChatToast.show(context, sb);
		}

		getItemForMessage(message);
	}

	/**
	 * Only listed E2E items are rebuilt. State 7 also starts auto-download for the message even
	 * when it is not listed, and fetches a missing preview attachment for a listed item.
	 */
	public void onE2EMessageStateUpdated(String sessionId, String messageId, int state) {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(messageId);
		if (message == null) {
			return;
		}
		final MMMessageItem item = listAdapter.findMessage(messageId);
		if (item != null && item.isE2EMessage) {
			getItemForMessage(message);
		}
		if (state == 7) {
			session.checkAutoDownloadForMessage(messageId);
			if (item != null && item.isPreviewAttachment && !MediaScannerUtils.isFileExist(item.previewLocalPath)) {
				session.downloadPreviewAttachmentForMessage(messageId);
			}
		}
	}

	public void onMessageChanged(String sessionId, String messageId) {
		if (!StringUtil.isSameString(sessionId, sessionModel.getName())) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionId);
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(messageId);
		if (message == null) {
			return;
		}
		getItemForMessage(message);
	}

	/**
	 * The request id is removed from threadIdMap whatever the result, so each id is used once. On
	 * result 0 the parent message is rebuilt, and if the list was at the bottom a forced scroll to
	 * the end follows.
	 */
	public void onLinkPreviewDownloaded(int result, String reqId) {
		if (StringUtil.isEmptyOrNull(reqId)) {
			return;
		}
		final String messageId = threadIdMap.remove(reqId);
		if (!StringUtil.isEmptyOrNull(messageId) && result == 0) {
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
			if (session == null) {
				return;
			}
			getItemForMessage(session.getMessageById(messageId));
			if (isAtBottom()) {
				requestRefresh(true);
			}
		}
	}

	/**
	 * Same as onLinkPreviewDownloaded without the scroll to the end.
	 */
	public void onLinkPreviewUpdated(int result, String reqId) {
		if (StringUtil.isEmptyOrNull(reqId)) {
			return;
		}
		final String messageId = threadIdMap.remove(reqId);
		if (!StringUtil.isEmptyOrNull(messageId) && result == 0) {
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
			if (session == null) {
				return;
			}
			getItemForMessage(session.getMessageById(messageId));
		}
	}

	/**
	 * Every list event goes through here, whether it comes from addMessageItem, updateThreads or a
	 * MSG_EVENT message. A subclass that consumes an event in interceptEvent stops the default
	 * handling.
	 */
	public final void onEvent(ThreadListEvent event) {
		if (interceptEvent(event)) {
			return;
		}
		if (event instanceof MessageAddedEvent) {
			decodeE2EMessages(((MessageAddedEvent) event).getItem());
		} else if (event instanceof RefreshListEvent) {
			listAdapter.notifyDataSetChanged();
		} else if (event instanceof ItemChangedEvent) {
			ItemChangedEvent messageOrder = (ItemChangedEvent) event;
			listAdapter.notifyItemChanged(messageOrder.getPosition());
		}
	}

	/**
	 * Only info for this session with a message id, at least one preview entry and a listed item
	 * is handled. The item's preview files are rebuilt from the info, one per native file found.
	 * With result 0, a download is started for each entry that converts to a whiteboard preview
	 * item.
	 */
	public void onWhiteboardPreviewInfoDone(ZMsgProtos.WhiteboardPreviewInfo info, int result) {
		if (info == null) {
			return;
		}
		final String sessionId = info.getSessionId();
		if (!StringUtil.isEmptyOrNull(sessionId) && Objects.equals(sessionModel.getName(), sessionId)) {
			final String messageId = info.getMessageId();
			if (StringUtil.isEmptyOrNull(messageId)) {
				Logger2.info(TAG, "FT_OnGetWhiteboardPreviewInfoDone, messageId is empty");
				return;
			}
			final List<ZMsgProtos.WBPreviewInfo> previewInfos = info.getWbPreviewInfosList();
			if (CollectionUtil.isEmpty(previewInfos)) {
				return;
			}
			final MMMessageItem item = findMessageItem(messageId);
			if (item == null) {
				Logger2.info(TAG, "FT_OnGetWhiteboardPreviewInfoDone, cannot find message item");
				return;
			}
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ZoomChatSession session = messenger.findSessionById(sessionId);
			if (session == null) {
				return;
			}
			final MMFileContentMgr fileMgr = getHost().getChatContext().getMessengerInst().getFileContentMgr();
			if (fileMgr == null) {
				return;
			}
			item.previewFiles.clear();
			for (ZMsgProtos.WBPreviewInfo previewInfo : previewInfos) {
				if (previewInfo == null) {
					continue;
				}
				final long fileIndex = previewInfo.getFileIndex();
				final ZoomFile nativeFile = fileMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
				if (nativeFile != null) {
					final MMZoomFile zoomFile = MMZoomFile.initWithZoomFile(nativeFile, fileMgr,
							getHost().getChatContext().getMessengerInst());
					zoomFile.setFileIndex(fileIndex);
					item.previewFiles.add(zoomFile);
				}
				final WhiteboardPreviewItem previewItem = WhiteboardPreviewItem.from(previewInfo, info.getSessionId(), info.getMessageId());
				if (previewItem == null) {
					continue;
				}
				if (result == 0) {
					session.downloadFileForMessage(messageId, previewInfo.getFileIndex());
					continue;
				}
				previewItem.setAutoDownload(false);
			}
			notifyItemChangedFor(item);
		}
	}

	/**
	 * Only event type 0 inserts the message. A hidden list marks needsRefresh instead of
	 * redrawing.
	 */
	public void onMessageEvent(int eventType, ZoomMessage message) {
		if (eventType == 0) {
			addMessage(message);
			if (visibleToUser) {
				listAdapter.notifyDataSetChanged();
				requestRefresh(false);
			} else {
				needsRefresh = true;
			}
		}
	}

	/**
	 * Every listed item holding the file gets the same transfer snapshot with state 10 and the
	 * given progress. Items where the file index is negative are skipped, and the whole list is
	 * redrawn once.
	 */
	public void onFileTransferProgress(String sessionId, String fileId, int percentage, int transferredSize,
									   int bitsPerSecond) {
		List<MMMessageItem> list = listAdapter.getItemsByFileId(fileId);
		if (CollectionUtil.isEmpty(list)) {
			return;
		}

		ZoomMessage.FileTransferInfo fileTransferInfo = new ZoomMessage.FileTransferInfo();
		fileTransferInfo.bitsPerSecond = bitsPerSecond;
		fileTransferInfo.percentage = percentage;
		fileTransferInfo.transferredSize = transferredSize;
		fileTransferInfo.state = 10;
		Iterator fileIterator = list.iterator();
		while (fileIterator.hasNext()) {
			MMMessageItem messageItem = (MMMessageItem) fileIterator.next();
			long fileIndex = MessageFileUtil.getFileIndex(messageItem, fileId);
			if (fileIndex >= 0) {
				messageItem.updateFileTransferInfo(fileIndex, fileTransferInfo);
			}
		}

		listAdapter.notifyDataSetChanged();
	}

	/**
	 * The rebuilt item stays marked as downloading while state is below 100. For example, 40 keeps
	 * the flag and 100 clears it.
	 */
	public void onMessageProgress(String sessionId, String messageId, long fileIndex,
									  int state, long previousSize, long totalSize) {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(messageId);
		if (message == null) {
			return;
		}
		final MMMessageItem item = getItemForMessage(message);
		if (item != null) {
			item.isDownloading = state < 100;
			item.updateDownloadProgress(fileIndex, state);
		}

		refreshList();
	}

	public void onMessageUpdate(String sessionId, String messageId) {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(messageId);
		if (message == null) {
			return;
		}
		getItemForMessage(message);
	}

	public void onMessageEventWithTime(String sessionId, String messageId, long oldMessageSvrTime, int messageType) {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(messageId);
		if (message == null) {
			return;
		}
		getItemForMessage(message);
	}

	/**
	 * Only this session's events are handled. Action 3 just redraws, and any action other than 1
	 * or 2 is ignored.
	 */
	public void onMessageAction(int action, String fileId, String fileReqId, String fileOwner, String sessionId,
								String messageId) {
		if (StringUtil.isSameString(sessionId, sessionModel.getName())) {
			if (action != 1 && action != 2) {
				if (action == 3) {
					listAdapter.notifyDataSetChanged();
				}
				return;
			}
			if (getHost().getChatContext().getMessengerInst().getFileContentMgr() == null) {
				return;
			}
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ZoomChatSession chatSession = messenger.getSessionById(sessionModel.getName());
			if (chatSession == null) {
				return;
			}

			final List<MMMessageItem> messageItems = listAdapter.getItemsByFileId(fileId);
			if (!CollectionUtil.isEmpty(messageItems)) {
				for (MMMessageItem messageItem : messageItems) {
					// Threads that still have comments become deleted-thread placeholders of type
					// 48 instead of being removed.
					if (messageItem.isThread && (!CollectionUtil.isEmpty(messageItem.getComments()) || messageItem.totalCommentsCount > 0)) {
						messageItem.isDeletedThread = true;
						messageItem.messageType = 48;
						continue;
					}
					// Apart from types 60 and 59 under action 2, each item is rebuilt. When the
					// message is gone, or the rebuild yields nothing, the item is removed.
					if ((messageItem.messageType != 60 && messageItem.messageType != 59) || action != 2) {
						final ZoomMessage message = chatSession.getMessageById(messageItem.messageId);
						if (message != null && getItemForMessage(message) != null) {
							continue;
						}
						// message is deleted
						listAdapter.removeMessage(messageItem.messageId);
					}
				}
			}

			if (!StringUtil.isEmptyOrNull(messageId)) {
				final ZoomMessage message = chatSession.getMessageById(messageId);
				if (message != null) {
					addMessage(message);
				}
			}

			// The final redraw is skipped while the host fragment is not resumed.
			if (host.getFragment().isResumed()) {
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Messages are found by XMPP guid. The inserted item gets state 2 before the redraw and the
	 * near-bottom refresh; ignored messages cause neither.
	 */
	public void onMessageSent(String reqId, String senderJid, String receiverJid, String sessionId, String messageGuid,
							  int result) {
		if (StringUtil.isSameString(sessionId, sessionModel.getName())) {
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ZoomChatSession chatSession = messenger.getSessionById(sessionId);
			if (chatSession == null) {
				return;
			}
			final ZoomMessage message = chatSession.getMessageByXMPPGuid(messageGuid);
			if (message == null) {
				return;
			}
			final MMMessageItem messageItem = addMessage(message);
			if (messageItem != null) {
				messageItem.messageState = 2;
				listAdapter.notifyDataSetChanged();
				requestRefresh(false);
			}
		}
	}

	/**
	 * Entity id 0 re-inserts the message with state 2. Entity id 4305 shows the same receiver
	 * toast as onMessageStateChanged. Other ids do nothing after the lookup.
	 */
	public void onMessageFailed(String session, String sender, String groupID, String guid, int entityID) {
		if (StringUtil.isSameString(groupID, sessionModel.getName())) {
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ZoomChatSession chatSession = messenger.getSessionById(groupID);
			if (chatSession == null) {
				return;
			}
			final ZoomMessage message = chatSession.getMessageByXMPPGuid(guid);
			if (message == null) {
				return;
			}
			if (entityID == 0) {
				final MMMessageItem messageItem = addMessage(message);
				if (messageItem != null) {
					messageItem.messageState = 2;
					listAdapter.notifyDataSetChanged();
					requestRefresh(false);
				}
			} else if (entityID == 4305) {
				final ZoomBuddy buddy = messenger.getBuddyWithJID(message.getReceiverID());
				final String buddyDisplayName;
				if (buddy != null) {
					buddyDisplayName = AvatarNameUtil.getDisplayName(buddy, null);
				} else {
					buddyDisplayName = "";
				}
				final String sb = String.format(
						context.getString(R.string.zm_mm_information_barries_dialog_chat_msg_115072),
						buddyDisplayName);
				ChatToast.show(context, sb);
			}
		}
	}

	/**
	 * Looks the message up by id even though the parameter is named guid, then rebuilds it.
	 */
	public void onMessageEventTime(String session, String guid, long msgSvrTime) {
		if (!StringUtil.isSameString(session, sessionModel.getName())) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession chatSession = messenger.getSessionById(session);
		if (chatSession == null) {
			return;
		}
		final ZoomMessage message = chatSession.getMessageById(guid);
		if (message == null) {
			return;
		}
		getItemForMessage(message);
	}

	/**
	 * onlyEmojiCount is not read; the whole item is rebuilt.
	 */
	public void refreshMessage(String messageId, boolean onlyEmojiCount) {
		if (TextUtils.isEmpty(messageId)) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(messageId);
		if (message == null) {
			return;
		}
		getItemForMessage(message);
	}

	/**
	 * Anchor type 0 compares the anchor guid with the list, and an empty guid gives false. Type 1
	 * looks each id up by XMPP guid and matches a positive server time equal to the anchor's.
	 * Other types, a null list or an empty list give false.
	 */
	public boolean containsAnchorMessage(List<String> messageIds) {
		if (messageIds != null && !messageIds.isEmpty()) {
			final MMContentMessageAnchorInfo anchor = this.anchorInfo;
			if (anchor == null) {
				return false;
			}
			if (anchor.getmType() == 0) {
				if (!TextUtils.isEmpty(this.anchorInfo.getMsgGuid())) {
					return messageIds.contains(this.anchorInfo.getMsgGuid());
				}
			} else if (this.anchorInfo.getmType() == 1) {
				final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
				if (messenger == null) {
					return false;
				}
				final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
				if (session == null) {
					return false;
				}
				for (String messageId : messageIds) {
					if (TextUtils.isEmpty(messageId)) {
						continue;
					}
					final ZoomMessage message = session.getMessageByXMPPGuid(messageId);
					if (message != null && message.getServerSideTime() > 0L
							&& message.getServerSideTime() == this.anchorInfo.getServerTime()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Drops rows older than the given time, then refreshes the remove-history header.
	 */
	public void onHistoryRemoved(long time) {
		listAdapter.removeMessagesBefore(time);
		refreshTimedChatMessage();
	}

	/**
	 * The message is found by the crawl response's guid. The list is forced to its end when it was
	 * already at the bottom.
	 */
	public void onCrawlLinkResponse(IMProtos.CrawlLinkResponse response) {
		if (response == null) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageByXMPPGuid(response.getMsgGuid());
		if (message == null) {
			return;
		}
		getItemForMessage(message);
		if (isAtBottom()) {
			requestRefresh(true);
		}
	}

	/**
	 * Runs only for listed messages; the session comes from the callback, not from the session
	 * model.
	 */
	public void onMessageInfoChanged(int result, String reqId, String sessionId, String messageId) {
		if (listAdapter.findMessage(messageId) != null) {
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ZoomChatSession session = messenger.getSessionById(sessionId);
			if (session == null) {
				return;
			}
			final ZoomMessage message = session.getMessageById(messageId);
			if (message == null) {
				return;
			}
			getItemForMessage(message);
		}
	}

	/**
	 * Passes every message id collected from the adapter's data items, including ids inside
	 * preview items, to the shared list updater.
	 */
	public void updateMessageList(int callerId, String reqId, String messageId) {
		if (StringUtil.isEmptyOrNull(messageId)) {
			return;
		}
		final List<MMMessageItem> itemList = listAdapter.getDataItems();
		MMMessageListUtil.updateMessages(context, listAdapter, getHost().getChatContext().getMessengerInst(),
				MessagePreviewUtil.collectMessageIds(itemList), callerId, sessionModel.getName(), messageId);
	}

	/**
	 * A row matches when its highlight keywords contain the exact text.
	 */
	public void setHighlightFilter(final String text) {
		MMMessageListUtil.highlight(host.getRecyclerView(), listAdapter, new MMMessageListUtil.Filter() {
			@Override
			public boolean matches(int pos) {
				final MMMessageItem item = listAdapter.getItem(pos);
				if (item == null) {
					return false;
				}
				return item.highlightKeywords.contains(text);
			}
		});
	}

	/**
	 * Each item looks the file up again by web file id, and a missing file stops the whole loop.
	 * Result 0 marks the file downloaded with transfer state 13. Any other result uses state 11,
	 * and 5063 also copies the message's CMK error code. The native file object is freed and the
	 * list redrawn after each item.
	 */
	public void onFileWebEvent(String sessionId, String fileId, int result) {
		final List<MMMessageItem> items = listAdapter.getItemsByFileId(fileId);
		final MMFileContentMgr fileMr = getHost().getChatContext().getMessengerInst().getFileContentMgr();
		if (fileMr == null || items == null) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session;
		if (!StringUtil.isEmptyOrNull(sessionModel.getName())) {
			session = messenger.findSessionById(sessionModel.getName());
		} else {
			session = null;
		}

		for (MMMessageItem item : items) {
			ZoomFile file = fileMr.getFileWithWebFileID(fileId);
			if (file == null) {
				return;
			}

			if (result == 0) {
				item.isFileDownloaded = true;
				item.localFilePath = file.getLocalPath();
				item.isFileUploading = false;
				ZoomMessage.FileTransferInfo transferInfo = new ZoomMessage.FileTransferInfo();
				transferInfo.state = 13;
				long fileIndex = MessageFileUtil.getFileIndex(item, fileId);
				if (fileIndex >= 0) {
					item.updateFileTransferInfo(fileIndex, transferInfo);
				}
			} else {
				item.isFileDownloaded = false;
				ZoomMessage.FileTransferInfo transferInfo = new ZoomMessage.FileTransferInfo();
				transferInfo.state = 11;
				long fileIndex = MessageFileUtil.getFileIndex(item, fileId);
				if (fileIndex >= 0) {
					item.updateFileTransferInfo(fileIndex, transferInfo);
				}
				if (session != null && !StringUtil.isEmptyOrNull(item.messageXMPPGuid) && result == 5063) {
					ZoomMessage msg = session.getMessageById(item.messageXMPPGuid);
					if (msg != null) {
						item.cmkErrorCode = msg.getMessageCMKErrorCode();
					}
				}
			}
			fileMr.destroyFileObject(file);
			listAdapter.notifyDataSetChanged();
		}
	}

	public void onThreadMessage(boolean success, ZoomMessage message, String guid, long svrTime) {
		onThreadMessageInternal(success, message, guid, svrTime, 0);
	}

	/**
	 * A null message only triggers the redraw or the needsRefresh mark.
	 */
	private void notifyMessageChanged(ZoomMessage message) {
		if (message != null) {
			addMessage(message);
		}

		if (visibleToUser) {
			listAdapter.notifyDataSetChanged();
		} else {
			needsRefresh = true;
		}
	}

	/**
	 * @param svrTime Container thread message server time
	 */
	public void onThreadMessageInternal(
			boolean success, ZoomMessage message,
			String guid, long svrTime, int messageType) {
		if (!success) {
			return;
		}
		MessagePreviewUtil.onMessageRemoved(guid);

		final MMMessageItem list = listAdapter.findMessage(guid);
		if (list != null) {
			// remove old view
			if (list.isThread && (!CollectionUtil.isEmpty(list.getComments()) || list.totalCommentsCount > 0)) {
				list.isDeletedThread = true;
				list.messageType = 48;
			} else {
				listAdapter.removeMessage(guid);
			}
		} else if (svrTime != 0) {
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
			if (threadProvider == null) {
				return;
			}
			final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
			if (session == null) {
				return;
			}
			// When no row matches the server time, the message is re-inserted and nothing else
			// changes.
			MMMessageItem reply = listAdapter.findItemByServerTime(svrTime);
			if (reply == null) {
				notifyMessageChanged(message);
				return;
			}
			final ZoomMessage threadMessage = session.getMessageById(reply.messageId);
			if (threadMessage != null) {
				// When the thread has no comments left, its comment odds are recomputed and a
				// deleted-thread placeholder is removed from the list.
				if (!threadProvider.threadHasComments(threadMessage)) {
					reply.hasCommentsOdds = threadProvider.threadHasCommentsOdds(threadMessage);
					if (reply.isDeletedThread) {
						listAdapter.removeMessage(reply.messageId);
					}
				}
				reply.totalCommentsCount = threadMessage.getTotalCommentsCount();
			}
			if (threadTranslationCache != null) {
				final ThreadTranslationCache.Entry msgTrans = threadTranslationCache.getEntry(svrTime);
				// Unlike the other cache lookups, a missing entry resets the cache time to 0.
				reply.threadCacheTime = msgTrans != null ? msgTrans.getTime() : 0;
			}
		}

		notifyMessageChanged(message);
	}

	/**
	 * Only real-time threads are handled. Each listed id gets fresh comment odds and a total
	 * count, and a single redraw follows if any id was listed.
	 */
	public void updateThreadComments(String messageId, String guid, List<String> commentIds, boolean realTimeThread) {
		if (!realTimeThread) {
			return;
		}
		if (CollectionUtil.isEmpty(commentIds)) {
			return;
		}
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
		if (threadProvider == null) {
			return;
		}
		boolean needRefresh = false;
		for (String commentId : commentIds) {
			final MMMessageItem item = listAdapter.findMessage(commentId);
			if (item != null) {
				final ZoomMessage message = threadProvider.getMessagePtr(sessionModel.getName(), commentId);
				if (message != null) {
					item.hasCommentsOdds = threadProvider.threadHasCommentsOdds(message);
					item.totalCommentsCount = message.getTotalCommentsCount();
				}
				needRefresh = true;
			}
		}
		if (needRefresh) {
			listAdapter.notifyDataSetChanged();
		}
	}

	public void resetPendingResults() {
		pendingRetryResult = null;
		cachedThreadResult = null;
		pendingThreadResult = null;
	}

	/**
	 * Rebuilds rather than removes, so the message's current state decides what the row shows.
	 */
	public void onMessageDeleted(String guid) {
		if (StringUtil.isEmptyOrNull(guid)) {
			return;
		}

		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}
		final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
		if (session == null) {
			return;
		}
		final ZoomMessage message = session.getMessageById(guid);
		if (message == null) {
			return;
		}
		getItemForMessage(message);
	}

	/**
	 * Both paths only update items already in the list; an unlisted message yields null.
	 */
	public MMMessageItem getItemForMessage(ZoomMessage message) {
		if (message == null) {
			return null;
		}
		final MMMessageItem target;
		if (message.isThread()) {
			target = addThreadMessage(message);
		} else {
			target = createCommentItem(message);
		}
		return target;
	}

	/**
	 * Only non-empty translation text overrides the item's translated text.
	 */
	private void applyTranslation(ZoomMessenger messenger, MMMessageItem item, String threadId) {
		final TranslationMgr translationMgr = messenger.getTranslationManager();
		if (translationMgr != null) {
			final IMProtos.TranslationInfo translation = translationMgr.getTranslation(sessionModel.getName(), threadId);
			if (translation != null && !translation.getTranslationText().isEmpty()) {
				item.translatedText = translation.getTranslationText();
			}
		}
	}

	/**
	 * True when the thread is newer than the local erase time, its comment odds are not 2 and it
	 * is marked dirty. For example, erase time 500, item time 600, odds 1 and dirty gives true;
	 * item time 400 gives false.
	 */
	private boolean shouldSyncThread(MMMessageItem item, String threadId, ThreadDataProvider threadProvider, ZoomMessenger messenger) {
		final long storage = messenger.getSessionLocalStorageEraseTime(item.sessionId);
		if (storage < item.serverSideTime && item.hasCommentsOdds != 2 && threadProvider.isThreadDirty(sessionModel.getName(), threadId)) {
			return true;
		}
		return false;
	}

	/**
	 * Removes the message from local storage and from the list together.
	 */
	private void deleteLocalMessage(MMMessageItem item, ZoomChatSession session) {
		session.deleteLocalMessage(item.messageId);
		listAdapter.removeMessage(item.messageId);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * @return true if the subclass consumed the event
	 */
	protected abstract boolean interceptEvent(ThreadListEvent event);

	//-----------------------------------------------------
	// UI
	//-----------------------------------------------------

	public void applyStarredState(MMMessageItem item) {
		if (starredMessageIds == null) {
			return;
		}
		for (Long messageId : starredMessageIds) {
			if (item.serverSideTime == messageId) {
				item.isStarred = true;
				break;
			}
		}
	}

	/**
	 * Any queued scroll-to-end is cancelled first so it cannot override the jump. The row is
	 * placed 100 dp below the top.
	 */
	public boolean scrollToItemId(long itemId) {
		final int pos = listAdapter.getPositionByServerTime(itemId);
		if (pos != -1) {
			uiHandler.removeMessages(ThreadsHandler.MSG_SCROLL_TO_END);
			getHost().getRecyclerView().getLinearLayoutManager().scrollToPositionWithOffset(pos,
					DensityUtil.dip2px(context, 100.0F));
			return true;
		}

		return false;
	}

	/**
	 * A dirty entry only starts a sync, whose result arrives later through the emoji callbacks. A
	 * clean entry is read, copied into the item and followed by a debounced redraw.
	 */
	public void updateEmojiCountInfo(MMMessageItem item, boolean localCacheOnly) {
		if (item == null) {
			return;
		}

		Logger2.debug(TAG, "updateMessageEmojiCountInfo,[msg = %s] [localOnly = %s]", item.messageXMPPGuid, localCacheOnly);
		final ZoomMessenger messenger = getHost().getChatContext().getMessengerInst().getZoomMessenger();
		if (messenger == null) {
			return;
		}
		final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
		if (threadProvider == null) {
			return;
		}
		final boolean isMessageEmojiDirty = threadProvider
				.isMessageEmojiCountInfoDirty(item.sessionId, item.messageXMPPGuid);

		if (isMessageEmojiDirty) {
			final ArrayList<String> msgs = new ArrayList<>();
			msgs.add(item.messageXMPPGuid);
			threadProvider.syncMessageEmojiCountInfo(item.sessionId, msgs);
		} else {
			final IMProtos.EmojiCountMap map = threadProvider.getMessageEmojiCountInfo(localCacheOnly, item.sessionId, item.messageXMPPGuid);
			if (map == null) {
				return;
			}
			item.setEmojiCountInfo(map);
			scheduleRefresh(false);
		}
	}

	/**
	 * Positions above zero keep the server time. For example, (3, 900) stores 900 in both places,
	 * while (0, 900) stores 0.
	 */
	public void setAnchorPosition(int pos, long svrTime) {
		anchorPosition = pos;
		if (anchorPosition > 0) {
			listAdapter.setAnchorServerTime(svrTime);
			anchorServerTime = svrTime;
		} else {
			listAdapter.setAnchorServerTime(0);
			anchorServerTime = 0;
		}
	}

	/**
	 * True as soon as one attached message row is still pending E2E decode.
	 */
	public boolean hasSyncingVisibleItems() {
		for (int i = 0; i < getHost().getRecyclerView().getChildCount(); i++) {
			View view  = getHost().getRecyclerView().getChildAt(i);
			if (view instanceof AbsMessageView) {
				final MMMessageItem item = ((AbsMessageView) view).getMessageItem();
				if (item != null && item.isE2EPendingDecode()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks if the given item is vertically visible on the screen.
	 */
	public boolean isPositionVisible(int position) {
		final int begin = getHost().getRecyclerView().getLinearLayoutManager().findFirstVisibleItemPosition();
		final int end = getHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition();
		return begin <= position && position <= end;
	}

	/**
	 * Null items in the visible range are skipped, so the list can be shorter than the range.
	 */
	public List<MMMessageItem> getVisibleItems() {
		final LinearLayoutManager layoutManager = getHost().getRecyclerView().getLinearLayoutManager();
		final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
		final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
		final ArrayList<MMMessageItem> items = new ArrayList<>();
		for (int pos = firstVisibleItem; pos <= lastVisibleItem; ++pos) {
			final MMMessageItem item = listAdapter.getItem(pos);
			if (item != null) {
				items.add(item);
			}
		}
		return items;
	}

	//-----------------------------------------------------
	// monitoring
	//-----------------------------------------------------

	public boolean isFeatureEnabled(int feature) {
		// Despite the name, this reports whether the loader is busy with the given request kind.
		return getAdapterHolder().getThreadDataLoader().isLoading(feature);
	}

	//-----------------------------------------------------
	// instance callbacks
	//-----------------------------------------------------

	public void onCommentsUpdated(String sessionId, String parentID) {
		if (!StringUtil.isSameString(sessionId, sessionModel.getName())) {
			return;
		}
		MMMessageItem item = listAdapter.findMessage(parentID);
		if (item == null) {
			return;
		}

		boolean needToScroll = false;
		if (item.isThread && (item.totalCommentsCount > 0 || !CollectionUtil.isEmpty(item.getComments()))) {
			item.isDeletedThread = true;
			item.messageType = 48;
		} else {
			listAdapter.removeMessage(parentID);
		}

		if (anchorInfo != null) {
			needToScroll = isItemVisible(anchorInfo.getMsgGuid());
		}

		listAdapter.notifyDataSetChanged();

		if (needToScroll) {
			scrollToMessage(anchorInfo.getMsgGuid());
		}
	}

	/**
	 * Cancels any queued scroll-to-end and places the row 100 dp below the top.
	 */
	public boolean scrollToMessage(String messageId) {
		final int itemPosition = listAdapter.getPositionByMessageId(messageId);
		if (itemPosition != -1) {
			uiHandler.removeMessages(ThreadsHandler.MSG_SCROLL_TO_END);
			getHost().getRecyclerView().getLinearLayoutManager().scrollToPositionWithOffset(itemPosition,
					DensityUtil.dip2px(context, 100.0F));
			return true;
		}
		return false;
	}

	/**
	 * Plain scroll with no offset; a queued scroll-to-end is not cancelled.
	 */
	public boolean scrollToMessageIfPresent(String messageId) {
		final int itemPosition = listAdapter.getPositionByMessageId(messageId);
		if (itemPosition != -1) {
			getHost().getRecyclerView().scrollToPosition(itemPosition);
			return true;
		}
		return false;
	}

	/**
	 * Overloads fill in isLoadMore false, no preload thread, timestamp 0 and isRetry false.
	 */
	public void loadThreads(boolean ignoreIfLoaded) {
		loadThreads(ignoreIfLoaded, false, null);
	}

	public void loadThreads(boolean ignoreIfLoaded, boolean isLoadMore) {
		loadThreads(ignoreIfLoaded, isLoadMore, null);
	}

	public void loadThreads(boolean ignoreIfLoaded, String preLoadThreadID) {
		loadThreads(ignoreIfLoaded, false, preLoadThreadID);
	}

	public void loadThreads(boolean ignoreIfLoaded, String preLoadThreadID, long preLoadServerTimeStamp) {
		loadThreads(ignoreIfLoaded, false, preLoadThreadID, preLoadServerTimeStamp, false);
	}

	public void loadThreads(boolean ignoreIfLoaded, boolean isLoadMore, String preLoadThreadID) {
		loadThreads(ignoreIfLoaded, isLoadMore, preLoadThreadID, 0, false);
	}

	public void loadThreads(boolean ignoreIfLoaded, boolean isLoadMore, String preLoadThreadID, boolean isRetry) {
		loadThreads(ignoreIfLoaded, isLoadMore, preLoadThreadID, 0, isRetry);
	}

	public void loadThreads(boolean ignoreIfLoaded, boolean isLoadMore, String preLoadThreadID, long preLoadServerTimeStamp, boolean isRetry) {
		getAdapterHolder().getThreadDataLoader().loadThreads(ignoreIfLoaded, isLoadMore, preLoadThreadID, preLoadServerTimeStamp, isRetry);
	}

	/**
	 * @return True if the result is complete or flagged with 0x10
	 */
	public boolean isLoadCompleted(IMProtos.ThreadDataResult result) {
		// State 1 or any state with bit 0x10 counts as complete. For example, 1 and 0x12 pass,
		// while 2 does not.
		return result != null && (result.getCurrState() == 1L || (result.getCurrState() & 0x10L) != 0L);
	}

	/**
	 * Turns a page of thread ids into items and merges them into the adapter in the page's
	 * direction. Results with no thread ids take the empty path at the end instead.
	 */
	public void updateThreads(IMProtos.ThreadDataResult result, boolean fromCallback) {
		Logger2.info(TAG, "[updateThreads] enter");
		if (result != null && result.getThreadIdsCount() != 0) {
			Logger2.info(TAG, BooleanResultFormatter.format("[updateThreads] fromCallback = ", fromCallback));
			// A page carrying a database request id is accepted only when it comes through the
			// loader callback.
			if (!fromCallback && !TextUtils.isEmpty(result.getDbReqId())) {
				return;
			}
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger == null) {
				return;
			}
			final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
			if (threadProvider == null) {
				return;
			}
			final ZoomChatSession session = messenger.findSessionById(sessionModel.getName());
			if (session == null) {
				return;
			}
			final ArrayList<MMMessageItem> newItems = new ArrayList<>();
			final ArrayList<String> threadIds = new ArrayList<>(result.getThreadIdsList());
			if (CollectionUtil.isEmpty(threadIds)) {
				return;
			}
			if (myJid == null) {
				Logger2.info(TAG, "[updateThreads] myJid is null.");
				return;
			}
			// On the first page, a complete newest-first page (direction 1) replaces the list. If
			// the state was only the 0x10 flag and the connection is good, a forced retry load
			// starts and nothing is rendered. firstPageLoading then stays true while a kind-1
			// request is pending.
			if (firstPageLoading && (result.getCurrState() == 1L || (result.getCurrState() & 0x10L) != 0L)
					&& result.getDir() == 1) {
				listAdapter.clear();
				final boolean retry = result.getCurrState() != 1L;
				retryingLoad = retry;
				if (retry && messenger.isConnectionGood()) {
					Logger2.debug(TAG,
							"[updateThreads] start to load threads, ignoreIfLoaded=false,forceLatest=true,isRetry=true");
					loadThreads(false, true, null, true);
					firstPageLoading = getAdapterHolder().getThreadDataLoader().getRequestTracker().hasPendingRequest(1);
					return;
				}
				// Leaving first-page mode before replaying a stored retry result stops the replay
				// from clearing the list again.
				firstPageLoading = false;
				final IMProtos.ThreadDataResult retryResult = pendingRetryResult;
				if (retryResult != null) {
					updateThreads(retryResult, true);
					pendingRetryResult = null;
				}
			}
			// Maps the existing items by id so each rebuilt item can keep its downloading flag.
			final List<MMMessageItem> currentItems = listAdapter.getDataItems();
			final HashMap<String, MMMessageItem> currentItemMap = new HashMap<>();
			for (MMMessageItem item : currentItems) {
				if (!StringUtil.isEmptyOrNull(item.messageId)) {
					currentItemMap.put(item.messageId, item);
				}
			}
			final HashSet<String> loadedThreadIds = new HashSet<>();
			final MMFileContentMgr zoomFileContentMgr = getHost().getChatContext().getMessengerInst().getFileContentMgr();
			final HashSet<Long> unsupportedServerTimes = new HashSet<>();
			final ArrayList<Long> unsyncedCountServerTimes = new ArrayList<>();
			final boolean loadCompleted = isLoadCompleted(result);
			for (int i = 0; i < threadIds.size(); i++) {
				final String threadId = threadIds.get(i);
				final ZoomMessage message = threadProvider.getMessagePtr(sessionModel.getName(), threadId);
				if (message == null) {
					continue;
				}
				// Threads with the comment feature are not shown; their server times are gathered
				// for the unsupported-message search.
				if (message.containCommentFeature()) {
					unsupportedServerTimes.add(message.getServerSideTime());
					continue;
				}
				final boolean isMyMsg = getHost().getChatContext().getMessengerInst().getMessageChecker().isMyMessage(message);
				final MMMessageItem item = MMMessageItem.create(
						getHost().getChatContext().getMessengerInst(),
						getHost().getChatContext().getNavContext(), context,
						messenger, message,
						new MMMessageItem.Builder()
								.setSessionId(sessionModel.getName())
								.setGroup(sessionModel.isEnabled())
								.setMyMessage(isMyMsg)
								.setBuddyMetaInfo(buddyMetaInfo)
								.setFileContentMgr(zoomFileContentMgr));
				if (item == null) {
					continue;
				}
				applyTranslation(messenger, item, message.getMessageID());
				// When the rebuilt item reports comment odds 1, any listed copy is removed before
				// the new one is added.
				if (item.hasCommentsOdds == 1) {
					listAdapter.removeMessage(threadId);
				}
				if (threadTranslationCache != null) {
					final ThreadTranslationCache.Entry msgTrans = threadTranslationCache.getEntry(item.serverSideTime);
					if (msgTrans != null) {
						item.threadCacheTime = msgTrans.getTime();
					}
				}
				if (!threadProvider.isThreadCommentCountSynced(sessionModel.getName(), item.serverSideTime)) {
					unsyncedCountServerTimes.add(item.serverSideTime);
				}
				// Comments come from the entry at the same index as the thread id, so the result
				// must hold one comment list per thread id in the same order.
				item.loadComments(result.getThreadComments(i).getCommonIdList(), true, threadProvider, 2, messenger,
						zoomFileContentMgr, buddyMetaInfo);
				item.hasCommentsOdds = threadProvider.threadHasCommentsOdds(message);
				// A thread that needs syncing is synced. Otherwise, on a complete page, a thread
				// with odds 0, no comments and a known server time gets a one-off comment fetch
				// and its odds are read again.
				if (shouldSyncThread(item, threadId, threadProvider, messenger)) {
					getHost().getChatContext().getMessengerInst().getThreadSyncHelper()
							.syncThread(sessionModel.getName(), threadId, item.serverSideTime);
				} else if (loadCompleted && item.hasCommentsOdds == 0 && item.totalCommentsCount == 0L
						&& item.serverSideTime != 0L) {
					Logger2.warn(TAG, "updateThreads try to sync comments when not sure threadId:%s", threadId);
					threadProvider.getCommentData(sessionModel.getName(), 1, threadId, 0L, "", 1, false);
					item.hasCommentsOdds = threadProvider.threadHasCommentsOdds(message);
				}
				messenger.checkGiphyAutoDownload(context, sessionModel.getName(), message.getGiphyID(), false);
				if (!MessageFileUtil.isAutoDownloadDisabled(item)) {
					session.checkAutoDownloadForMessage(threadId);
				}
				onEvent(new MessageAddedEvent(item));
				if (item.isPreviewAttachment && !MediaScannerUtils.isFileExist(item.previewLocalPath)) {
					session.downloadPreviewAttachmentForMessage(item.messageId);
				}
				final MMMessageItem oldItem = currentItemMap.get(item.messageId);
				if (oldItem != null) {
					item.isDownloading = oldItem.isDownloading;
				}
				newItems.add(item);
				loadedThreadIds.add(threadId);
				applyItemState(item);
			}
			if (!CollectionUtil.isEmpty(unsyncedCountServerTimes)) {
				threadProvider.syncThreadCommentCount(sessionModel.getName(), unsyncedCountServerTimes);
			}
			if (!unsupportedServerTimes.isEmpty()) {
				final UnSupportMessageMgr unSupportMessageMgr = getHost().getChatContext().getMessengerInst().getUnSupportMessageMgr();
				if (unSupportMessageMgr != null) {
					// search in batches of 20
					final ArrayList<String> batch = new ArrayList<>();
					// Unsupported server times are searched in chunks of 20. For example, 45 times
					// go out as 20, 20 and then the remaining 5.
					for (Long serverTime : unsupportedServerTimes) {
						batch.add(serverTime.toString());
						if (batch.size() == 20) {
							unSupportMessageMgr.searchUnSupportMessages(sessionModel.getName(), batch);
							batch.clear();
						}
					}
					if (!batch.isEmpty()) {
						unSupportMessageMgr.searchUnSupportMessages(sessionModel.getName(), batch);
					}
				}
			}
			// Thread ids of a cached result held by the request tracker also count as loaded.
			final IMProtos.ThreadDataResult cachedResult =
					getAdapterHolder().getThreadDataLoader().getRequestTracker().getCachedResult(result);
			if (cachedResult != null) {
				loadedThreadIds.addAll(cachedResult.getThreadIdsList());
			}
			listAdapter.setLoadedThreadIds(loadedThreadIds);
			listAdapter.addItems(newItems, result.getDir());
			// threadIds is non-empty here, so the last id is used. Anchor mode ends when no kind-2
			// load is running and nothing newer follows that id.
			if (!isFeatureEnabled(2) && (threadIds.isEmpty()
					|| !threadProvider.moreRecentThreads(sessionModel.getName(), threadIds.get(threadIds.size() - 1)))) {
				setAnchorModeAndNotify(false);
			}
			updateStarredMessages();
			updateSayHiState();
			listAdapter.notifyDataSetChanged();
			// A pending notification jump takes priority over the tracker's pre-anchor scroll.
			if (!StringUtil.isEmptyOrNull(notificationId)) {
				Logger2.debug(TAG, "[updateThreads] start to traversalNewMessages, notificationId=%s", notificationId);
				traversalNewMessages(notificationId);
			} else {
				scrollToAnchorMessage(getAdapterHolder().getThreadDataLoader().getRequestTracker().getPreAnchor(result));
			}
			// The tracker is told the result was handled only after the scroll step.
			getAdapterHolder().getThreadDataLoader().getRequestTracker().onResultHandled(result);
			// A direction-2 page with no anchor whose last item has nothing newer means the latest
			// thread has been reached.
			if (result.getDir() == 2 && this.anchorInfo == null) {
				final MMMessageItem lastItem = listAdapter.getLastItem();
				if (lastItem != null && !threadProvider.moreRecentThreads(sessionModel.getName(), lastItem.messageId)) {
					setAnchorModeAndNotify(false);
					listAdapter.onReachedLatest();
				}
			}
			return;
		}
		// An empty, complete direction-2 page with no anchor means there are no more threads.
		if (this.anchorInfo == null && result != null && result.getCurrState() == 1L && result.getDir() == 2) {
			setAnchorModeAndNotify(false);
			listAdapter.onNoMoreThreads();
		}
		// A mark-unread anchor missing from the result is dropped once no loads are pending. The
		// unmark call uses the anchor's server time, and clearing the flag stops it from running
		// twice.
		final MMContentMessageAnchorInfo anchor = this.anchorInfo;
		if (anchor != null && anchor.isFromMarkUnread() && !hasPendingThreadLoads() && result != null
				&& !result.getThreadIdsList().contains(this.anchorInfo.getMsgGuid())) {
			final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
			if (messenger != null) {
				final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
				if (session != null) {
					session.unmarkUnreadMessageBySvrTime(this.anchorInfo.getServerTime());
					this.anchorInfo.setFromMarkUnread(false);
				}
			}
		}
		updateSayHiState();
		Logger2.info(TAG, "[updateThreads] empty view");
	}

	/**
	 * Tries to decode the item and, for threads, each of its comments. State 3 is set before the
	 * result is known. Result 0 copies the decoded body and state and starts downloads. Result 37
	 * shows a decrypting placeholder with type 1 for one's own messages and type 0 otherwise.
	 */
	private void decodeE2EMessages(MMMessageItem item) {
		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger != null && item != null) {
			final ArrayList<MMMessageItem> items = new ArrayList<>();
			items.add(item);
			if (item.isThread) {
				items.addAll(item.getComments());
			}
			for (MMMessageItem target : items) {
				if (target.isE2EMessage && target.isE2EPendingDecode()) {
					final int decodeResult = messenger.e2eTryDecodeMessage(sessionModel.getName(), target.messageId);
					target.messageState = 3;
					if (decodeResult == 0) {
						final ZoomChatSession session = messenger.getSessionById(sessionModel.getName());
						if (session != null) {
							final ZoomMessage message = session.getMessageById(target.messageId);
							if (message != null) {
								target.message = message.getBody();
								target.messageState = message.getMessageState();
								session.checkAutoDownloadForMessage(target.messageId);
								if (target.isPreviewAttachment && !MediaScannerUtils.isFileExist(target.previewLocalPath)) {
									session.downloadPreviewAttachmentForMessage(target.messageId);
								}
							}
						}
						continue;
					}
					if (decodeResult == 37) {
						target.message = context.getResources().getString(R.string.zm_msg_e2e_message_decrypting);
						if (target.isMyMessage) {
							target.messageType = 1;
							continue;
						}
						target.messageType = 0;
					}
				}
			}
		}
	}

	public void onPinMessageInfo(IMProtos.PinMessageInfo info) {
		listAdapter.setPinMessageInfo(info);
	}

	public void onFetchEmojiDetailInfo(String xmsReqId, String channel, String msg, String emoji, boolean success) {
		Logger2.debug(
				TAG,
				StringBuilderAppender.append(
						LogMessageFormatter.build("OnFetchEmojiDetailInfo() called with: xms_req_id = [", xmsReqId,
								"], channel = [", channel, "], msg = ["),
						msg, "], emoji = [", emoji, "], success = [").append(success).append("]").toString());
	}

	/**
	 * Finished guids leave the syncing set so syncMessageEmojiCounts may request them again.
	 * Collection forEach is used only from API 24, with a plain loop before that. The list is
	 * redrawn even when msgs is null.
	 */
	public void onFetchEmojiCountInfo(String xmsReqId, String channel, List<String> msgs, boolean success) {
		if (msgs != null) {
			Logger2.debug(
					TAG,
					LogMessageFormatter.build("OnFetchEmojiCountInfo() called with: xms_req_id = [", xmsReqId,
							"], channel = [", channel, "], msgs size = [")
							.append(msgs.size()).append("], success = [").append(success).append("]").toString());
			if (ZmOsUtils.isAtLeastN()) {
				msgs.forEach(syncingEmojiMsgIds::remove);
			} else {
				for (String msgId : msgs) {
					syncingEmojiMsgIds.remove(msgId);
				}
			}
		}
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * A result is used when one of its request ids was pending or its thread is listed. The parent
	 * is found by server time first, then by thread id. Results are ignored in anchor mode. Drop
	 * mode 0 adds or updates the parent, other modes replace it, and a near-bottom refresh
	 * follows.
	 */
	public void onCommentDataResult(IMProtos.CommentDataResult result) {
		if (result == null) {
			return;
		}

		Logger2.warn(TAG, "OnGetCommentData db:%s xms:%s", result.getDbReqId(), result.getXmsReqId());
		boolean isGeneratedReplies = false;
		if (!TextUtils.isEmpty(result.getDbReqId()) && pendingRequestIds.remove(result.getDbReqId())) {
			isGeneratedReplies = true;
		} else if (!TextUtils.isEmpty(result.getXmsReqId()) && pendingRequestIds.remove(result.getXmsReqId())) {
			isGeneratedReplies = true;
		}

		if (!isGeneratedReplies && listAdapter.findMessage(result.getThreadId()) == null) {
			return;
		}

		final ZoomMessenger messenger = MessengerProvider.getZoomMessenger(this);
		if (messenger == null) {
			return;
		}

		final ThreadDataProvider threadProvider = messenger.getThreadDataProvider();
		if (threadProvider == null) {
			return;
		}

		ZoomMessage parentMessage = null;
		if (result.getThreadSvrT() != 0) {
			parentMessage = threadProvider.getMessagePtr(sessionModel.getName(),
					result.getThreadSvrT());
		} else if (!TextUtils.isEmpty(result.getThreadId())) {
			parentMessage = threadProvider.getMessagePtr(sessionModel.getName(),
					result.getThreadId());
		}

		if (parentMessage == null) {
			return;
		}

		if (isAnchorMode()){
			return;
		}

		final MMFileContentMgr zoomFileContentMgr = getHost().getChatContext().getMessengerInst().getFileContentMgr();
		final boolean forMe = getHost().getChatContext().getMessengerInst().getMessageChecker().isMyMessage(parentMessage);
		MMMessageItem messageItem = MMMessageItem.create(
				getHost().getChatContext().getMessengerInst(),
				getHost().getChatContext().getNavContext(), parentMessage,
				sessionModel.getName(), messenger,
				sessionModel.isEnabled(), forMe,
				context,
				buddyMetaInfo,
				zoomFileContentMgr);
		if (messageItem == null) {
			return;
		}

		messageItem.hasCommentsOdds = threadProvider.threadHasCommentsOdds(parentMessage);
		onEvent(new MessageAddedEvent(messageItem));
		if (messageDropMode == 0) {
			listAdapter.addOrUpdateItem(messageItem);
		} else {
			listAdapter.replaceItem(messageItem);
		}
		listAdapter.notifyDataSetChanged();
		requestRefresh(false);
	}

	/**
	 * Non-linear layout managers give an empty list.
	 */
	public List<String> getVisibleMessageIds() {
		if (getHost().getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
			final RecyclerView.LayoutManager lm = getHost().getRecyclerView().getLayoutManager();
			final LinearLayoutManager mLayoutManager = (LinearLayoutManager) lm;
			final int from = mLayoutManager.findFirstVisibleItemPosition();
			final int to = mLayoutManager.findLastVisibleItemPosition();
			return listAdapter.getMessageIds(from, to);
		}
		return new LinkedList<>();
	}

	/**
	 * A margin of 0 resets every visible row. Any other margin is applied only to the row showing
	 * the item, directly or through a preview entry, and then stops. With a null item and a
	 * non-zero margin nothing changes.
	 */
	public void setBottomMargin(MMMessageItem item, int bottomMargin) {
		RecyclerView.LayoutManager lm = getHost().getRecyclerView().getLayoutManager();
		if (!(lm instanceof LinearLayoutManager)) {
			return;
		}
		final LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
		int begin = layoutManager.findFirstVisibleItemPosition();
		int end = layoutManager.findLastVisibleItemPosition();
		for (int pos = begin; pos <= end; ++pos) {
			if (bottomMargin == 0) {
				final RecyclerView.ViewHolder holder = getHost().getRecyclerView().findViewHolderForAdapterPosition(pos);
				if (holder != null) {
					final View view = holder.itemView;
					RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
					lp.bottomMargin = bottomMargin;
					view.setLayoutParams(lp);
				}
			} else {
				if (item == null) {
					return;
				}
				final MMMessageItem aItem = listAdapter.getItem(pos);
				if (aItem == null) {
					continue;
				}
				if (StringUtil.isSameString(aItem.messageId, item.messageId)) {
					final RecyclerView.ViewHolder holder = getHost().getRecyclerView().findViewHolderForAdapterPosition(pos);
					if (holder != null) {
						final View view = holder.itemView;
						RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
						lp.bottomMargin = bottomMargin;
						view.setLayoutParams(lp);
					}
					return;
				} else if (!CollectionUtil.isEmpty(aItem.previewItems)) {
					for (MessagePreviewItem notify : aItem.previewItems) {
						final MMMessageItem target = notify.getMessageItem();
						if (target == null) continue;
						if (StringUtil.isSameString(target.messageId, item.messageId)) {
							final RecyclerView.ViewHolder holder = getHost().getRecyclerView().findViewHolderForAdapterPosition(pos);
							if (holder != null) {
								final View view = holder.itemView;
								RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
								lp.bottomMargin = bottomMargin;
								view.setLayoutParams(lp);
							}
							break;
						}
					}
				}
			}
		}
	}

	//-----------------------------------------------------
	// callbacks
	//-----------------------------------------------------

	public static class ThreadsHandler extends Handler {

		public static final int MSG_EVENT = 101;
		static final int MSG_SCROLL_TO_END = 1;
		static final int MSG_REFRESH_TIMEOUTS = 2;

		/**
		 * A weak reference, so every handler method first checks that the presenter still exists.
		 */
		private final WeakReference<ThreadsBodyPresenter<? extends ThreadFeature>> presenterRef;

		ThreadsHandler(ThreadsBodyPresenter<? extends ThreadFeature> presenter) {
			this.presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SCROLL_TO_END) {
				scrollToEnd(msg.arg1 != 0);
			} else if (msg.what == MSG_REFRESH_TIMEOUTS) {
				refreshMessageTimeouts();
			} else if (msg.what == MSG_EVENT) {
				// MSG_EVENT objects that are not list events are dropped before the presenter is
				// looked up.
				if (!ThreadListEvent.class.isInstance(msg.obj)) {
					return;
				}
				final ThreadsBodyPresenter<?> presenter = presenterRef.get();
				if (presenter == null) {
					return;
				}
				presenter.onEvent((ThreadListEvent) msg.obj);
			}
		}

		/**
		 * Nothing happens while the list is not shown. A forced scroll always goes to the last
		 * item. A non-forced one goes there only within five positions: with 50 items the target
		 * is 49, and last visible 46 gives 3 < 5, so it scrolls. When a scroll happens and no
		 * anchor is set, the sync helper is told the list is at the bottom.
		 */
		private void scrollToEnd(boolean force) {
			ThreadsBodyPresenter<?> presenter = presenterRef.get();
			if (presenter == null) {
				return;
			}
			if (!presenter.getHost().getRecyclerView().isShown()) {
				return;
			}
			final int position = presenter.listAdapter.getItemCount() - 1;
			boolean shouldSilentlyInitScroll = force;
			if (force) {
				presenter.getHost().getRecyclerView().scrollToPosition(position);
			} else if (position - presenter.getHost().getRecyclerView().getLinearLayoutManager().findLastVisibleItemPosition() < 5) {
				presenter.getHost().getRecyclerView().scrollToPosition(position);
				shouldSilentlyInitScroll = true;
			}
			if (shouldSilentlyInitScroll && presenter.anchorInfo == null) {
				presenter.getHost().getChatContext().getMessengerInst()
						.getThreadSyncHelper().onScrollToBottom(presenter.sessionModel.getName());
			}
		}

		/**
		 * Clears the jump highlight once at least 3000 ms have passed since its start time, or
		 * when the elapsed time is zero or negative. For example, a start at 0 checked at 1000 and
		 * 2000 re-posts, and at 3000 the flag is cleared and the row redrawn. A start time of 0
		 * ends the checks.
		 */
		private void refreshMessageTimeouts() {
			ThreadsBodyPresenter<?> presenter = presenterRef.get();
			if (presenter == null) {
				return;
			}
			if (!presenter.getHost().getRecyclerView().isShown()) {
				return;
			}
			ThreadsListAdapter adapter = presenter.listAdapter;
			if (StringUtil.isEmptyOrBlank(adapter.highlightMessageId)) {
				return;
			}
			if (adapter.highlightStartTime > 0
					&& (System.currentTimeMillis() - adapter.highlightStartTime >= 3000
					|| System.currentTimeMillis() - adapter.highlightStartTime <= 0)) {
				MMMessageItem item = adapter.findMessage(adapter.highlightMessageId);
				if (item != null) {
					item.isJumpHighlighted = false;
					final int position = adapter.getPositionByMessageId(adapter.highlightMessageId);
					adapter.highlightStartTime = 0;
					adapter.highlightMessageId = null;
					if (position != -1) {
						adapter.notifyItemChanged(position);
					}
				} else  {
					adapter.highlightStartTime = 0;
					adapter.highlightMessageId = null;
				}
			} else if (adapter.highlightStartTime != 0) {
				sendEmptyMessageDelayed(MSG_REFRESH_TIMEOUTS, 1000L);
			}
		}
	}
}
