/*
 * Shows a context menu for a video URL with share, copy and open-link actions.
 * openAndShowContextMenu stores the URL in the arguments and adds the fragment without a
 * container, replacing any earlier instance under the class-name tag. onActivityCreated copies the
 * URL into mVideoUrl and posts showContextMenu when it is non-empty. Share opens the forward
 * picker with request code 131; onActivityResult then reads the chosen IDs and optional note,
 * sends the URL to each session and removes the fragment. Copy and open act on mVideoUrl directly
 * and leave the fragment attached.
 */
package us.zoom.zimmsg.chats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.module.api.chat.IIMChatService;
import us.zoom.module.api.contacts.IContactsService;
import us.zoom.proguard.ZmBaseMenuAdapter;
import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.MenuItem;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.FragmentTransactionHelper;
import us.zoom.proguard.BaseMenuItem;
import us.zoom.proguard.FragmentResultBinder;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.ContextMenuBuilderFactory;
import us.zoom.proguard.SelectionListBuilder;
import us.zoom.proguard.ForwardDialogHelper;
import us.zoom.proguard.CollectionUtil;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Show video app menus.
 */
public class ZmVideoAppContextMenuFragment extends ZMFragment {

    /**
     * Argument key for the URL, set by openAndShowContextMenu and read in both onActivityCreated
     * and onActivityResult.
     */
    private final static String PARAMS_URL = "params_url";

    /**
     * Main-looper handler that defers showContextMenu past onActivityCreated; cleared in
     * onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set from the arguments in onActivityCreated, empty when absent, and used by the copy and
     * open actions.
     */
    private String mVideoUrl;

    /**
     * Removes this fragment from its parent manager after a cancel or a send.
     */
    private void dismiss() {
        new FragmentTransactionHelper(getParentFragmentManager()).execute(transaction -> {
            transaction.setReorderingAllowed(true);
            transaction.remove(this);
        });
    }

    /**
     * Attaches to the caller's parent manager as a sibling. A null URL is stored as null, becomes
     * an empty string in onActivityCreated, and no menu is shown.
     */
    public static void openAndShowContextMenu(@NonNull Fragment parent, String url) {
        final String tag = ZmVideoAppContextMenuFragment.class.getName();
        final FragmentManager manager = parent.getParentFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        new FragmentTransactionHelper(manager).execute(transaction -> {
            transaction.setReorderingAllowed(true);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            ZmVideoAppContextMenuFragment frag = new ZmVideoAppContextMenuFragment();
            Bundle args = new Bundle();
            args.putString(PARAMS_URL, url);
            frag.setArguments(args);
            transaction.add(frag, tag);
        });
    }

    /**
     * Sends the same body to every ID in the list, with no session lookup or availability check,
     * then reports the whole list. For a note of "nice", the body is the URL, a blank line, then
     * "nice" in quotes. It returns silently when context, messenger, own buddy or own JID is
     * missing.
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

        // The body starts with the bare URL; a null or empty note adds nothing after it.
        StringBuilder message = new StringBuilder(url);
        if (!StringUtil.isEmptyOrNull(note)) {
            message.append("\n\n").append("\"").append(note).append("\"");
        }

        for (String sessionId : ids) {
            ChatMessage msg = new ChatMessage();
            msg.setMessageType(0);
            msg.setMessageSubtype(1);
            // The E2E flag is asked of the messenger per session, so mixed recipients each get
            // their own setting.
            msg.setE2E(zoomMessenger.isE2EChat(sessionId));
            msg.setSessionId(sessionId);
            msg.setE2EFakeMessage(context.getString(R.string.zm_msg_e2e_fake_message));

            msg.setMessageId(StringUtil.buildMessageId(myJid, sessionId));
            msg.setBody(message);

            zoomMessenger.sendMessage(msg, true);
        }
        // The IDs are copied into a fresh list before being handed on.
        SelectionListBuilder.onMessagesSent(context, ZmMessengerHolder.getInstance(), new ArrayList<>(ids));
    }

    /**
     * Builds a three-entry menu and routes each click by the item's action code; it returns early
     * without a context.
     */
    private void showContextMenu() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // The anonymous adapter returns null for every shortcut picture request.
        final ZmBaseMenuAdapter<MenuItem> adapter = new ZmBaseMenuAdapter<MenuItem>(context) {
            @Override
            protected String getChatAppShortCutPicture(Object data) {
                return null;
            }
        };

        // Actions: 18 share, 21 copy, 615 open link
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(context.getString(R.string.zm_btn_share), 18));
        menuItems.add(new MenuItem(context.getString(R.string.zm_btn_copy), 21));
        menuItems.add(new MenuItem(context.getString(R.string.zm_mm_lbl_open_link_114679), 615));
        adapter.addAll(menuItems);

        // A click looks up the item by position and ignores positions with no item.
        ContextMenuBuilderFactory.create(context).setAdapter(adapter, (v, position) -> {

            BaseMenuItem item = adapter.getItem(position);
            if (item == null) {
                return;
            }

            int action = item.getAction();
            // Action codes other than the three listed do nothing.
            switch (action) {
                case 18:
                    showSelectUI();
                    break;

                case 21:
                    // Copy reads mVideoUrl and the context at click time, not when the menu was
                    // built.
                    ZmMimeTypeUtils.copyText(getContext(), mVideoUrl);
                    break;

                case 615:
                    // Open-link uses the context captured when the menu was built.
                    DensityUtil.openUrl(context, mVideoUrl);
                    break;
            }
        }).build().show(getFragmentManager());
    }

    /**
     * Opens the forward picker with this fragment as target and request code 131, matched in
     * onActivityResult; does nothing once detached.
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

        final Bundle args = getArguments();
        if (args != null) {
            // The empty default also covers a missing or null URL argument, so the check below
            // sees an empty string.
            mVideoUrl = args.getString(PARAMS_URL, "");
            // The menu is posted only for a non-empty URL, and posting lets onActivityCreated
            // return first.
            if (!TextUtils.isEmpty(mVideoUrl)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showContextMenu();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes belong elsewhere and are ignored.
        if (requestCode != 131) {
            return;
        }

        // A cancelled picker or a missing intent removes the fragment.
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
        // The URL is read again from the arguments here rather than taken from mVideoUrl.
        String url = args != null ? args.getString(PARAMS_URL) : null;
        IIMChatService iimService = ServiceLocator.getInstance().getService(IIMChatService.class);
        if (iimService == null) {
            return;
        }

        final Activity activity = getActivity();
        if (activity == null || !isAdded()) {
            return;
        }

        // The note extra may be absent; sendMessage then sends only the URL.
        String message = data.getStringExtra("note");
        sendMessage(items, StringUtil.safeString(url), message);

        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound in onCreate, before the menu or picker can be shown.
        FragmentResultBinder.bind(this, getFragmentResultTargetId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops a pending showContextMenu post so it cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
