/*
 * Phone-messaging variant of the reaction emoji sample row that fills its six fixed slots with a
 * preset set of emojis. Each setEmoji call pairs a view id with a hexadecimal code string and the
 * matching glyph, all handed to the inherited helper along with the EmojiHelper.
 */
package com.belrozo.videobox.view.sip.sms.sticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import us.zoom.proguard.EmojiHelper;
import us.zoom.proguard.MessengerInstance;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.ReactionEmojiSampleView;

public class ZmPhoneReactionEmojiSampleView extends ReactionEmojiSampleView {

    public ZmPhoneReactionEmojiSampleView(Context context) {
        super(context);
    }

    public ZmPhoneReactionEmojiSampleView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmPhoneReactionEmojiSampleView(final Context context, @Nullable AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmPhoneReactionEmojiSampleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initEmojis(MessengerInstance messengerInst, EmojiHelper em) {
        setEmoji(em, R.id.emoji1, "1f44f", "👏");
        setEmoji(em, R.id.emoji2, "1f44d", "👍");
        setEmoji(em, R.id.emoji3, "1f602", "😂");
        setEmoji(em, R.id.emoji4, "1f62f", "😯");
        // The glyph is written as escapes: the base character followed by variation selector
        // U+FE0F, while the code string omits the selector.
        setEmoji(em, R.id.emoji5, "2764", "\u2764\ufe0f");
        setEmoji(em, R.id.emoji6, "1f389", "🎉");

    }
}
