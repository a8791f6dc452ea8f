package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.proguard.MessageActionData;
import us.zoom.zmsg.view.mm.MMMessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;

/**
 * The base of the views of the message rows: each kind of message binds its item to its own view; the actions the
 * user does on the row go to the row's action listener.
 */
public abstract class AbsMessageView extends LinearLayout {

    /** The screen of the rows: it does the actions done on them. */
    public interface Callback extends ActionListener {
    }

    /** Takes the actions done on a row's parts (a card's buttons, ...). */
    public interface ActionListener {
        /** Does the action; true if handled. */
        boolean onMessageAction(@Nullable MessageItemAction action, @NonNull MessageActionData data);
    }

    /** Takes the actions done on a row's parts, as the card views report them. */
    public interface MessageActionListener {
        boolean onAction(@NonNull MessageItemAction action, @NonNull MessageActionData data);
    }

    /** The holder of a message row in a list. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull AbsMessageView itemView) {
            super(itemView);
        }
    }

    @Nullable
    private MMMessageItem messageItem;
    @Nullable
    private MessageActionListener onMessageActionListener;

    public AbsMessageView(Context context) {
        super(context);
    }

    public AbsMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the message; hideAvatar: the sender's avatar is left out (a message following one of the same sender). */
    public abstract void bind(@NonNull MMMessageItem messageItem, boolean hideAvatar);

    /** Shows the item and keeps it as the row's message. */
    public void setMessageItem(@NonNull MMMessageItem messageItem, boolean hideAvatar) {
        this.messageItem = messageItem;
        bind(messageItem, hideAvatar);
    }

    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    public void setOnMessageActionListener(@Nullable MessageActionListener listener) {
        onMessageActionListener = listener;
    }

    @Nullable
    public MessageActionListener getOnMessageActionListener() {
        return onMessageActionListener;
    }

    /** The view of the sender's avatar, null for rows that show none. */
    @Nullable
    public AvatarView getAvatarView() {
        return null;
    }

    /** Where the row is on the screen. */
    @NonNull
    public Rect getMessageLocationOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }
}
