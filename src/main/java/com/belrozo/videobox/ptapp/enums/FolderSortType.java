/*
 * Integer codes for how folders are ordered: custom order, unread first, alphabetical, or by
 * recency.
 */
package com.belrozo.videobox.ptapp.enums;

public interface FolderSortType {
    public static final int FolderSortType_Custom = 0;
    public static final int FolderSortType_UnreadFirst = 1;
    public static final int FolderSortType_Alpha = 2;
    public static final int FolderSortType_Recency = 3;
}
