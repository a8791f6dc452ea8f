/*
 * Shows one chat session from the session id and flags that arguments() packs. onViewCreated wires
 * the views and hands the message list to an IMThreadsBodyPresenter backed by a SessionModel; the
 * first page loads either around an anchor message or at the latest messages. The fragment is both
 * the presenter's host (ThreadsBodyHost) and the message handlers' context (MessageContext),
 * answering with its own views, the shared messenger holder and the nav context. Sending,
 * attaching, joining and opening comments go through the send chain, the file picker and nav
 * requests, and event bus events are acted on only while resumed. Everything set up in
 * onViewCreated is undone in onDestroyView, so the presenter and views are usable only between
 * those two calls.
 */
package us.zoom.zimmsg.chats;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.channelmeeting.ChannelUpcomingMeetings;
import com.belrozo.videobox.channelmeeting.IMChannelMeetingDetailsAdapter;
import com.belrozo.videobox.ptapp.IMProtos;
import com.google.common.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.proguard.AvatarNameUtil;
import us.zoom.proguard.ChatMenuSupport;
import us.zoom.proguard.ChatNavParam;
import us.zoom.proguard.ComposeEvent;
import us.zoom.proguard.ContentUriUtils;
import us.zoom.proguard.DeepLinkParams;
import us.zoom.proguard.Emitter;
import us.zoom.proguard.EventBusHelper;
import us.zoom.proguard.FileUtils;
import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.JumpToMessageEvent;
import us.zoom.proguard.LinkOpenHelper;
import us.zoom.proguard.MediaFile;
import us.zoom.proguard.MenuHost;
import us.zoom.proguard.MessageItemData;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.MessengerProvider;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.Request;
import us.zoom.proguard.SuspiciousLinkEvent;
import us.zoom.proguard.Task;
import us.zoom.proguard.ThreadStickyHandler;
import us.zoom.proguard.ThreadsBodyHost;
import us.zoom.proguard.MessageContext;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zimmsg.navigation2.request.IMCommentsChatNavRequest;
import us.zoom.zmsg.dataflow.MMViewOwner;
import us.zoom.zmsg.deeplink.DeepLinkViewModel;
import us.zoom.zmsg.deeplink.DeepLinkViewModelHelper;
import us.zoom.zmsg.fragment.comm.MMCommMsgListContextMenuHandler;
import us.zoom.zmsg.message.handler.impl.base.CommClickMessageHandler;
import us.zoom.zmsg.message.send.processor.FileAndTextProcessorA;
import us.zoom.zmsg.model.MMContentMessageAnchorInfo;
import us.zoom.zmsg.navigation2.Host;
import us.zoom.zmsg.navigation2.SessionKey;
import us.zoom.zmsg.pinhistory.MMPinHistoryFragment;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.MMThreadsRecyclerView;
import us.zoom.zmsg.view.threadsview.ThreadsAlertViewGroup;
import us.zoom.zmsg.view.mm.thread.SessionModel;
import us.zoom.zmsg.viewmodel.Success;

/**
 * A team chat's own screen: its messages (threads, the oldest at the top, each with its comments count that opens
 * the thread's comments; a tap on a message goes to the click handler: a file downloads, then opens), the alerts over
 * them, and the compose box that sends the typed text and the files picked through the send chain; the chat's starred
 * messages and pin history open from it, and a channel's upcoming meetings show over its messages. Opened at the latest
 * messages, or at a message (highlighted). A public channel I am not in is shown for a preview, with
 * Join in place of the compose box. The links in the messages open where they lead.
 */
public class IMThreadsFragment extends ZMFragment implements ThreadsBodyHost, MessageContext {

    /**
     * Argument keys shared by arguments() and onViewCreated; renaming one on only one side makes
     * the chat open with empty or default values.
     */
    private static final String ARG_SESSION_ID = "sessionID";
    private static final String ARG_IS_GROUP = "isGroup";
    private static final String ARG_MESSAGE_ID = "messageID";
    private static final String ARG_MESSAGE_TIME = "messageTime";

