/*
 * Holds a picker's list items twice: in an ordered list that defines display order and in a map
 * keyed by screen name for lookup. add and upsert skip deactivated items. Removals go through
 * removeAt, which keeps the map consistent when several items share a screen name. Lookups by
 * email (ignoring case) and by item id are linear scans of the list. filterBySearch prunes the
 * list in place.
 */
package us.zoom.zimmsg.contacts.select;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import us.zoom.proguard.ContactsNameComparator;
import us.zoom.proguard.LocaleProvider;
import us.zoom.proguard.StringUtil;
import us.zoom.zimmsg.contacts.MMSelectContactsListItem;
import us.zoom.zmsg.view.mm.MMBuddyItem;

public class MMSelectContactsDataSet {
    /**
     * Display order. sort and filterBySearch reorder and prune this list directly.
     */
    private final List<MMSelectContactsListItem> items = new ArrayList<>();
    /**
     * At most one item per screen name, the last one put. A later item with the same name replaces
     * the mapping while both stay in items.
     */
    private final HashMap<String, MMSelectContactsListItem> itemsByScreenName = new HashMap<>();

    /**
     * Null and deactivated items are ignored. There is no duplicate check, so adding an item twice
     * gives two list entries.
     */
    public void add(@Nullable MMSelectContactsListItem item) {
        if (item != null && !item.isDeactivated()) {
            this.items.add(item);
            this.itemsByScreenName.put(item.getScreenName(), item);
        }
    }

    /**
     * Matches by item id. A known id with a deactivated item is removed (REMOVE). A known id with
     * an active item is replaced at the same index (UPDATE), for example at index 2, so the sort
     * order is kept. An unknown id with an active item is appended (ADD), and an unknown id with a
     * deactivated item gives NONE.
     */
    public UpdateType upsert(@Nullable MMSelectContactsListItem item) {
        if (item == null) {
            return UpdateType.NONE;
        }

        int idx = this.indexOfItemId(item.getItemId());
        if (idx >= 0) {
            if (item.isDeactivated()) {
                removeAt(idx);
                return UpdateType.REMOVE;
            } else {
                this.items.set(idx, item);
                this.itemsByScreenName.put(item.getScreenName(), item);
                return UpdateType.UPDATE;
            }
        }

        if (!item.isDeactivated()) {
            this.items.add(item);
            this.itemsByScreenName.put(item.getScreenName(), item);
            return UpdateType.ADD;
        }

        return UpdateType.NONE;
    }

    /**
     * Returns the first index whose email matches ignoring case, or -1 for an empty email or no
     * match.
     */
    public int indexOfEmail(@NonNull String email) {
        if (TextUtils.isEmpty(email)) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            MMSelectContactsListItem item = items.get(i);
            if (StringUtil.equalsIgnoreCase(email, item.getEmail())) {
                return i;
            }
        }

