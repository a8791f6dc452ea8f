package us.zoom.uicommon.widget.recyclerview;

/**
 * How a sectioned list places what is added: in the order it is added, or sorted by its comparator
 * (sections by their keys).
 */
public enum SortMode {
    SORT_NONE,
    SORT_DEFAULT
}
