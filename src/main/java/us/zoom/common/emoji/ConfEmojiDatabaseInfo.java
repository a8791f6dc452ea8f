package us.zoom.common.emoji;

/**
 * The meeting's emoji database: its categories.
 */
public class ConfEmojiDatabaseInfo {
    public enum CategoryEnum {
        NORMAL_EMOJI_CATEGORY,
        DYNAMIC_EMOJI_CATEGORY
    }
}
