/*
 * Backs a contact picker: subclasses fill the shared dataSet through loadItems, usually turning
 * each buddy into a list item with buildListItem, which filters buddies out and works out each
 * row's checked and disabled state. scheduleLoad posts a reload to the main thread that clears
 * dataSet, calls loadItems and, if options.refreshAfterLoad is set, tells the adapter.
 * publishItems hands the adapter one item per buddy jid, sorted by keyword while searching.
 * Keyword changes are normalized and passed to the subclass, and the item add, update and remove
 * helpers keep dataSet and the adapter in step.
 */
package us.zoom.zimmsg.contacts.select;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ContactsDataSourceBase;
import us.zoom.proguard.ContactsKeywordComparator;
import us.zoom.proguard.ContactsOptions;
import us.zoom.proguard.LocaleProvider;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.OnDataReadyListener;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtil;
import us.zoom.uicommon.widget.recyclerview.SortMode;
import us.zoom.zimmsg.contacts.MMSelectContactsListItem;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMBuddyItem;

public abstract class MMSelectContactsBaseDataSource extends ContactsDataSourceBase {

    private static final String TAG = "MMSelectContactsBaseDataSource";

    /**
     * This class only exposes these as read-only LiveData through the getters; no code here sets
     * them.
     */
    protected final MutableLiveData<Boolean> dataReadyState = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> errorState = new MutableLiveData<>();

    /**
     * Written two ways: updateSearchKeyword stores a trimmed, lowercased value and may fire
     * onSearchKeywordChanged, while setSearchKeyword stores the raw value silently. A non-empty
     * keyword switches new items to unsectioned, unsorted mode and turns on keyword sorting in
     * publishItems.
     */
    protected String searchKeyword;
    protected String sessionId;

    private OnDataReadyListener dataReadyListener = null;

    /**
     * Bound to the main looper, so reloads and adapter notifications run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so cancelLoad can remove pending posts by identity; posting it
     * twice before it runs queues two loads.
     */
    private final Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    public MMSelectContactsBaseDataSource(@NonNull ContactsOptions options) {
        super(options);
    }

    /**
     * Null or empty jids are ignored; otherwise the work goes to the subclass's loadBuddyInfo.
     */
    public void refreshBuddyInfo(String buddyJid) {
        if (StringUtil.isEmptyOrNull(buddyJid)) {
            return;
        }
        Logger2.info(TAG, MessageFormatter3.concat("updateBuddyInfoWithJid: ", buddyJid));
        loadBuddyInfo(buddyJid);
    }

    public LiveData<Boolean> getDataReadyState() {
        return dataReadyState;
    }

    public LiveData<Boolean> getErrorState() {
        return errorState;
    }

    /**
     * Overrides must call super, or the reload is never posted.
     */
    @CallSuper
    public void scheduleLoad() {
        mainHandler.post(reloadRunnable);
    }

    @Override
    public boolean refresh(boolean requery) {
        boolean result = super.refresh(requery);
        if (dataSet.size() <= 0) {
            return false;
        }

        if (result) {
            scheduleLoad();
        }
        return true;
    }

    public void setOnDataReadyListener(@Nullable OnDataReadyListener listener) {
        this.dataReadyListener = listener;
    }

    /**
     * The listener gets the current keyword before the adapter gets data.
     */
    public void publishItems() {
        if (dataReadyListener != null) {
            dataReadyListener.onDataReady(searchKeyword);
        }

        // First occurrence wins, so dataSet order matters: items A(jid1), B(jid2), C(jid1) publish
        // as [A, B].
        if (adapter != null) {
            // Keep only the first item for each buddy jid
            List<MMBuddyItem> copiedData = new ArrayList<>();
            HashMap<String, MMBuddyItem> tempMap = new HashMap<>();
            for (MMSelectContactsListItem item : dataSet.getItems()) {
                if (tempMap.containsKey(item.getBuddyJid())) {
                    continue;
                }
                tempMap.put(item.getBuddyJid(), item);
                copiedData.add(item);
            }
            // With an empty keyword, dataSet order is kept.
            if (!TextUtils.isEmpty(searchKeyword)) {
                Collections.sort(copiedData, new ContactsKeywordComparator(searchKeyword));
            }
            this.adapter.setData(copiedData);
        }
    }

    /**
     * Runs on the main thread via reloadRunnable; clearing first means loadItems always starts
     * from an empty set.
     */
    private void loadData() {
        long startTime = System.currentTimeMillis();
        dataSet.clear();
        loadItems();
        notifyDataChanged();
        long handleTime = System.currentTimeMillis() - startTime;
        Logger2.info(TAG, "loadData %d, timeUsed=%d", dataSet.size(), handleTime);
    }

