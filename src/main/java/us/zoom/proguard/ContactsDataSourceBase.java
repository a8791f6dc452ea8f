package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.zimmsg.contacts.MMSelectContactsListItem;
import us.zoom.zimmsg.contacts.select.MMSelectContactsDataSet;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The rows of a contacts picker and what it needs to build them: its options, the channel it picks for, the rows
 * picked, the contacts that must or can't be picked, and the adapter that shows the rows. The rows are one list
 * ({@link #dataSet}); {@link #itemList} is the same list seen by position and id.
 */
public abstract class ContactsDataSourceBase {

    @NonNull
    protected final ContactsOptions options;
    @NonNull
    protected final MMSelectContactsDataSet dataSet = new MMSelectContactsDataSet();
    @NonNull
    protected final ItemList itemList = new ItemList();
    @Nullable
    protected ContactsAdapter adapter;
    @Nullable
    protected ContactsAdapter sectionAdapter;
    @Nullable
    protected String channelId;
    protected boolean searchEnabled;
    @NonNull
    protected final List<MMSelectContactsListItem> selectedItems = new ArrayList<>();
    /** When not empty, only these contacts are picked from the start. */
    @NonNull
    protected final Set<String> availableJids = new HashSet<>();
    /** Contacts already in: shown picked and fixed. */
    @NonNull
    protected final Set<String> excludedJids = new HashSet<>();
    @NonNull
    protected final MutableLiveData<Boolean> remoteSearchState = new MutableLiveData<>();

    protected ContactsDataSourceBase(@NonNull ContactsOptions options) {
        this.options = options;
    }

    public void setAdapter(@Nullable ContactsAdapter adapter) {
        this.adapter = adapter;
        this.sectionAdapter = adapter;
    }

    /** Whether the rows must be read again. */
    public boolean refresh(boolean requery) {
        return requery;
    }

    public int getItemCount() {
        return dataSet.size();
    }

    /** I can't chat with the contact (e.g. an information barrier stands between us): it can't be picked. */
    protected boolean isRestrictedBuddy(@NonNull ZmBuddyMetaInfo buddyMetaInfo, @Nullable String itemId) {
        ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        return messenger != null && itemId != null && !messenger.isCanChat(itemId);
    }

    @Nullable
    private static MMSelectContactsListItem toItem(@Nullable ZoomBuddy buddy) {
        ZmBuddyMetaInfo info = ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZmMessengerHolder.getInstance());
        return info == null ? null : new MMSelectContactsListItem(info);
    }

    @Nullable
    private static MMSelectContactsListItem findInContacts(@Nullable String key, boolean byEmail) {
        ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if (messenger == null || StringUtil.isEmptyOrNull(key)) {
            return null;
        }
        for (int i = 0; i < messenger.getBuddyCount(); i++) {
            ZoomBuddy buddy = messenger.getBuddyAt(i);
            if (buddy != null && StringUtil.equalsIgnoreCase(key, byEmail ? buddy.getEmail() : buddy.getScreenName())) {
                return toItem(buddy);
            }
        }
        return null;
    }

    /** The contact whose name is the keyword. */
    @Nullable
    protected MMSelectContactsListItem findByScreenName(@Nullable String screenName) {
        return findInContacts(screenName, false);
    }

    /** The contact with the email. */
    @Nullable
    protected MMSelectContactsListItem findByEmail(@Nullable String email) {
        return findInContacts(email, true);
    }

    /** The user with the phone number. */
    @Nullable
    protected MMSelectContactsListItem findByNumber(@Nullable String number) {
        ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        return messenger == null || StringUtil.isEmptyOrNull(number) ? null : toItem(messenger.getBuddyWithSipPhone(number));
    }

    /** {@link #dataSet} by position and id. */
    protected class ItemList {
        public int size() {
            return dataSet.size();
        }

        @Nullable
        public MMSelectContactsListItem get(int index) {
            return dataSet.get(index);
        }

        public void add(@Nullable MMSelectContactsListItem item) {
            dataSet.add(item);
        }

        public void addOrUpdate(@Nullable MMSelectContactsListItem item) {
            dataSet.upsert(item);
        }

        @Nullable
        public MMSelectContactsListItem getItemById(@Nullable String itemId) {
            return dataSet.findByItemId(itemId);
        }

        public void removeItem(@Nullable String itemId) {
            if (itemId != null) {
                dataSet.removeByItemId(itemId);
            }
        }

        public void clear() {
            dataSet.clear();
        }
    }
}