    /**
     * Read in onViewCreated, "" when absent; it is the key for every messenger lookup and also
     * names the per-session folder used when sending.
     */
    private String sessionId;
    private boolean isGroup;
    /**
     * Created in onViewCreated and released in onDestroyView; getPresenter and the host callbacks
     * assume it is set.
     */
    private IMThreadsBodyPresenter presenter;
    private MMThreadsRecyclerView listView;
    private EditText edtMessage;
    private TextView txtTitle;
    private TextView txtAttachments;
    /**
     * Receives the item actions the presenter forwards, and is attached to the view's lifecycle
     * owner.
     */
    private CommClickMessageHandler clickHandler;
    /** The files picked in the compose box, sent with the next message. */
    private final ArrayList<MediaFile> pickedFiles = new ArrayList<>();
    /**
     * Registered as a field initializer because activity result callers have to be registered
     * before the fragment is started; the picked uris arrive in onFilesPicked.
     */
    private final ActivityResultLauncher<String[]> filePicker = registerForActivityResult(
            new ActivityResultContracts.OpenMultipleDocuments(), this::onFilesPicked);
    /**
     * Stays null until onViewCreated, and onSuspiciousLinkEvent ignores links while it is null.
     */
    @Nullable
    private DeepLinkViewModel linkHandler;

    /** The arguments that open the chat, at the message (by its id or server time) when one is given. */
    @NonNull
    public static Bundle arguments(@NonNull String sessionId, boolean isGroup, @Nullable String messageId,
                                   long messageTime) {
        // A null messageId together with a messageTime of 0 is what onViewCreated reads as "open
        // at the latest messages".
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putBoolean(ARG_IS_GROUP, isGroup);
        args.putString(ARG_MESSAGE_ID, messageId);
        args.putLong(ARG_MESSAGE_TIME, messageTime);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_mm_threads_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // A missing id becomes "", which then finds no group or session, leaving the title unset.
        sessionId = args.getString(ARG_SESSION_ID, "");
        isGroup = args.getBoolean(ARG_IS_GROUP);
        txtTitle = view.findViewById(R.id.txtTitle);
        listView = view.findViewById(R.id.threadsRecyclerView);
        edtMessage = view.findViewById(R.id.edtMessage);
        view.findViewById(R.id.btnSend).setOnClickListener(v -> send());
        view.findViewById(R.id.btnJoinChannel).setOnClickListener(v -> joinChannel());
        view.findViewById(R.id.btnStarred).setOnClickListener(v -> MMBookmarkFragment.showBookmarks(this, sessionId));
        view.findViewById(R.id.btnPinHistory).setOnClickListener(
                v -> MMPinHistoryFragment.showAsActivity(this, sessionId));
        view.findViewById(R.id.btnAttach).setOnClickListener(v -> filePicker.launch(new String[]{"*/*"}));
        txtAttachments = view.findViewById(R.id.txtAttachments);
        clickHandler = new CommClickMessageHandler(this);
        // Tying the handler to the view lifecycle owner stops its work when the view is destroyed,
        // not when the fragment is.
        clickHandler.attach(this, new MMViewOwner(getViewLifecycleOwner(), view));

        SessionModel sessionModel = new SessionModel();
        sessionModel.updateSession(getMessengerInst(), sessionId, isGroup);
        // The model observes the fragment's lifecycle, not the view's, so it outlives a view
        // recreation.
        sessionModel.observe(getLifecycle());
        // Taps on a thread's comments go to openComments; any other item action goes to the click
        // handler, with its data cast to MessageItemData.
        presenter = new IMThreadsBodyPresenter(requireContext(), this, sessionModel, this::openComments,
                (action, data) -> clickHandler.onMessageItemAction(this, null, action, (MessageItemData) data));
        listView.setAdapter(presenter.getListAdapter());
        ThreadsAlertViewGroup alerts = view.findViewById(R.id.threadsAlertViewGroup);
        alerts.bind(new MMCommMsgListContextMenuHandler(this, null, new MenuHost(this)), presenter, sessionModel,
                this);
        // Sets the title and picks the compose box or Join before the first page loads.
        onSessionChanged();

        // Both flags are raised before loadThreads so the presenter treats whatever arrives next
        // as the first page.
        presenter.setFirstPageLoading(true);
        presenter.setInitialLoadPendingFlag(true);
        String messageId = args.getString(ARG_MESSAGE_ID);
        long messageTime = args.getLong(ARG_MESSAGE_TIME);
        // Either value anchors the chat, e.g. id "m1" with time 0, or a null id with a non-zero
        // time; the anchor is set, the load is centered on it and the message is marked for a
        // pending refresh.
        if (messageId != null || messageTime != 0) {
            presenter.setAnchorInfoAndNotify(new MMContentMessageAnchorInfo(sessionId, messageId, messageTime));
            presenter.loadThreads(false, messageId, messageTime);
            presenter.markPendingRefresh(messageId);
        } else {
            presenter.loadThreads(false);
        }

        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        ZoomGroup group = messenger == null ? null : messenger.getGroupById(sessionId);
        // Only a group whose isRoom() is true gets the meetings list; for other chats that view
        // keeps its layout visibility.
        if (group != null && group.isRoom()) {
            showChannelMeetings(view.findViewById(R.id.channelMeetingsList));
        }

        // Each lambda returns Unit.INSTANCE because the helper takes Kotlin function types; the
        // first opens a URL, the second finishes the activity.
        linkHandler = DeepLinkViewModelHelper.obtainViewModel(this, new DeepLinkParams(sessionId), getMessengerInst());
        DeepLinkViewModelHelper.setupDeepLinkViewModel(requireContext(), linkHandler, getViewLifecycleOwner(),
                getParentFragmentManager(), this, getMessengerInst(), (url, title) -> {
                    LinkOpenHelper.openUrl(getContext(), url);
                    return Unit.INSTANCE;
                }, () -> {
                    requireActivity().finish();
                    return Unit.INSTANCE;
                });
        // Registered last, so an event cannot arrive before the presenter and linkHandler exist.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no event reaches the presenter after it is released below.
        EventBusHelper.getInstance().unregister(this);
        DeepLinkViewModelHelper.release(linkHandler, getViewLifecycleOwner());
        presenter.release();
        super.onDestroyView();
    }

