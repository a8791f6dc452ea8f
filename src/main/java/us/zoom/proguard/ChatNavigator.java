package us.zoom.proguard;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Opens what the messages of a chat lead to: their files, the message itself, a mentioned group.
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

    /** The app has no screen of a message of its own (tablet: a dialog). */
    public void openMessageInDialog(@Nullable FragmentManager fragmentManager, @NonNull MMMessageItem item) {
        Logger2.info(TAG, "no message screen for %s", item.messageId);
    }

    /** The app has no screen of a message of its own. */
    public void openMessageInActivity(@NonNull ZMActivity activity, @NonNull MMMessageItem item) {
        Logger2.info(TAG, "no message screen for %s", item.messageId);
    }
}