        return -1;
    }

    @Nullable
    public MMSelectContactsListItem findByEmail(@Nullable String email) {
        if (StringUtil.isEmptyOrNull(email)) {
            return null;
        }

        for (MMSelectContactsListItem item : items) {
            if (StringUtil.equalsIgnoreCase(email, item.getEmail())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Exact, case-sensitive comparison, unlike the email lookups.
     */
    @Nullable
    public MMSelectContactsListItem findByItemId(@Nullable String itemId) {
        if (StringUtil.isEmptyOrNull(itemId)) {
            return null;
        }

        for (MMSelectContactsListItem item : items) {
            if (itemId.equals(item.getItemId())) {
                return item;
            }
        }

        return null;
    }

    @Nullable
    public MMSelectContactsListItem removeByItemId(@NonNull String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return null;
        }

        int idx = this.indexOfItemId(itemId);
        if (idx >= 0) {
            return removeAt(idx);
        }

        return null;
    }

    @Nullable
    public MMSelectContactsListItem removeByEmail(@NonNull String email) {
        if (TextUtils.isEmpty(email)) {
            return null;
        }

        int idx = this.indexOfEmail(email);
        if (idx >= 0) {
            return removeAt(idx);
        }

        return null;
    }

    public void clear() {
        this.items.clear();
        this.itemsByScreenName.clear();
    }

    /**
     * Only the list is reordered. The map needs no change because it is keyed by name, not
     * position.
     */
    public void sort() {
        final ContactsNameComparator comparator = new ContactsNameComparator(LocaleProvider.getLocale());
        Collections.sort(this.items, comparator);
    }

    /**
     * status only acts as a gate: any negative value returns null, and otherwise its value is not
     * used.
     */
    @Nullable
    public MMSelectContactsListItem getByScreenName(String screenName, int status) {
        if (screenName != null && status >= 0 && this.itemsByScreenName.containsKey(screenName)) {
            return this.itemsByScreenName.get(screenName);
        }
        return null;
    }

    public int size() {
        return this.items.size();
    }

    /**
     * Keeps an item when its screen name or email, lowercased with the app locale, contains
     * filterStr, and marks it searched locally. filterStr is compared exactly as passed. A null or
     * empty filter leaves everything in place.
     */
    public void filterBySearch(String filterStr) {
        if (StringUtil.isEmptyOrNull(filterStr)) {
            return;
        }

        final Locale locale = LocaleProvider.getLocale();

        // Iterates backwards so that remove(i) does not shift indices still to be visited.
        for (int i = this.items.size() - 1; i >= 0; --i) {
            MMBuddyItem item = this.items.get(i);

            String screenName = item.getScreenName();
            String email = item.getEmail();

            boolean startWithName = screenName != null && screenName.toLowerCase(locale).contains(filterStr);
            boolean startWithEmail = email != null && email.toLowerCase(locale).contains(filterStr);
            if (startWithName || startWithEmail) {
                item.setSearchLocal(true);
            } else {
                // The map entry is dropped only if it points at an item with the same buddy JID. A
                // kept item with the same name stays mapped.
                MMBuddyItem existItem = this.itemsByScreenName.get(screenName);
                if (existItem != null && StringUtil.isSameString(item.getBuddyJid(), existItem.getBuddyJid())) {
                    this.itemsByScreenName.remove(screenName);
                }
                this.items.remove(i);
            }
        }
    }

    /**
     * Returns -1 for a null id or no match, and otherwise the first matching index.
     */
    public int indexOfItemId(@Nullable String itemId) {
        if (itemId == null) {
            return -1;
        }

        for (int i = 0; i < this.items.size(); ++i) {
            if (itemId.equals(this.items.get(i).getItemId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns null for an out-of-range index instead of throwing. The map entry is removed only
     * when it belongs to the same buddy JID.
     */
    @Nullable
    public MMSelectContactsListItem removeAt(int idx) {
        if (idx >= 0 && idx < items.size()) {
            MMSelectContactsListItem item = this.items.get(idx);
            if (item != null) {
                String screenName = item.getScreenName();
                MMBuddyItem existItem = this.itemsByScreenName.get(screenName);
                if (existItem != null && StringUtil.isSameString(item.getBuddyJid(), existItem.getBuddyJid())) {
                    this.itemsByScreenName.remove(screenName);
                }
            }
            return this.items.remove(idx);
        }
        return null;
    }

    @Nullable
    public MMSelectContactsListItem get(int idx) {
        // Returns null for an out-of-range index instead of throwing.
        if (idx >= 0 && idx < items.size()) {
            return this.items.get(idx);
        }
        return null;
    }

    @NonNull
    public List<MMSelectContactsListItem> getItems() {
        return items;
    }

    /**
     * Result of upsert, telling the caller how the list changed.
     */
    public enum UpdateType {
        NONE,
        ADD,
        REMOVE,
        UPDATE,
    }
}
