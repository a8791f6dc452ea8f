package us.zoom.proguard;

/**
 * The state of the recording-location option (0 the local computer, 1 the cloud, -1 none): shown while automatic
 * recording is on, and then written into the meeting.
 */
public class RecordLocationData extends ScheduleSelectOptionData implements RecordLocationOptionItem {

    private static final int RECORD_NONE = -1;
    private static final int RECORD_LOCAL = 0;

    private int recordOption = RECORD_NONE;
    private int defaultRecordOption = RECORD_NONE;
    private boolean autoRecordEnabled;
    private boolean autoRecordChecked;
    private boolean autoRecordShown;

    public int getRecordOption() {
        return recordOption;
    }

    public void setRecordOption(int recordOption) {
        this.recordOption = recordOption;
    }

    public void setRecordLabel(String label) {
        setActionText(label);
    }

    /** The location the user's settings give a meeting. */
    public void setDefaultRecordOption(int defaultRecordOption) {
        this.defaultRecordOption = defaultRecordOption;
    }

    /** The user may turn automatic recording on and off. */
    public void setAutoRecordEnabled(boolean enabled) {
        autoRecordEnabled = enabled;
    }

    public void setAutoRecordChecked(boolean checked) {
        autoRecordChecked = checked;
    }

    /** Automatic recording is on, so the location applies. */
    public void setAutoRecordShown(boolean shown) {
        autoRecordShown = shown;
    }

    public boolean isAutoRecordShown() {
        return autoRecordShown;
    }

    public boolean isAutoRecordAvailable() {
        return autoRecordShown && recordOption != RECORD_NONE;
    }

    public boolean isRecordLocationAvailable() {
        return isAutoRecordAvailable();
    }

    public boolean isLocalAutoRecording() {
        return recordOption == RECORD_LOCAL;
    }

    @Override
    public boolean isVisible() {
        return super.isVisible() && isAutoRecordAvailable();
    }

    @Override
    public int getSelectedLocation() {
        return recordOption;
    }

    @Override
    public int getOriginalLocation() {
        return defaultRecordOption;
    }
}
