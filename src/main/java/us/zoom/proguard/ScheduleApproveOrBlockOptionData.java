package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;

/** The state of the option that allows or blocks joining from regions. */
public class ScheduleApproveOrBlockOptionData extends ScheduleSelectOptionData {

    private final ApproveOrBlockRegionsOptionParcelItem regionsItem = new ApproveOrBlockRegionsOptionParcelItem();

    public ApproveOrBlockRegionsOptionParcelItem getRegionsItem() {
        return regionsItem;
    }
}
