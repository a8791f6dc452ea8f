package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/** What a select-contacts list shows and how its rows start. */
public class ContactsOptions {
    /** Tell the adapter when a load has finished. */
    public boolean refreshAfterLoad;
    public boolean includeSelf;
    public boolean excludeZoomRooms;
    public boolean includeRobots;
    /** Every listed contact starts checked. */
    public boolean selectAllByDefault;
    /** Contacts that can't be picked are shown disabled. */
    public boolean disableUnavailable;
    /** Group members that aren't my contacts are listed too (and me). */
    public boolean includeNonContacts;
    /** Contacts an information barrier blocks stay in search results. */
    public boolean allowBlockedByIb;
    /** Search all the organization's users, not only my contacts. */
    public boolean showAllBuddies;
    public List<String> excludedEmails = new ArrayList<>();
}
