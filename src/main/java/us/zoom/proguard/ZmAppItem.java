package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * An app (Zoom App, bot) as a shortcut of a chat: its icon and the description read out for it.
 */
public class ZmAppItem {

    @Nullable
    private final String iconUrl;
    @Nullable
    private final String description;

    public ZmAppItem(@Nullable String iconUrl, @Nullable String description) {
        this.iconUrl = iconUrl;
        this.description = description;
    }

    @Nullable
    public String getIconUrl() {
        return iconUrl;
    }

    @Nullable
    public String getDescription() {
        return description;
    }
}
