package com.belrozo.videobox.emoji;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.EmojiCategory;

/**
 * The emojis by category: the Unicode blocks of faces, animals, food and travel, and the special category of the
 * animated emojis (those the meeting's reactions animate).
 */
public class EmojiParseHandler {

    public enum SpecialCategory {
        Animated
    }

    private static final Object[][] BLOCKS = {
            {"Smileys", 0x1F600, 0x1F64F},
            {"Animals", 0x1F400, 0x1F43F},
            {"Food", 0x1F345, 0x1F37F},
            {"Travel", 0x1F680, 0x1F6C5},
    };

    private static final List<String> ANIMATED = Arrays.asList("🎈", "🚀", "😂", "🎉", "❤️");

    /** A new list of the categories, the special ones last. */
    public static List<EmojiCategory> getCategories() {
        List<EmojiCategory> categories = new ArrayList<>();
        for (Object[] block : BLOCKS) {
            List<String> emojis = new ArrayList<>();
            for (int code = (int) block[1]; code <= (int) block[2]; code++) {
                emojis.add(new String(Character.toChars(code)));
            }
            categories.add(new EmojiCategory((String) block[0], emojis));
        }
        categories.add(new EmojiCategory(SpecialCategory.Animated.name(), ANIMATED));
        return categories;
    }
}
