package us.zoom.proguard;

import android.widget.ScrollView;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;

/**
 * The regions of a meeting after one of them changed, for the audio option to check its dial-in countries against:
 * the data-center regions, the regions allowed or blocked from joining, whether the data-center regions changed, and
 * the form's scroll view (to show the option after the warning).
 */
public class RegionConflictResult {

    private final DataRegionsParcelItem dataRegionsItem;
    private final ApproveOrBlockRegionsOptionParcelItem countryFilterItem;
    private final boolean dcRegionConflict;
    private final ScrollView scrollView;

    public RegionConflictResult(DataRegionsParcelItem dataRegionsItem,
                                ApproveOrBlockRegionsOptionParcelItem countryFilterItem, boolean dcRegionConflict,
                                ScrollView scrollView) {
        this.dataRegionsItem = dataRegionsItem;
        this.countryFilterItem = countryFilterItem;
        this.dcRegionConflict = dcRegionConflict;
        this.scrollView = scrollView;
    }

    public DataRegionsParcelItem getDataRegionsItem() {
        return dataRegionsItem;
    }

    public ApproveOrBlockRegionsOptionParcelItem getCountryFilterItem() {
        return countryFilterItem;
    }

    public boolean isDcRegionConflict() {
        return dcRegionConflict;
    }

    public ScrollView getScrollView() {
        return scrollView;
    }
}
