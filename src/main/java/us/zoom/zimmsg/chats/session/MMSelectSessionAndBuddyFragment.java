/*
 * Lists my chats for picking and returns the choice to the hosting activity. loadSessions builds
 * the ids and names as two parallel lists, and the list view pairs them by index. The share input
 * view reads the checked ids and calls back into onClickShare, which enforces the caller's limit.
 * On success it sets an OK result with the choice and finishes the activity.
 */
package us.zoom.zimmsg.chats.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.Editable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ForwardDialogHelper;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ToastUtils;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The picker of chats that the contacts service opens for the forward dialog: my chats (groups when the caller
 * includes them, my notes when asked), one or several up to the most the caller allows, and a note typed in the share
 * input panel (MMShareInputView). Share (or share to the group chat of the picked contacts) ends the screen with the
 * chosen session ids (under {@link #RESULT_SELECTED_ITEMS}), the note ("note") and the caller's resultData.
 */
public class MMSelectSessionAndBuddyFragment extends ZMDialogFragment {

    /**
     * Keys the caller reads from the result intent.
     */
    public static final String RESULT_SELECTED_ITEMS = "selectedItems";
    public static final String RESULT_NOTE = "note";

    /**
     * Filled only by loadSessions, index for index with the names list it returns.
     */
    private final List<String> sessionIds = new ArrayList<>();
    private MMSelectSessionAndBuddyListView listView;
    private MMShareInputView shareInputView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_select_session_and_buddy, container, false);
        listView = view.findViewById(R.id.sessionsListView);
        shareInputView = view.findViewById(R.id.shareInputView);
        // Without arguments the defaults apply: groups included, my notes left out, multiple
        // choice.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        List<String> names = loadSessions(args);
        listView.setSessions(sessionIds, names, args.getBoolean(ForwardDialogHelper.ARG_SINGLE_CHOICE, false));
        // Every tap refreshes the share buttons against the new selection.
        listView.setOnItemClickListener((parent, item, position, id) -> shareInputView.updateShareButtons(null, false));
        shareInputView.setFragment(this);
        shareInputView.setSessionsListView(listView);
        shareInputView.setShareInputListener(new MMShareInputView.ShareInputListener() {
            @Override
            public void onSessionsSelected(ArrayList<String> ids, Editable note) {
                // A null note becomes "".
                onClickShare(ids, note == null ? "" : note.toString());
            }

            @Override
            public void onInputUnfocused() {
            }
        });
        shareInputView.updateShareButtons(null, false);
        return view;
    }

    /** The ids of the chats listed, in the order shown. */
    @NonNull
    public List<String> getSessionIds() {
        return sessionIds;
    }

    /** The names of my chats; their ids go to {@link #sessionIds}. */
    @NonNull
    private List<String> loadSessions(@NonNull Bundle args) {
        List<String> names = new ArrayList<>();
        ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        // Without a messenger, both lists stay empty.
        if (messenger == null) {
            return names;
        }
        boolean includeGroups = args.getBoolean(ForwardDialogHelper.ARG_INCLUDE_GROUPS, true);
        ZoomBuddy myself = messenger.getMyself();
        // My notes, when asked for, comes first in the list, and its id blocks a duplicate session
        // later.
        if (args.getBoolean(ForwardDialogHelper.ARG_INCLUDE_MY_NOTES, false) && myself != null) {
            sessionIds.add(myself.getJid());
            names.add(getString(R.string.zm_mm_lbl_my_notes_chatscreens, StringUtil.safeString(myself.getScreenName())));
        }
        for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getChatSessionAt(i);
            // Sessions that are null, have no id, or are already listed are skipped.
            if (session == null || session.getSessionId() == null || sessionIds.contains(session.getSessionId())) {
                continue;
            }
            String name;
            if (session.isGroup()) {
                // Group sessions are dropped when groups are excluded or the group object is
                // missing.
                if (!includeGroups || session.getSessionGroup() == null) {
                    continue;
                }
                name = session.getSessionGroup().getGroupDisplayName(getContext());
            } else {
                ZoomBuddy buddy = session.getSessionBuddy();
                if (buddy == null) {
                    continue;
                }
                // Falls back to the email when the screen name is null or empty.
                name = StringUtil.isEmptyOrNull(buddy.getScreenName()) ? buddy.getEmail() : buddy.getScreenName();
            }
            sessionIds.add(session.getSessionId());
            names.add(StringUtil.safeString(name));
        }
        return names;
    }

    private void onClickShare(ArrayList<String> selected, String note) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A limit of 0 (or none given) means no limit. With max 5 and 6 picked, a toast shows and
        // the screen stays open.
        int max = args.getInt(ForwardDialogHelper.ARG_MAX_SELECT_COUNT, 0);
        if (max > 0 && selected.size() > max) {
            ToastUtils.showToast(getString(R.string.zm_mm_msg_select_max_chats_chatscreens, max), Toast.LENGTH_SHORT);
            return;
        }
        Intent data = new Intent();
        Bundle resultData = args.getBundle(ForwardDialogHelper.ARG_RESULT_DATA);
        if (resultData != null) {
            // The caller's extras go in first, so the selection and note written next replace any
            // extras with the same keys.
            data.putExtras(resultData);
        }
        data.putStringArrayListExtra(RESULT_SELECTED_ITEMS, selected);
        data.putExtra(RESULT_NOTE, note);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
