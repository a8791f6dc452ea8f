package us.zoom.proguard;

import androidx.annotation.NonNull;

/** Turns an emoji's code ("1f44d", or code points joined by '-') into the text that shows it. */
public class EmojiHelper {

    /**
     * Each '-' part is read as hex: "1f44d" gives one code point (two chars). An empty, non-hex or
     * out-of-range part returns fallback instead.
     */
    @NonNull
    public String toEmojiText(@NonNull String code, @NonNull String fallback) {
        StringBuilder text = new StringBuilder();
        try {
            for (String point : code.split("-")) {
                text.appendCodePoint(Integer.parseInt(point, 16));
            }
        } catch (IllegalArgumentException e) {
            return fallback;
        }
        return text.toString();
    }
}
