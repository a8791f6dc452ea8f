package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.module.api.contacts.IContactsService;

/**
 * Opens the forward dialog: the contacts module's picker of chats (and people) to which a message or a link is
 * forwarded with a note. Its settings travel in the picker's arguments under the ARG_ keys; the picker's result
 * comes to the fragment with the request code, carrying the chosen chats and the note, plus the caller's resultData.
 */
public final class ForwardDialogHelper {

    private static final String TAG = "ForwardDialogHelper";

    /** The caller's bundle that the picker hands back with its result. */
    public static final String ARG_RESULT_DATA = "resultData";
    /** The {@link ContactsFilterHelper.ForwardFilter} of the forwarded message. */
    public static final String ARG_FILTER = "filter";
    public static final String ARG_INCLUDE_GROUPS = "includeGroups";
    public static final String ARG_SINGLE_CHOICE = "isSingleChoice";
    public static final String ARG_INCLUDE_MY_NOTES = "includeMyNotes";
    /** The most chats that can be chosen, 0: no limit. */
    public static final String ARG_MAX_SELECT_COUNT = "maxSelectCount";
    public static final String ARG_FORWARD_MESSAGE = "isForwardMessage";
    public static final String ARG_ANIM_BOTTOM_TOP = "isAnimBottomTop";
    public static final String ARG_MULTIPLE_FILES = "hasMultipleFiles";
    public static final String ARG_SESSION_ID = "sessionId";
    public static final String ARG_MESSAGE_ID = "messageId";
    public static final String ARG_THREAD_ID = "threadId";

    private ForwardDialogHelper() {
    }

    /** Opens the forward dialog to share something that is not a chat message (a link, ...) to chats. */
    public static void showForwardDialog(@NonNull Fragment fragment, @Nullable Bundle resultData,
                                         boolean includeGroups, boolean isSingleChoice, boolean includeMyNotes,
                                         int maxSelectCount, boolean isForwardMessage, int requestCode,
                                         boolean isAnimBottomTop, boolean hasMultipleFiles,
                                         @Nullable String sessionId, @Nullable String messageId,
                                         @Nullable String threadId) {
        Bundle args = buildArgs(resultData, isSingleChoice, includeMyNotes, maxSelectCount, isForwardMessage,
                isAnimBottomTop, hasMultipleFiles, sessionId, messageId, threadId);
        args.putBoolean(ARG_INCLUDE_GROUPS, includeGroups);
        open(fragment, args, requestCode);
    }

    /** Opens the forward dialog to forward the message (sessionId, messageId) to the chats the filter allows. */
    public static void show(@NonNull Fragment fragment, @Nullable Bundle resultData,
                            @Nullable ContactsFilterHelper.ForwardFilter filter, boolean isSingleChoice,
                            boolean includeMyNotes, int maxSelectCount, boolean isForwardMessage, int requestCode,
                            boolean isAnimBottomTop, boolean hasMultipleFiles, @Nullable String sessionId,
                            @Nullable String messageId, @Nullable String threadId) {
        Bundle args = buildArgs(resultData, isSingleChoice, includeMyNotes, maxSelectCount, isForwardMessage,
                isAnimBottomTop, hasMultipleFiles, sessionId, messageId, threadId);
        args.putBoolean(ARG_INCLUDE_GROUPS, true);
        if (filter != null) {
            args.putSerializable(ARG_FILTER, filter);
        }
        open(fragment, args, requestCode);
    }

    @NonNull
    private static Bundle buildArgs(@Nullable Bundle resultData, boolean isSingleChoice, boolean includeMyNotes,
                                    int maxSelectCount, boolean isForwardMessage, boolean isAnimBottomTop,
                                    boolean hasMultipleFiles, @Nullable String sessionId, @Nullable String messageId,
                                    @Nullable String threadId) {
        Bundle args = new Bundle();
        if (resultData != null) {
            args.putBundle(ARG_RESULT_DATA, resultData);
        }
        args.putBoolean(ARG_SINGLE_CHOICE, isSingleChoice);
        args.putBoolean(ARG_INCLUDE_MY_NOTES, includeMyNotes);
        args.putInt(ARG_MAX_SELECT_COUNT, maxSelectCount);
        args.putBoolean(ARG_FORWARD_MESSAGE, isForwardMessage);
        args.putBoolean(ARG_ANIM_BOTTOM_TOP, isAnimBottomTop);
        args.putBoolean(ARG_MULTIPLE_FILES, hasMultipleFiles);
        args.putString(ARG_SESSION_ID, sessionId);
        args.putString(ARG_MESSAGE_ID, messageId);
        args.putString(ARG_THREAD_ID, threadId);
        return args;
    }

    private static void open(@NonNull Fragment fragment, @NonNull Bundle args, int requestCode) {
        if (!fragment.isAdded()) {
            return;
        }
        IContactsService contactsService = ServiceLocator.getInstance().getService(IContactsService.class);
        if (contactsService == null) {
            Logger2.e(TAG, "no contacts service: the forward dialog can not be shown");
            return;
        }
        contactsService.showSelectSessionAndBuddy(fragment, args, requestCode);
    }

    /** The handler that starts or joins the meetings shared in chat. */
    public static MeetingActionHandler createMeetingActionHandler(boolean fromForward) {
        return new MeetingActionHandler();
    }
}
