package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The renderer of one kind of message into its list item: the base fills what every message has (ids, sender,
 * times, state, files); a kind's renderer adds its own body and row type.
 */
public abstract class MessageItemBase {

    public MMMessageItem fillItem(@NonNull MMMessageItem item, @Nullable MessengerInstance zoomMessengerInst,
                                  @Nullable NavContext navContext, @Nullable Context context,
                                  @Nullable ZoomMessenger zoomMessenger, @NonNull ZoomMessage message,
                                  @NonNull MMMessageItem.TaskInfo messageTaskInfo) {
        item.fillCommon(zoomMessenger, message, messageTaskInfo);
        return item;
    }
}
