package us.zoom.proguard;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zimmsg.navigation2.request.IMCommentsChatNavRequest;
import us.zoom.zmsg.navigation2.Host;
import us.zoom.zmsg.navigation2.SessionKey;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Opens what the messages of a chat lead to: their files, the message itself (its chat at it), a mentioned group.
 */
public class ChatNavigator {
    private static final String TAG = "ChatNavigator";

    @NonNull
    private final FileNavigator fileNavigator;

    public ChatNavigator(@NonNull FileNavigator fileNavigator) {
        this.fileNavigator = fileNavigator;
    }

    /** Shows the file of the message (messageGuid) among the files of the list. */
    public void openFileViewer(@NonNull Activity activity, @Nullable String sessionId, @Nullable String messageGuid,
                               @NonNull List<MMMessageItem> fileItems) {
        for (MMMessageItem item : fileItems) {
            if (StringUtil.isSameString(item.messageGuid, messageGuid)) {
                fileNavigator.openFile(activity, item);
                return;
            }
        }
        Logger2.warn(TAG, "message %s of %s is not among the files", messageGuid, sessionId);
    }

    /** The app has no screen of the members of a mentioned group. */
    public void openMentionGroup(@NonNull Fragment fragment, @Nullable String channelId, @Nullable String groupId) {
        Logger2.info(TAG, "no members screen for group %s of %s", groupId, channelId);
    }

    /** Opens the message's chat at the message (on a tablet, from the screen that holds the fragments). */
    public void openMessageInDialog(@Nullable FragmentManager fragmentManager, @NonNull MMMessageItem item) {
        List<Fragment> fragments = fragmentManager == null ? null : fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty() && fragments.get(0).getActivity() instanceof ZMActivity) {
            openMessageInActivity((ZMActivity) fragments.get(0).getActivity(), item);
        }
    }

    /** Opens the message's chat at the message; for a comment, the chat at its thread and the thread's comments. */
    public void openMessageInActivity(@NonNull ZMActivity activity, @NonNull MMMessageItem item) {
        if (item.sessionId == null) {
            Logger2.warn(TAG, "message %s has no session", item.messageId);
            return;
        }
        SessionKey key = new SessionKey(item.sessionId, Host.buildActivityHost(activity));
        if (item.isThreadComment && item.threadId != null) {
            new IMCommentsChatNavRequest().setParam(new ChatNavParam(key, item.isGroupMessage, item.threadId,
                    item.threadTime, item.messageId, item.serverSideTime, true)).navigate(activity, null);
            return;
        }
        ThreadsChatNavService threads = ServiceLocator.get(ThreadsChatNavService.class);
        if (threads != null) {
            threads.setParam(new ThreadsNavParam(key, item.isGroupMessage, item.messageId, item.serverSideTime, false))
                    .navigate(activity, null);
        }
    }
}
