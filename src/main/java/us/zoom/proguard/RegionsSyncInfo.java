package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

/**
 * The regions of a meeting, sent to the view model when one of them changed: the data-center regions and the
 * regions allowed or blocked from joining; {@code approveOrBlock} tells that the data-center regions changed (the
 * approve-or-block option answers their change).
 */
public class RegionsSyncInfo {

    private boolean approveOrBlock;
    private ApproveOrBlockRegionsOptionParcelItem approveOrBlockItem;
    private DataRegionsParcelItem dataRegionsItem;

    public boolean isApproveOrBlock() {
        return approveOrBlock;
    }

    public void setApproveOrBlock(boolean approveOrBlock) {
        this.approveOrBlock = approveOrBlock;
    }

    public ApproveOrBlockRegionsOptionParcelItem getApproveOrBlockItem() {
        return approveOrBlockItem;
    }

    public void setApproveOrBlockItem(ApproveOrBlockRegionsOptionParcelItem approveOrBlockItem) {
        this.approveOrBlockItem = approveOrBlockItem;
    }

    public DataRegionsParcelItem getDataRegionsItem() {
        return dataRegionsItem;
    }

    public void setDataRegionsItem(DataRegionsParcelItem dataRegionsItem) {
        this.dataRegionsItem = dataRegionsItem;
    }
}
