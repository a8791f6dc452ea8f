package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.uicommon.widget.recyclerview.SortMode;

/**
 * An item of a sectioned list (ZMSectionAdapter): which section it goes in, whether that section shows its header row
 * and starts expanded, how it sorts inside its section, and how the list tells it apart from, and compares it with,
 * the item it replaces.
 */
public abstract class SectionItem {

    /** The name of the item's section; empty puts it in the default section of its part of the list. */
    @Nullable
    public String getSectionName() {
        return null;
    }

    /** Whether the item's section shows a header row above its items. */
    public boolean showSectionHeader() {
        return false;
    }

    /** Whether the item's section shows its items when it is created. */
    public boolean isExpanded() {
        return true;
    }

    /** The key that orders the item inside a sorted section. */
    @Nullable
    public String getSortKey() {
        return null;
    }

    /** How items are placed in the item's section: as added, or by their sort keys. */
    public SortMode getSortMode() {
        return SortMode.SORT_NONE;
    }

    /** How the item's section is placed among the sections: as added, or by the sections' keys. */
    public SortMode getSectionSortMode() {
        return SortMode.SORT_NONE;
    }

    /** The id of the item in the whole list. */
    public long itemId() {
        return hashCode();
    }

    /** Whether {@code other} stands for the same thing as this item. */
    public boolean areItemsTheSame(@Nullable SectionItem other) {
        return equals(other);
    }

    /** Whether {@code other} shows the same as this item. */
    public boolean areContentsTheSame(@Nullable SectionItem other) {
        return equals(other);
    }

    /** What changed from this item to {@code other}, for a partial rebind; null rebinds the whole row. */
    @Nullable
    public Object getPayload(@Nullable SectionItem other) {
        return null;
    }
}
