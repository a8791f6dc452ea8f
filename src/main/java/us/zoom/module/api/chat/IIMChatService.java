package us.zoom.module.api.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The service of the team chat module.
 */
public interface IIMChatService extends ICommonChatService {

    /** Opens the chat of the message of a message list (bookmarks, pins, ...) at the message. */
    void commonMsgListItemJumpToMessage(@NonNull FragmentActivity activity, @Nullable MMMessageItem item,
                                        boolean fromSearch);

    /** Shows the public channel (by its id) that a message previews, with the choice to join it. */
    void showJoinPublicChannelByPreview(@NonNull Fragment fragment, @Nullable String channelId);
}
