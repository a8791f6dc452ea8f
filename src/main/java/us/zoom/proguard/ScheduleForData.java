package us.zoom.proguard;

/**
 * The state of the "schedule for" option: the user the meeting is scheduled for (id, name, email, label; no id for
 * myself), the menu entry chosen, and whether alternative hosts may be chosen for that user's meeting.
 */
public class ScheduleForData extends ScheduleSelectOptionData {

    private String scheduleForId;
    private String scheduleForName;
    private String scheduleForEmail;
    private String scheduleForLabel;
    private transient ScheduleForItem scheduleForItem;
    private boolean allowAltHost = true;
    private boolean altHostChecked;
    private boolean updatePending;
    private boolean ready;

    public String getScheduleForId() {
        return scheduleForId;
    }

    public void setScheduleForId(String scheduleForId) {
        this.scheduleForId = scheduleForId;
    }

    public String getScheduleForName() {
        return scheduleForName;
    }

    /** The name shows as the option's value. */
    public void setScheduleForName(String scheduleForName) {
        this.scheduleForName = scheduleForName;
        setActionText(scheduleForName);
    }

    public String getScheduleForEmail() {
        return scheduleForEmail;
    }

    public void setScheduleForEmail(String scheduleForEmail) {
        this.scheduleForEmail = scheduleForEmail;
    }

    public void setScheduleForLabel(String scheduleForLabel) {
        this.scheduleForLabel = scheduleForLabel;
    }

    public ScheduleForItem getScheduleForItem() {
        return scheduleForItem;
    }

    public void setScheduleForItem(ScheduleForItem item) {
        scheduleForItem = item;
    }

    public boolean isAllowAltHost() {
        return allowAltHost;
    }

    public void setAllowAltHost(boolean allowAltHost) {
        this.allowAltHost = allowAltHost;
    }

    public void setAltHostChecked(boolean altHostChecked) {
        this.altHostChecked = altHostChecked;
    }

    public boolean isUpdatePending() {
        return updatePending;
    }

    public void setUpdatePending(boolean updatePending) {
        this.updatePending = updatePending;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
