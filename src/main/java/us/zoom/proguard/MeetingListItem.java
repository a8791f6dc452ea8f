package us.zoom.proguard;

import androidx.fragment.app.Fragment;

/** A row of a channel's meeting list. */
public interface MeetingListItem {
    /** 1 a meeting, 2 the start-a-meeting button. */
    int viewType();

    /** What identifies the row among the others. */
    String id();

    /** Where the row stands in the list: the smaller, the higher. */
    long sortOrder();

    /** The user tapped the row. */
    void onClick(Fragment fragment);
}