    /** The body of the chat. */
    @NonNull
    public IMThreadsBodyPresenter getPresenter() {
        return presenter;
    }

    /** A channel's screen lists the channel's upcoming meetings, and a button that starts one. */
    private void showChannelMeetings(@NonNull RecyclerView meetings) {
        // The adapter is filled in two steps: refresh() first, then the items merged from each
        // successful upcoming-meetings state.
        IMChannelMeetingDetailsAdapter adapter = new IMChannelMeetingDetailsAdapter(getContext(), this, sessionId);
        meetings.setLayoutManager(new LinearLayoutManager(getContext()));
        meetings.setAdapter(adapter);
        meetings.setVisibility(View.VISIBLE);
        adapter.refresh();
        // The shared live data is observed with the view's lifecycle owner, so the observer goes
        // away with the view; states other than Success, or a Success with null data, change
        // nothing.
        ChannelUpcomingMeetings.INSTANCE.getLiveData().observe(getViewLifecycleOwner(), state -> {
            if (state instanceof Success && ((Success<ChannelUpcomingMeetings.UpcomingMeetingsState>) state).getData() != null) {
                adapter.mergeItems(((Success<ChannelUpcomingMeetings.UpcomingMeetingsState>) state).getData().getItems());
            }
        });
        // The load is started after the observer is attached, so its result reaches the adapter.
        ChannelUpcomingMeetings.INSTANCE.loadUpcomingItems(sessionId);
    }

    // ---- what the user does ----

