package us.zoom.proguard;

/**
 * Told by {@link AddressBookSyncManager} each time its cache of the phone's address book has been (re)loaded.
 */
public interface ContactsCacheListener extends UiListener {
    void onContactsCacheUpdated();
}
