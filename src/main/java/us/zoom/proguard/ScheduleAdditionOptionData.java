/*
 * Holds the selection of the additional data-center regions option; it starts from a newly
 * constructed item, so the getter returns an item before any is set.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

/** The state of the additional data-center regions option. */
public class ScheduleAdditionOptionData extends ScheduleSelectOptionData {

    private DataRegionsParcelItem dataRegionsItem = new DataRegionsParcelItem();

    public DataRegionsParcelItem getDataRegionsItem() {
        return dataRegionsItem;
    }

    public void setDataRegionsItem(DataRegionsParcelItem item) {
        dataRegionsItem = item;
    }
}