    private void notifyDataChanged() {
        if (options.refreshAfterLoad) {
            // Posted again rather than called directly, so the adapter hears about it after the
            // current message finishes; the adapter is checked when the post runs because it may
            // be gone by then.
            mainHandler.post(() -> {
                if (this.adapter == null) {
                    return;
                }

                this.adapter.notifyDataLoaded();
            });
        }
    }

    /**
     * Removes only posts that have not run yet; a load already in progress still finishes.
     */
    public void cancelLoad() {
        mainHandler.removeCallbacks(reloadRunnable);
    }

    /**
     * Returns null to skip a buddy. Checks run in this order: missing jid or meta info, phone
     * number from the extend info equal to selfEmail, self when includeSelf is off, room devices,
     * audit robots and personal contacts, room contacts when excluded, robots when not included,
     * then the subclass's shouldExcludeBuddy.
     */
    @Nullable
    protected MMSelectContactsListItem buildListItem(@NonNull ZoomMessenger zoomMessenger,
                                                     @Nullable ZoomBuddy buddy, String selfEmail,
                                                     boolean isIncludeExternal, @Nullable ZoomBuddy selfBuddy) {
        if (buddy == null || buddy.getJid() == null) {
            return null;
        }

        ZmBuddyMetaInfo buddyMetaInfo = ZmMessengerHolder.getInstance().getBuddyHelper().getBuddyByJid(buddy.getJid());
        if (buddyMetaInfo == null || buddyMetaInfo.getJid() == null) {
            return null;
        }
        IBuddyExtendInfo buddyExtendInfo = buddyMetaInfo.getBuddyExtendInfo();
        IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
        if (mainService != null && StringUtil.equalsNonNull(selfEmail, mainService.getPhoneNumberFromBuddyExtendInfo(buddyExtendInfo))) {
            return null;
        }

        String jid = buddyMetaInfo.getJid();

        if (!options.includeSelf && selfBuddy != null && StringUtil.isSameString(selfBuddy.getJid(), jid)) {
            return null;
        }

        String screenName = buddyMetaInfo.getScreenName();
        if (buddyMetaInfo.getIsRoomDevice() // Filter out room devices
                || buddyMetaInfo.getIsAuditRobot()
                || buddyMetaInfo.isPersonalContact()) {
            return null;
        }

		// Filter out zoom room contact
        if (options.excludeZoomRooms
                && (buddyMetaInfo.isZoomRoomContact()
                    || zoomMessenger.isZoomRoomContact(buddyMetaInfo.getJid()))) {
            return null;
        }

        if (!options.includeRobots && buddyMetaInfo.getIsRobot()) {
            return null;
        }

        if (shouldExcludeBuddy(zoomMessenger, jid, buddy, buddyMetaInfo, isIncludeExternal)) {
            return null;
        }

        // While searching, headers and forced sorting are turned off; with no keyword, headers are
        // forced on and null clears the forced sort modes.
        MMSelectContactsListItem item = new MMSelectContactsListItem(buddyMetaInfo);
        if (!TextUtils.isEmpty(searchKeyword)) {
            item.setForceShowHeader(false);
            item.setForceSectSortMode(SortMode.SORT_NONE);
            item.setForceSortMode(SortMode.SORT_NONE);
        } else {
            item.setForceShowHeader(true);
            item.setForceSectSortMode(null);
            item.setForceSortMode(null);
        }

        // channelId comes from the base class and decides the pending and already-member flags.
        boolean isPendingContact = buddyMetaInfo.getIsChannelPendingMember(channelId);
        boolean isChannelMember = buddyMetaInfo.getIsGroupMember(channelId);
        item.setPendingContact(isPendingContact);
        item.setContactAlreadyMember(isChannelMember);

        // If an item with the same screen name is already in dataSet, both it and the new item are
        // set to show notes.
        MMSelectContactsListItem existItem = dataSet.getByScreenName(screenName, 0);
        if (existItem != null) {
            existItem.setShowNotes(true);
            item.setShowNotes(true);
        }

        // Excluded buddies end up checked but not enabled. When isRestrictedBuddy is true, the
        // item ends up unchecked and not enabled, with its external flag cleared. Otherwise an
        // item is checked if selectedItems already has its jid. A non-empty availableJids enables
        // and checks only the listed jids, adding them to selectedItems if missing. Without that
        // list, items are enabled, and selectAllByDefault also checks them and adds them.
        boolean isSelected = false;
        boolean isItemEnabled = false;
        boolean isExists = isExcludedBuddy(item);
        boolean canSelected = isRestrictedBuddy(buddyMetaInfo, item.getItemId());
        if (isExists) {
            isSelected = true;
            isItemEnabled = false;
        } else if (canSelected) {
            item.setIncludeExternal(false);
            isSelected = false;
            isItemEnabled = false;
        } else {
            if (!this.selectedItems.isEmpty()
                    && selectedItems.stream()
                    .anyMatch(i -> StringUtil.isEqual(buddyMetaInfo.getJid(), i.getBuddyJid()))) {
                isSelected = true;
            }
            if (!CollectionUtil.isEmpty(this.availableJids)) {
                if (!this.availableJids.contains(jid)) {
                    isItemEnabled = false;
                } else {
                    isSelected = true;
                    isItemEnabled = true;
                    boolean found = false;
                    for (MMSelectContactsListItem memItem : this.selectedItems) {
                        if (memItem == null) {
                            continue;
                        }
                        if (StringUtil.isEqual(memItem.getBuddyJid(), jid)) {
                            isItemEnabled = true;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        this.selectedItems.add(item);
                    }
                }
            } else if (!this.options.selectAllByDefault) {
                isItemEnabled = true;
            } else {
                isSelected = true;
                isItemEnabled = true;
                this.selectedItems.add(item);
            }
        }

        // The enabled result is applied only under these two options; with neither set, for
        // example, an excluded item keeps the item's default disabled state.
        if (this.options.selectAllByDefault || this.options.disableUnavailable) {
            item.setDisable(!isItemEnabled);
        }

        // Pending or existing channel members are always disabled, whatever the earlier branches
        // decided.
        if (item.isPendingContact() || item.isContactAlreadyMember()) {
            item.setDisable(true);
        }

        item.setIsChecked(isSelected);

        return item;
    }

    /**
     * Null becomes "", and the value is trimmed and lowercased in the provider's locale; a null
     * previous keyword counts as "". Example: typing "  Ann " after "ann" stores "ann" and fires
     * no callback.
     */
    public void updateSearchKeyword(String text) {
        if(text == null){
            text = "";
        }
        final String newSearchKeyword = text.trim().toLowerCase(LocaleProvider.getLocale());
        String oldSearchKeyword = searchKeyword;
        searchKeyword = newSearchKeyword;
        if (oldSearchKeyword == null) {
            oldSearchKeyword = "";
        }
        if (!oldSearchKeyword.equals(newSearchKeyword)) {
            onSearchKeywordChanged(newSearchKeyword, oldSearchKeyword);
        }
    }

    /**
     * Stores the keyword as given, with no normalization and no change callback.
     */
    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    protected abstract void onSearchKeywordChanged(String newSearchKeyword, String oldSearchKeyword);

    /**
     * dataSet is updated even with no adapter; the upsert result picks which adapter call mirrors
     * the change.
     */
    protected void onItemUpdated(@NonNull MMSelectContactsListItem item) {
        MMSelectContactsDataSet.UpdateType updateType = dataSet.upsert(item);
        if (this.adapter == null) {
            return;
        }

        switch (updateType) {
            case REMOVE:
                this.adapter.removeData(item);
                break;
            case ADD:
                this.adapter.addData(item);
                break;
            case UPDATE:
                this.adapter.updateData(item);
                break;
            default:
                break;
        }
    }

    protected void onItemAdded(@NonNull MMSelectContactsListItem item) {
        dataSet.add(item);
        if (this.adapter != null) {
            this.adapter.addData(item);
        }
    }

    /**
     * isEmail picks whether the key is matched against emails or item ids; a match is dropped from
     * dataSet and, if attached, the adapter.
     */
    protected void refreshItemByKey(@Nullable String key, boolean isEmail) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        MMSelectContactsListItem removed = isEmail ?
                dataSet.removeByEmail(key)
                : dataSet.removeByItemId(key);
        if (removed != null && this.adapter != null) {
            this.adapter.removeData(removed);
        }
    }

    protected abstract boolean shouldExcludeBuddy(@NonNull ZoomMessenger zoomMessenger, @NonNull String jid,
                                                  @NonNull ZoomBuddy buddy, @NonNull ZmBuddyMetaInfo buddyMetaInfo,
                                                  boolean isIncludeExternal);

    protected abstract void loadBuddyInfo(String buddyJid);

    protected abstract void loadItems();

    /**
     * Overrides must call super so both dataSet and the adapter are filtered by the new keyword.
     */
    @CallSuper
    protected void applyFilter(String newSearchKeyword) {
        dataSet.filterBySearch(newSearchKeyword);
        if (adapter != null) {
            adapter.filter(newSearchKeyword);
        }
    }

    /**
     * Matches the item's buddy jid against the base class's excludedJids.
     */
    protected boolean isExcludedBuddy(@NonNull MMSelectContactsListItem item) {
        return CollectionUtil.contains(excludedJids, item.getBuddyJid());
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public interface OnSearchListener {
        void onSearch(@Nullable String keyword);
    }
}
