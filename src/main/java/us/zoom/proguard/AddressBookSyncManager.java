/*
 * A lazily created singleton reads the address book on one background thread and caches the
 * result. startSync, syncContacts and refreshContacts all call load, which queues a read. The read
 * swaps in a whole new list and sets synced under the lock, then tells the listeners on the main
 * thread. getContact copies the list reference under the lock and scans it without holding the
 * lock.
 */
package us.zoom.proguard;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps a cache of the phone's address book (the contacts that have a phone number) and tells its
 * {@link ContactsCacheListener}s each time the cache has been (re)loaded. Reading needs the contacts
 * permission; without it the cache stays empty.
 */
public class AddressBookSyncManager {
    private static final String TAG = "AddressBookSyncManager";

    private static AddressBookSyncManager instance;

    private final ListenerList listenerList = new ListenerList();
    /**
     * One thread runs the reads in the order they were queued, so a later load's result always
     * replaces an earlier one's, never the reverse.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards contacts and synced together; the worker thread writes them and any thread may read
     * them.
     */
    private final Object lock = new Object();
    @NonNull
    private List<Contact> contacts = Collections.emptyList();
    /**
     * Becomes true after any finished read, even one that lacked the permission or failed and so
     * produced an empty list.
     */
    private boolean synced;

    /** An address book entry: its name and its phone numbers, each with its label (Mobile, Home, a custom one...). */
    public static class Contact implements Serializable {
        private static final long serialVersionUID = 1L;

        private final long contactId;
        @Nullable
        private final String displayName;
        @NonNull
        private final List<String> phoneNumberList = new ArrayList<>();
        @NonNull
        private final Map<String, String> phoneLabels = new LinkedHashMap<>();

        public Contact(long contactId, @Nullable String displayName) {
            this.contactId = contactId;
            this.displayName = displayName;
        }

        public long getContactId() {
            return contactId;
        }

        @Nullable
        public String getDisplayName() {
            return displayName;
        }

        @NonNull
        public List<String> getPhoneNumberList() {
            return phoneNumberList;
        }

        /** The label of one of the contact's numbers, "" if it has none. */
        @NonNull
        public String getPhoneLabel(@Nullable String number) {
            String label = phoneLabels.get(number);
            return label == null ? "" : label;
        }
    }

    private AddressBookSyncManager() {
    }

    public static synchronized AddressBookSyncManager getInstance() {
        if (instance == null) {
            instance = new AddressBookSyncManager();
        }
        return instance;
    }

    public void addListener(@Nullable ContactsCacheListener listener) {
        listenerList.add(listener);
    }

    public void removeListener(@Nullable ContactsCacheListener listener) {
        listenerList.remove(listener);
    }

    /** Whether the address book has been read at least once. */
    public boolean isSynced() {
        synchronized (lock) {
            return synced;
        }
    }

    /** Reads the address book for the first time (or again). */
    public void startSync() {
        load();
    }

    /** Reads the address book again, e.g. once the contacts permission has been granted. */
    public void syncContacts() {
        load();
    }

    /** Reads the address book again, e.g. when the user comes back from editing a contact. */
    public void refreshContacts() {
        load();
    }

    /** The address book entry that has the given phone number, null if none. */
    @Nullable
    public Contact getContact(@Nullable String phoneNumber) {
        // Null or empty numbers match nothing.
        if (StringUtil.isEmptyOrNull(phoneNumber)) {
            return null;
        }
        List<Contact> snapshot;
        synchronized (lock) {
            snapshot = contacts;
        }
        for (Contact contact : snapshot) {
            for (String number : contact.phoneNumberList) {
                // PhoneNumberUtils.compare is loose, so formatting such as spaces or dashes does
                // not stop a match; the first contact in list order with any matching number wins.
                if (PhoneNumberUtils.compare(number, phoneNumber)) {
                    return contact;
                }
            }
        }
        return null;
    }

    private void load() {
        final Context context = AppContextHolder.getAppContext();
        // Without an app context nothing is queued: synced and the list stay as they were and no
        // listener is told.
        if (context == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Contact> loaded = readAddressBook(context);
                synchronized (lock) {
                    contacts = loaded;
                    synced = true;
                }
                // Listeners hear of the update only after the new list is in place, so a
                // getContact call from the callback already sees the new data.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyCacheUpdated();
                    }
                });
            }
        });
    }

    @NonNull
    private static List<Contact> readAddressBook(@NonNull Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return Collections.emptyList();
        }
        // The Phone table has one row per number, so rows with the same contact id are merged into
        // one Contact, in the order the cursor returns them.
        Map<Long, Contact> byId = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL};
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, null)) {
            if (cursor == null) {
                return Collections.emptyList();
            }
            while (cursor.moveToNext()) {
                // The column indexes follow the projection: 0 id, 1 name, 2 number, 3 type, 4
                // custom label.
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                String number = cursor.getString(2);
                Contact contact = byId.get(id);
                if (contact == null) {
                    // The name comes from the first row seen for this id.
                    contact = new Contact(id, name);
                    byId.put(id, contact);
                }
                // A row without a number still creates its contact, and such a contact has no
                // numbers and never matches in getContact.
                if (!StringUtil.isEmptyOrNull(number)) {
                    contact.phoneNumberList.add(number);
                    // getTypeLabel gives the custom label for the custom type and the localized
                    // built-in name, such as Mobile, for the others.
                    CharSequence label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(),
                            cursor.getInt(3), cursor.getString(4));
                    contact.phoneLabels.put(number, label == null ? "" : label.toString());
                }
            }
        } catch (RuntimeException e) {
            Logger2.error(TAG, e, "readAddressBook failed");
            return Collections.emptyList();
        }
        return new ArrayList<>(byId.values());
    }

    private void notifyCacheUpdated() {
        // Only ContactsCacheListener objects get in through addListener, so the cast holds.
        for (UiListener listener : listenerList.getAll()) {
            ((ContactsCacheListener) listener).onContactsCacheUpdated();
        }
    }
}
