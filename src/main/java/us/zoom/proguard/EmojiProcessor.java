package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The emoji rule of the compose box in use: where emojis may not be sent (not enabled, or input restricted), the
 * emojis are taken out of the text.
 */
public final class EmojiProcessor {

    private static final EmojiProcessor INSTANCE = new EmojiProcessor();

    private boolean emojiEnabled = true;
    private boolean inputRestricted;

    @NonNull
    public static EmojiProcessor getInstance() {
        return INSTANCE;
    }

    public void setEmojiEnabled(boolean enabled) {
        this.emojiEnabled = enabled;
    }

    public void setInputRestricted(boolean restricted) {
        this.inputRestricted = restricted;
    }

    /** The text as it may be sent: unchanged where emojis are allowed, else without its emojis. */
    @Nullable
    public CharSequence processEmoji(@Nullable CharSequence text, @Nullable Context context) {
        if (text == null || (emojiEnabled && !inputRestricted)) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        text.codePoints().filter(cp -> !isEmojiPart(cp)).forEach(out::appendCodePoint);
        return out.toString();
    }

    // Pictographs and symbols, and the joiner, variation selector and skin tones that combine them.
    private static boolean isEmojiPart(int cp) {
        return cp == 0x200D || cp == 0xFE0F || (cp >= 0x2600 && cp <= 0x27BF) || cp >= 0x1F000 && cp <= 0x1FAFF;
    }
}
