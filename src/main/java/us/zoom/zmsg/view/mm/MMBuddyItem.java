package us.zoom.zmsg.view.mm;

import androidx.annotation.Nullable;

import us.zoom.proguard.SectionItem;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/**
 * A buddy as a row of a contacts list: its id in the list is the buddy's jid. A row found by a local search of the
 * list is marked so. In a sectioned list it goes under the first letter of its name and sorts by name.
 */
public class MMBuddyItem extends SectionItem {

    @Nullable
    private final ZmBuddyMetaInfo buddyMetaInfo;
    private boolean searchLocal;

    public MMBuddyItem(@Nullable ZmBuddyMetaInfo buddyMetaInfo) {
        this.buddyMetaInfo = buddyMetaInfo;
    }

    /** The id of the row in the list: the buddy's jid. */
    @Nullable
    public String getItemId() {
        return getBuddyJid();
    }

    @Nullable
    public String getBuddyJid() {
        return buddyMetaInfo == null ? null : buddyMetaInfo.getJid();
    }

    @Nullable
    public String getScreenName() {
        return buddyMetaInfo == null ? null : buddyMetaInfo.getScreenName();
    }

    @Nullable
    public String getEmail() {
        return buddyMetaInfo == null ? null : buddyMetaInfo.getAccountEmail();
    }

    public boolean isSearchLocal() {
        return searchLocal;
    }

    public void setSearchLocal(boolean searchLocal) {
        this.searchLocal = searchLocal;
    }

    @Nullable
    @Override
    public String getSectionName() {
        String name = getScreenName();
        return name == null || name.isEmpty() ? null : name.substring(0, 1).toUpperCase();
    }

    @Nullable
    @Override
    public String getSortKey() {
        return getScreenName();
    }
}
