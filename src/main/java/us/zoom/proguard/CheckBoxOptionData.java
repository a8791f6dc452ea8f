package us.zoom.proguard;

import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.view.schedule.ZmScheduleViewModel;

/** The state of a check-box option of the schedule form (host video, Q&A, watermark, auto-recording, ...). */
public class CheckBoxOptionData extends BaseScheduleOptionData {

    private boolean desControlByChk = true;
    private boolean resetByTemplate;
    private boolean controlByUserType;
    private boolean controlByAltHost;
    private boolean waterMarkEnabled;

    /** The description under the option shows only while the option is checked. */
    public void setDesControlByChk(boolean desControlByChk) {
        this.desControlByChk = desControlByChk;
    }

    public boolean isDesControlByChk() {
        return desControlByChk;
    }

    /** Choosing a meeting template sets the option. */
    public void setResetByTemplate(boolean resetByTemplate) {
        this.resetByTemplate = resetByTemplate;
    }

    public boolean isResetByTemplate() {
        return resetByTemplate;
    }

    /** The type of the user the meeting is for (basic or paid) decides the option. */
    public void setControlByUserType(boolean controlByUserType) {
        this.controlByUserType = controlByUserType;
    }

    public boolean isControlByUserType() {
        return controlByUserType;
    }

    /** Choosing alternative hosts decides the option. */
    public void setControlByAltHost(boolean controlByAltHost) {
        this.controlByAltHost = controlByAltHost;
    }

    /** The watermark options follow whether a watermark is allowed for the meeting. */
    public boolean isControlByWaterMark() {
        return getOptionType() == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()
                || getOptionType() == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal();
    }

    public void setWaterMarkEnabled(boolean waterMarkEnabled) {
        this.waterMarkEnabled = waterMarkEnabled;
    }

    public boolean isWaterMarkEnabled() {
        return waterMarkEnabled;
    }

    /** The account lets the user add meetings to a Google calendar. */
    public boolean isGoogleCalendarEnabled() {
        PTUserProfile profile = UserProfileProvider.getUserProfile();
        return profile != null && profile.isGoogleCalendarEnabled();
    }
}