    /** Sends the typed text and the files picked to the chat through the send chain. */
    private void send() {
        Editable text = edtMessage.getText();
        // Returns only when the text is blank and no files are picked. For example, "  " with one
        // file still sends, with the text passed as null.
        if ((text == null || text.toString().trim().isEmpty()) && pickedFiles.isEmpty()) {
            return;
        }
        // The same id goes into the Request and the Task so the send chain can match them.
        String requestId = UUID.randomUUID().toString();
        // Non-blank text is sent as typed, untrimmed. pickedFiles is copied, so clearing it below
        // leaves the request's list intact.
        Request request = new Request(requestId, sessionId, requireActivity(),
                text.toString().trim().isEmpty() ? null : text.toString(), 0, false,
                new File(requireContext().getFilesDir(), sessionId).getPath(), Long.MAX_VALUE,
                new ArrayList<>(pickedFiles), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        Emitter emitter = new Emitter(getMessengerInst(), request);
        emitter.send(new Task(requestId), Collections.singletonList(new FileAndTextProcessorA(emitter)));
        // The compose box, the picked files and their label are reset right after the send is
        // handed off.
        edtMessage.setText("");
        pickedFiles.clear();
        txtAttachments.setVisibility(View.GONE);
    }

    /** The documents picked are copied into the app's cache, to be sent with the next message; their names show. */
    private void onFilesPicked(@NonNull List<Uri> uris) {
        // A uri whose file info, target path or copy fails is skipped without notice, and the rest
        // are still added.
        for (Uri uri : uris) {
            ZmMimeTypeUtils.FileInfo info = ZmMimeTypeUtils.getFileInfo(requireContext(), uri);
            String path = info == null ? null
                    : FileUtils.generateNonexistentFile(requireContext(), null, info.displayName, info.ext);
            if (path != null && ContentUriUtils.copyFileFromUri(requireContext(), uri, path)) {
                // Files accumulate across pickers until send() clears them.
                pickedFiles.add(new MediaFile(path));
            }
        }
        // The label lists every picked file so far, e.g. "a.pdf" picked and then "b.png" shows
        // "a.pdf, b.png"; a cancelled pick only re-evaluates the visibility.
        List<String> names = new ArrayList<>();
        for (MediaFile file : pickedFiles) {
            names.add(file.getFileName());
        }
        txtAttachments.setText(String.join(", ", names));
        txtAttachments.setVisibility(pickedFiles.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Opens the comments of the thread over the chat. */
    private void openComments(@NonNull MMMessageItem thread) {
        // The session key names this fragment as the host, and the thread is identified by both
        // its message id and server time.
        new IMCommentsChatNavRequest().setParam(new ChatNavParam(new SessionKey(sessionId, Host.buildFragmentHost(this)),
                isGroup, thread.messageId, thread.serverSideTime, null, 0, false)).navigate(getContext(), null);
    }

    /** Joins the public channel that the chat shows a preview of. */
    private void joinChannel() {
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        // The title and panels are refreshed only when the join succeeds; a failure leaves the
        // preview as it is.
        if (messenger != null && messenger.joinPublicChannel(sessionId)) {
            onSessionChanged();
        }
    }

    @Subscribe
    public void onComposeEvent(@NonNull ComposeEvent event) {
        // The handled flag lets only the first resumed subscriber take the text, which is appended
        // to the draft rather than replacing it.
        if (isResumed() && !event.getHandled()) {
            event.setHandled(true);
            edtMessage.append(event.getText());
        }
    }

    /** A link in a message was tapped: a chat link leads into the chat, another link opens outside. */
    @Subscribe
    public void onSuspiciousLinkEvent(@NonNull SuspiciousLinkEvent event) {
        // Setting handled before branching means no other subscriber also opens the link.
        if (!isResumed() || event.getHandled() || linkHandler == null) {
            return;
        }
        event.setHandled(true);
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        // A link the messenger flags as suspicious gets a confirmation dialog. Otherwise it goes
        // to the deep link handler, and it opens externally when it is not a deep link or the
        // handler returns false.
        if (messenger != null && messenger.isSuspiciousWhenOpenLink(event.getUrl(), event.getJid())) {
            getNavContext().getNavDialogController().showSuspiciousLinkDialog(getParentFragmentManager(),
                    event.getJid(), event.getUrl());
        } else if (!getMessengerInst().isDeepLink(event.getUrl()) || !linkHandler.openDeepLink(event.getUrl())) {
            LinkOpenHelper.openUrl(getContext(), event.getUrl());
        }
    }

    /** A chat link led to a message: shown here if it is in this chat, else its chat opens at it. */
    @Subscribe
    public void onJumpEvent(@NonNull JumpToMessageEvent event) {
        // The event is dropped while not resumed.
        MMMessageItem item = event.getMessageItem();
        if (!isResumed()) {
            return;
        }
        // When the message is in this chat and the presenter can scroll to it, it is marked and
        // the list refreshed. Otherwise its chat is opened, but only under a ZMActivity; under any
        // other activity nothing happens.
        if (sessionId.equals(item.sessionId) && presenter.scrollToMessage(item.messageId)) {
            presenter.markPendingRefresh(item.messageId);
            presenter.refreshList();
        } else if (getActivity() instanceof ZMActivity) {
            getNavContext().getChatNavigator().openMessageInActivity((ZMActivity) getActivity(), item);
        }
    }

    // ---- the host of the chat's body ----

    @NonNull
    @Override
    public MessengerProvider getMessengerProvider() {
        return this;
    }

    @NonNull
    @Override
    public MessageContext getChatContext() {
        return this;
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        return this;
    }

    @NonNull
    @Override
    public MMThreadsRecyclerView getRecyclerView() {
        return listView;
    }

    @Nullable
    @Override
    public ThreadStickyHandler getStickyHandler() {
        // No sticky thread header is used in this screen.
        return null;
    }

    @Override
    public boolean isActive() {
        // The presenter's notion of active is the fragment being resumed.
        return isResumed();
    }

    @Override
    public void onThreadDataResult(@Nullable IMProtos.ThreadDataResult result) {
        // Every thread data result is passed through with the second argument set to true.
        presenter.updateThreads(result, true);
    }

    /** Shows the chat's name, and Join in place of the compose box for a channel I am not in. */
    @Override
    public void onSessionChanged() {
        // Uses requireView, so it can run only while the view exists, as it does from
        // onViewCreated and joinChannel.
        ZoomMessenger messenger = getMessengerInst().getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
        ZoomGroup group = messenger == null ? null : messenger.getGroupById(sessionId);
        // A group's name wins over the buddy's; when neither is found, the title keeps its
        // previous text.
        if (group != null) {
            txtTitle.setText(group.getGroupDisplayName(getContext()));
        } else if (session != null && session.getSessionBuddy() != null) {
            txtTitle.setText(AvatarNameUtil.getDisplayName(session.getSessionBuddy(), null));
        }
        ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
        // Preview holds only when the chat is a group, my own buddy is known and my jid is not in
        // the group; with a null messenger the compose box shows.
        boolean preview = group != null && myself != null && !group.isJidInGroup(myself.getJid());
        requireView().findViewById(R.id.panelCompose).setVisibility(preview ? View.GONE : View.VISIBLE);
        requireView().findViewById(R.id.btnJoinChannel).setVisibility(preview ? View.VISIBLE : View.GONE);
    }

    /** The chat has no pull to refresh: its pages load as the core gives them. */
    @Override
    public void setRefreshing(boolean refreshing) {
    }

    // ---- the chat as its messages' handlers see it ----

    @NonNull
    @Override
    public MessengerInstance getMessengerInst() {
        // Every handler and lookup in this screen uses the same messenger holder instance.
        return ZmMessengerHolder.getInstance();
    }

    @NonNull
    @Override
    public NavContext getNavContext() {
        return IMNavContext.getInstance();
    }

    @Nullable
    @Override
    public ChatMenuSupport getMenuConfig() {
        return null;
    }

    @Override
    public void updateMessageItem(@NonNull MMMessageItem item, boolean isNewMessage) {
        // New and updated items are treated alike; isNewMessage is not used.
        presenter.updateItem(item);
    }

    @Nullable
    @Override
    public String getCurrentSessionId() {
        return sessionId;
    }
}
