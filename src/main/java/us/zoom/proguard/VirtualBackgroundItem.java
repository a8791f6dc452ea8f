package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * One virtual background of the grid: an image (or video) at {@code path}, of the engine's item {@code type}.
 */
public class VirtualBackgroundItem {
    @NonNull
    private final String id;
    @NonNull
    private final String name;
    @NonNull
    private final String path;
    private final int type;
    private boolean selected;
    private boolean deletable;

    public VirtualBackgroundItem(@NonNull String id, @NonNull String name, @NonNull String path, int type,
                                 boolean selected, boolean deletable) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.type = type;
        this.selected = selected;
        this.deletable = deletable;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /** The user may delete this item (a custom one). */
    public boolean isRemovable() {
        return deletable;
    }

    /** What the image loader shows for this item: its file. */
    @NonNull
    public Object imageModel() {
        return path;
    }

    @NonNull
    public String description() {
        return name;
    }

    @NonNull
    public VirtualBackgroundItem copy() {
        return new VirtualBackgroundItem(id, name, path, type, selected, deletable);
    }

    @NonNull
    @Override
    public String toString() {
        return "VirtualBackgroundItem{id=" + id + ", name=" + name + ", type=" + type + ", selected=" + selected + "}";
    }
}
