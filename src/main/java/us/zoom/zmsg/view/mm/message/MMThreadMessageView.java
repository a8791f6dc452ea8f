package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.MessageLinks;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The row of a thread in a chat: who sent it, its text (links tappable), whether it is pinned at the top of the chat,
 * and how many comments (replies) it has, which open the thread's comments when tapped.
 */
public class MMThreadMessageView extends AbsMessageView {

    /** Opens the comments of the thread. */
    public interface OnCommentsClickListener {
        void onCommentsClick(@NonNull MMMessageItem thread);
    }

    private final TextView txtTopPin;
    private final TextView txtSenderName;
    private final TextView txtMessage;
    private final TextView txtCommentsCount;
    private boolean pinned;

    public MMThreadMessageView(@NonNull Context context, @NonNull OnCommentsClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        int padding = DensityUtil.dip2px(context, 8);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.zm_mm_thread_message, this);
        txtTopPin = findViewById(R.id.txtTopPin);
        txtSenderName = findViewById(R.id.txtSenderName);
        txtMessage = findViewById(R.id.txtMessage);
        txtCommentsCount = findViewById(R.id.txtCommentsCount);
        txtCommentsCount.setOnClickListener(v -> {
            MMMessageItem item = getMessageItem();
            if (item != null) {
                listener.onCommentsClick(item);
            }
        });
    }

    /** The row's thread is the one pinned at the top of the chat. */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public void bind(@NonNull MMMessageItem messageItem, boolean hideAvatar) {
        txtTopPin.setVisibility(pinned ? View.VISIBLE : View.GONE);
        txtSenderName.setText(messageItem.getSenderName());
        txtSenderName.setVisibility(hideAvatar ? View.GONE : View.VISIBLE);
        MessageLinks.show(txtMessage, messageItem.message != null ? messageItem.message : messageItem.body,
                messageItem.fromJid);
        int comments = Math.max(messageItem.totalCommentsCount, messageItem.getComments().size());
        txtCommentsCount.setVisibility(comments > 0 ? View.VISIBLE : View.GONE);
        txtCommentsCount.setText(getResources().getQuantityString(R.plurals.zm_mm_lbl_replies, comments, comments));
        setActivated(messageItem.isJumpHighlighted);
    }
}
