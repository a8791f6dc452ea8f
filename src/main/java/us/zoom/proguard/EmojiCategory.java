package us.zoom.proguard;

import java.util.List;

/** A category of the emoji panel: its name and its emojis (their text). */
public class EmojiCategory {

    private final String name;
    private final List<String> emojis;

    public EmojiCategory(String name, List<String> emojis) {
        this.name = name;
        this.emojis = emojis;
    }

    public String getName() {
        return name;
    }

    public List<String> getEmojis() {
        return emojis;
    }
}
