/*
 * Lets the user pick chat sessions and posts a message carrying a URL and an optional note to each
 * one. share() stores the URL in the arguments and adds the fragment without a container,
 * replacing any earlier instance under the class-name tag. onActivityCreated posts showSelectUI
 * once, guarded by isSharing, which is saved and restored so a recreated fragment does not reopen
 * the picker. The picker's result comes back through onActivityResult under request code 131,
 * which reads the chosen IDs and note, calls sendMessage, then removes the fragment.
 */
package us.zoom.zimmsg.chats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.chat.IIMChatService;
import us.zoom.module.api.contacts.IContactsService;
import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.FragmentResultBinder;
import us.zoom.proguard.ChatSessionHelper;
import us.zoom.proguard.SelectionListBuilder;
import us.zoom.proguard.ForwardDialogHelper;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ServiceLocator;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Fragment to share a url.
 */
public class ShareDocsFragment extends ZMFragment {

    /**
     * Argument key for the URL to share, written by share() and read back in onActivityResult.
     */
    private final static String PARAMS_URL = "params_url";

    /**
     * Saved-state key under which isSharing survives recreation.
     */
    private final static String PARAMS_SHARING = "params_sharing";

    /**
     * Main-looper handler that defers showSelectUI until after the lifecycle callback returns;
     * onDestroy clears anything still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once the picker has been requested, so the picker is launched at most once per fragment
     * instance, counting restores.
     */
    private boolean isSharing = false;

    /**
     * Removes this fragment from its parent manager; used both when the picker is cancelled and
     * after messages are sent.
     */
    private void dismiss() {
        new FragmentTransactionHelper(getParentFragmentManager()).execute(transaction -> {
            transaction.setReorderingAllowed(true);
            transaction.remove(this);
        });
    }

    /**
     * Builds one body and sends it to each listed session that resolves and whose handler is
     * available. For a note of "see this", the body is the prefix string, a blank line, the URL, a
     * blank line, then "see this" in quotes. It returns silently when context, messenger, own
     * buddy or own JID is missing.
     */
    private void sendMessage(List<String> ids, String url, String note) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        final ZoomMessenger zoomMessenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        final ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return;
        }

        String myJid = myself.getJid();
        // Message IDs are built from this JID, so nothing is sent without it.
        if (StringUtil.isEmptyOrNull(myJid)) {
            return;
        }

        StringBuilder message = new StringBuilder(context.getString(R.string.zm_im_docs_share_to_channel_prefix_723650));
        message.append("\n\n").append(url);
        // A null or empty note leaves the body as just the prefix and the URL.
        if (!StringUtil.isEmptyOrNull(note)) {
            message.append("\n\n").append("\"").append(note).append("\"");
        }

        // Collects only the sessions actually sent to, so skipped IDs are not reported afterwards.
        List<String> sendMessageSessionIds = new ArrayList<>();

        for (String sessionId : ids) {
             ZoomChatSession session = zoomMessenger.getSessionById(sessionId);
             // IDs with no matching session are dropped without error.
             if (session == null) {
                 continue;
             }

            // Skip sessions whose handler is not available
            if (!ChatSessionHelper.getInstance().getSessionHandler(sessionId, session.isGroup()).isAvailable()) {
                continue;
            }

            ChatMessage msg = new ChatMessage();
            msg.setMessageType(0);
            msg.setMessageSubtype(1);
            // The E2E flag is looked up per session, so one share can mix encrypted and plain
            // chats.
            msg.setE2E(ZmMessengerHolder.getInstance().isE2EChat(sessionId));
            msg.setSessionId(sessionId);
            msg.setE2EFakeMessage(context.getString(R.string.zm_msg_e2e_fake_message));

            // The ID is derived from the sender's JID and this session ID on every pass.
            msg.setMessageId(StringUtil.buildMessageId(myJid, sessionId));
            msg.setBody(message);
            msg.setEnableForwardSessionListFlag(zoomMessenger.isEnableForwardSessionListFlag());

            zoomMessenger.sendMessage(msg, true);
            sendMessageSessionIds.add(sessionId);
        }
        // Skipped when every ID was filtered out, so onMessagesSent never sees an empty list.
        if (!sendMessageSessionIds.isEmpty()) {
            SelectionListBuilder.onMessagesSent(context, ZmMessengerHolder.getInstance(), sendMessageSessionIds);
        }
    }

    /**
     * Adds the new fragment to the parent's own parent manager, making it a sibling of the caller.
     * An earlier instance under the same tag is removed in the same transaction as the add.
     */
    public static void share(@NonNull Fragment parent, @NonNull String url) {
        final String tag = ShareDocsFragment.class.getName();

        final FragmentManager manager = parent.getParentFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        new FragmentTransactionHelper(manager).execute(transaction -> {
            transaction.setReorderingAllowed(true);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            ShareDocsFragment frag = new ShareDocsFragment();
            Bundle args = new Bundle();
            args.putString(PARAMS_URL, url);
            frag.setArguments(args);
            transaction.add(frag, tag);
        });
    }

    /**
     * Opens the forward picker with this fragment as target and request code 131, which
     * onActivityResult matches; does nothing once detached.
     */
    private void showSelectUI() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        ForwardDialogHelper.showForwardDialog(
                this,
                null,
                true,
                false,
                true,
                0,
                false,
                131,
                false,
                false,
                null,
                null,
                null);
    }

    // --------------------------------------------------------------------
    // Override
    // --------------------------------------------------------------------

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restoring the flag keeps a configuration change from launching the picker a second time.
        if (savedInstanceState != null) {
            isSharing = savedInstanceState.getBoolean(PARAMS_SHARING, false);
        }

        if (!isSharing) {
            isSharing = true;
            // Posting instead of calling directly lets onActivityCreated finish before the dialog
            // is shown.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSelectUI();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code are not this fragment's concern.
        if (requestCode != 131) {
            return;
        }

        // A cancelled picker or one returning no intent ends the flow by removing the fragment.
        if (resultCode != Activity.RESULT_OK || data == null) {
            dismiss();
            return;
        }

        if (data.getExtras() == null) {
            return;
        }

        IContactsService contactsService = ServiceLocator.getInstance().getService(IContactsService.class);
        if (contactsService == null) {
            return;
        }

        // The chosen session IDs sit under a key that the contacts service supplies.
        ArrayList<String> items = data.getStringArrayListExtra(contactsService.getSelectedItemsResultArg());
        if (CollectionUtil.isEmpty(items)) {
            return;
        }

        Bundle args = getArguments();
        String url = args != null ? args.getString(PARAMS_URL) : null;
        IIMChatService iimService = ServiceLocator.getInstance().getService(IIMChatService.class);
        if (iimService == null) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }

        // The note extra may be absent; sendMessage then sends the body without a quoted note.
        String message = data.getStringExtra("note");
        sendMessage(items, StringUtil.safeString(url), message);

        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound in onCreate, before onActivityCreated posts the picker.
        FragmentResultBinder.bind(this, getFragmentResultTargetId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops a pending showSelectUI post so it cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(PARAMS_SHARING, isSharing);
    }
}
