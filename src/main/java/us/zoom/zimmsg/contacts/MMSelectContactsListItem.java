/*
 * Row data for the select-contacts list, wrapping the same ZmBuddyMetaInfo passed to MMBuddyItem.
 * The flags are plain setters and getters filled by whoever builds the list. The sort modes fall
 * back to SORT_DEFAULT when none is forced. isBlockedByIB looks the buddy up in the messenger on
 * each call rather than caching it.
 */
package us.zoom.zimmsg.contacts;

import androidx.annotation.Nullable;

import us.zoom.proguard.MessengerInstance;
import us.zoom.uicommon.widget.recyclerview.SortMode;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMBuddyItem;

/**
 * A contact as a row of the select-contacts list: checked or not, disabled (can't be changed), already a member or
 * pending in the channel, with a note shown under the name; rows sort by name in sections unless told otherwise.
 */
public class MMSelectContactsListItem extends MMBuddyItem {

    /**
     * The same object that was handed to the superclass, kept so the row can read its account
     * status.
     */
    @Nullable
    private final ZmBuddyMetaInfo addrBookItem;
    /**
     * Rows show their section header unless this is turned off.
     */
    private boolean forceShowHeader = true;
    @Nullable
    private SortMode forceSectSortMode;
    @Nullable
    private SortMode forceSortMode;
    private boolean pendingContact;
    private boolean contactAlreadyMember;
    private boolean showNotes;
    @Nullable
    private String note;
    private boolean includeExternal = true;
    private boolean disable;
    private boolean checked;

    public MMSelectContactsListItem(@Nullable ZmBuddyMetaInfo item) {
        super(item);
        this.addrBookItem = item;
    }

    @Nullable
    public ZmBuddyMetaInfo getAddrBookItem() {
        return addrBookItem;
    }

    public SortMode getSectionSortMode() {
        // Returns SORT_DEFAULT when no section sort mode was forced, including after a reset to
        // null.
        return forceSectSortMode != null ? forceSectSortMode : SortMode.SORT_DEFAULT;
    }

    public boolean showSectionHeader() {
        return forceShowHeader;
    }

    public SortMode getSortMode() {
        // Returns SORT_DEFAULT when no sort mode was forced.
        return forceSortMode != null ? forceSortMode : SortMode.SORT_DEFAULT;
    }

    public void setForceShowHeader(boolean forceShowHeader) {
        this.forceShowHeader = forceShowHeader;
    }

    public void setForceSectSortMode(@Nullable SortMode mode) {
        this.forceSectSortMode = mode;
    }

    public void setForceSortMode(@Nullable SortMode mode) {
        this.forceSortMode = mode;
    }

    public boolean isPendingContact() {
        return pendingContact;
    }

    public void setPendingContact(boolean pendingContact) {
        this.pendingContact = pendingContact;
    }

    public boolean isContactAlreadyMember() {
        return contactAlreadyMember;
    }

    public void setContactAlreadyMember(boolean contactAlreadyMember) {
        this.contactAlreadyMember = contactAlreadyMember;
    }

    public boolean isShowNotes() {
        return showNotes;
    }

    public void setShowNotes(boolean showNotes) {
        this.showNotes = showNotes;
    }

    @Nullable
    public String getNote() {
        return note;
    }

    public void setNote(@Nullable String note) {
        this.note = note;
    }

    public void setIncludeExternal(boolean includeExternal) {
        this.includeExternal = includeExternal;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

    /** The contact's account is no longer active (status other than 0). */
    public boolean isDeactivated() {
        // A row without meta info is never counted as deactivated.
        return addrBookItem != null && addrBookItem.getAccountStatus() != 0;
    }

    /** An information barrier keeps me from chatting with the contact. */
    public boolean isBlockedByIB(@Nullable MessengerInstance messenger) {
        // Returns false when there is no messenger, or when no buddy with this jid is found.
        ZoomMessenger zoomMessenger = messenger == null ? null : messenger.getZoomMessenger();
        ZoomBuddy buddy = zoomMessenger == null ? null : zoomMessenger.getBuddyWithJID(getBuddyJid());
        return buddy != null && buddy.isIMBlockedByIB();
    }
}
