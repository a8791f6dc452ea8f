/*
 * Inflates the layout holding the sample slots and then calls initEmojis, which does nothing here,
 * so a subclass or caller fills the slots through setEmoji. setEmoji writes one slot's converted
 * text and wires its tap to pass that text to the listener.
 */
package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.EmojiHelper;
import us.zoom.proguard.MessengerInstance;
import us.zoom.videomeetings.R;

/**
 * A row of six sample emojis (R.id.emoji1..emoji6) to pick from; a subclass chooses them in
 * {@link #initEmojis}. A tap on one hands its text to the {@link OnEmojiClickListener}.
 */
public class ReactionEmojiSampleView extends LinearLayout {

    public interface OnEmojiClickListener {
        void onEmojiClick(@NonNull CharSequence emoji);
    }

    @Nullable
    private OnEmojiClickListener onEmojiClickListener;

    public ReactionEmojiSampleView(Context context) {
        this(context, null);
    }

    public ReactionEmojiSampleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReactionEmojiSampleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ReactionEmojiSampleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View.inflate(context, R.layout.zm_reaction_emoji_sample_view, this);
        // Runs inside the constructor, so an override runs before its subclass's own fields are
        // assigned, and it always gets a null messenger.
        initEmojis(null, new EmojiHelper());
    }

    public void initEmojis(@Nullable MessengerInstance messengerInst, EmojiHelper em) {
    }

    public void setOnEmojiClickListener(@Nullable OnEmojiClickListener listener) {
        this.onEmojiClickListener = listener;
    }

    protected void setEmoji(EmojiHelper em, @IdRes int id, String code, String fallback) {
        TextView view = findViewById(id);
        // An id missing from the inflated layout is skipped without error.
        if (view == null) {
            return;
        }
        view.setText(em.toEmojiText(code, fallback));
        // The listener is read at tap time, so one set after setEmoji still gets taps; while it is
        // null, taps are ignored.
        view.setOnClickListener(v -> {
            if (onEmojiClickListener != null) {
                // Passes the slot's shown text, which is the output of toEmojiText, not the code.
                onEmojiClickListener.onEmojiClick(view.getText());
            }
        });
    }
}
