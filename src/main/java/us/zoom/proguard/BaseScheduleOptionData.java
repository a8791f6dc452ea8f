package us.zoom.proguard;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.io.Serializable;

/**
 * The state of one option of the schedule form (a check box or a choice): which option it is, the meeting it is
 * for (from the view model), whether it is shown and can be changed, and what the option's attributes in the form's
 * layout say it depends on. The option views keep it across a configuration change (it is saved whole).
 */
public abstract class BaseScheduleOptionData implements Parcelable, Serializable, ScheduleOptionItem {

    private int optionType = -1;
    private String meetingNo;
    private boolean pmi;
    private transient ScheduledMeetingItem currentMeeting;
    private boolean cmcChecked;
    private String hostId;
    private boolean recurring;
    private boolean specialMeeting;
    private boolean e2eOn;
    private boolean altHostSelected;
    private boolean autoAddParticipantsBlocked;
    private boolean focusModeAllowed;

    private boolean needCheckPmi;
    private boolean controlByAdvance;
    private boolean controlByE2e;
    private boolean controlByPmi;

    private boolean hasDescriptionPanel;
    private String description = "";
    private boolean descriptionVisible;

    private boolean enable = true;
    private boolean visible = true;
    private boolean editable = true;
    private boolean checked;

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public int getOptionIndex() {
        return optionType;
    }

    public void setMeetingNo(String meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getMeetingId() {
        return meetingNo;
    }

    public void setPmi(boolean pmi) {
        this.pmi = pmi;
    }

    public void setUsePmi(boolean usePmi) {
        this.pmi = usePmi;
    }

    /** Whether the meeting uses the personal meeting ID. */
    public boolean isUsePmi() {
        return pmi;
    }

    /** Where the meeting's details are read from: the personal meeting (true) or the meeting itself. */
    public boolean getMeetingSource() {
        return pmi;
    }

    public void setCurrentMeeting(ScheduledMeetingItem meeting) {
        this.currentMeeting = meeting;
    }

    /** The meeting being edited, or the personal meeting; null for a new meeting. */
    public ScheduledMeetingItem getMeetingItem() {
        return currentMeeting;
    }

    /** A meeting that exists already is being edited. */
    public boolean isEditMeeting() {
        return currentMeeting != null;
    }

    /** Continuous meeting chat is on for the meeting. */
    public void setEnablePmc(boolean enablePmc) {
        this.cmcChecked = enablePmc;
    }

    public void setCmcChecked(boolean cmcChecked) {
        this.cmcChecked = cmcChecked;
    }

    public boolean isCmcChecked() {
        return cmcChecked;
    }

    /** The user the meeting is scheduled for; null for the signed-in user. */
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    /** The user whose settings apply to the option; null for the signed-in user. */
    public String getUserId() {
        return hostId;
    }

    /** What the option's visibility depends on, for the user it applies to. */
    public String getStatus() {
        return hostId;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public void setSpecialMeeting(boolean specialMeeting) {
        this.specialMeeting = specialMeeting;
    }

    /** The meeting's advanced (special) setting is on and decides this option. */
    public boolean isAdvancedOptionOn() {
        return controlByAdvance && specialMeeting;
    }

    public void setE2eOn(boolean e2eOn) {
        this.e2eOn = e2eOn;
    }

    public void setAltHostSelected(boolean altHostSelected) {
        this.altHostSelected = altHostSelected;
    }

    public boolean isAltHostSelected() {
        return altHostSelected;
    }

    public void setAutoAddParticipantsBlocked(boolean blocked) {
        this.autoAddParticipantsBlocked = blocked;
    }

    public boolean isAutoAddParticipantsBlocked() {
        return autoAddParticipantsBlocked;
    }

    public void setFocusModeAllowed(boolean focusModeAllowed) {
        this.focusModeAllowed = focusModeAllowed;
    }

    public boolean isFocusModeAllowed() {
        return focusModeAllowed;
    }

    /** The account has no paid plan (a Basic user): its options are fewer. */
    public boolean isBasicUser() {
        return !ZmPTApp.getInstance().getLoginApp().isPaidUser();
    }

    public void setNeedCheckPmi(boolean needCheckPmi) {
        this.needCheckPmi = needCheckPmi;
    }

    public void setNeedCheckPMI(boolean needCheckPmi) {
        setNeedCheckPmi(needCheckPmi);
    }

    public void setControlByAdvance(boolean controlByAdvance) {
        this.controlByAdvance = controlByAdvance;
    }

    public boolean isControlByAdvance() {
        return controlByAdvance;
    }

    public void setControlByE2e(boolean controlByE2e) {
        this.controlByE2e = controlByE2e;
    }

    public boolean isControlByE2e() {
        return controlByE2e;
    }

    public void setControlByPmi(boolean controlByPmi) {
        this.controlByPmi = controlByPmi;
    }

    public void setControlByPMI(boolean controlByPmi) {
        setControlByPmi(controlByPmi);
    }

    public boolean isControlByPMI() {
        return controlByPmi;
    }

    /** Whether the meeting's recurrence turns the option on and off. */
    public boolean isControlByRecurring() {
        return false;
    }

    /** The option of a personal meeting tells the view model when it is checked (the personal meeting then changes). */
    public boolean isSyncCheckToModel() {
        return pmi && needCheckPmi;
    }

    /** The option of a personal meeting is compared with the personal meeting when the settings change. */
    public boolean isSyncOnSettingChanged() {
        return pmi && needCheckPmi;
    }

    public void setHasDescriptionPanel(boolean hasDescriptionPanel) {
        this.hasDescriptionPanel = hasDescriptionPanel;
    }

    public boolean hasDescriptionPanel() {
        return hasDescriptionPanel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescriptionVisible(boolean descriptionVisible) {
        this.descriptionVisible = descriptionVisible;
    }

    public boolean isDescriptionVisible() {
        return descriptionVisible;
    }

    public boolean isShowDescription() {
        return descriptionVisible;
    }

    /** Whether the option may apply at all now (the meeting's recurrence and end-to-end encryption decide it). */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAvailable() {
        return enable && !(controlByE2e && e2eOn);
    }

    public boolean isOptionAvailable() {
        return isAvailable();
    }

    public void setShown(boolean visible) {
        this.visible = visible;
    }

    public boolean isShown() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setOptionVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isOptionVisible() {
        return isVisible();
    }

    public void setItemVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEnabled(boolean editable) {
        this.editable = editable;
    }

    public void setOptionEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isOptionEnabled() {
        return editable;
    }

    /** The account locks the option: the user can't change it. */
    public boolean isLocked() {
        return !editable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSwitchOn() {
        return checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BaseScheduleOptionData> CREATOR = new Creator<BaseScheduleOptionData>() {
        @Override
        public BaseScheduleOptionData createFromParcel(Parcel in) {
            return (BaseScheduleOptionData) in.readSerializable();
        }

        @Override
        public BaseScheduleOptionData[] newArray(int size) {
            return new BaseScheduleOptionData[size];
        }
    };
}
