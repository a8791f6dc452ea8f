package us.zoom.common.emoji;

import java.util.HashMap;
import java.util.Map;

/**
 * The emojis the app knows: the emoji package when installed (indexed by an emoji's first character), and the
 * category the emoji panel shows.
 */
public class EmojiDataManager {
    private static final EmojiDataManager instance = new EmojiDataManager();

    private final EmojiSource emojiSource = new EmojiSource();
    private ConfEmojiDatabaseInfo.CategoryEnum category = ConfEmojiDatabaseInfo.CategoryEnum.NORMAL_EMOJI_CATEGORY;
    private boolean categoryDynamic;

    public static EmojiDataManager getInstance() {
        return instance;
    }

    public EmojiSource getEmojiSource() {
        return emojiSource;
    }

    /** The emoji panel shows {@code category}; {@code dynamic}: its emojis are sent as dynamic emojis. */
    public void updateCategory(ConfEmojiDatabaseInfo.CategoryEnum category, boolean dynamic) {
        this.category = category;
        this.categoryDynamic = dynamic;
    }

    public static class EmojiSource {
        private final Map<Character, EmojiIndex> emojiIndex = new HashMap<>();

        /** Whether the emoji package is installed (its index holds emojis). */
        public boolean isInstalled() {
            return !emojiIndex.isEmpty();
        }

        public Map<Character, EmojiIndex> getEmojiIndex() {
            return emojiIndex;
        }
    }

    /** The emojis of the package that start with one character, by their unicode text. */
    public static class EmojiIndex {
        private final Map<String, EmojiItem> emojiMap = new HashMap<>();

        public Map<String, EmojiItem> getEmojiMap() {
            return emojiMap;
        }
    }

    public static class EmojiItem {
        private final CharSequence emojiText;

        public EmojiItem(CharSequence emojiText) {
            this.emojiText = emojiText;
        }

        public CharSequence getEmojiText() {
            return emojiText;
        }
    }
}
