/*
 * Recent-contacts entry for a select-contacts list: it reports SORT_NONE for both item and section
 * sorting and hides section headers, so no alphabetical grouping is applied to these entries.
 */
package us.zoom.zimmsg.contacts;

import us.zoom.uicommon.widget.recyclerview.SortMode;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class MMSelectRecentContactsListItem extends MMSelectContactsListItem {

    public MMSelectRecentContactsListItem(ZmBuddyMetaInfo item) {
        super(item);
    }

    @Override
    public SortMode getSectionSortMode() {
        return SortMode.SORT_NONE;
    }

    @Override
    public boolean showSectionHeader() {
        return false;
    }

    @Override
    public SortMode getSortMode() {
        return SortMode.SORT_NONE;
    }
}
