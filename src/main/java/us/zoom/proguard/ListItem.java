package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * An item of the app's lists: its view type picks the row it is shown in, its key tells it apart from the
 * other items of the list.
 */
public abstract class ListItem {

    private final int viewType;

    protected ListItem(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * The kind of the item; items of different kinds are never the same item.
     */
    public int itemType() {
        return viewType;
    }

    @NonNull
    public abstract String getKey();
}
