/*
 * Holds one row of a meeting list as plain fields and converts it to and from the core's
 * MeetingInfoProto. fromMeetingInfo fills the meeting fields from a proto and toMeetingInfo builds
 * a proto back from them. fromMeetingItem copies every field, including the row-only ones
 * (occurrence copy, date label, host-by-label) that neither proto conversion reads or writes.
 * getRealStartTime and the two recurring checks derive their answers from several fields at once.
 * zoomRepeatTypeToNativeRepeatType maps a stored repeat type to the calendar-file enum.
 */
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.utils.ZmMimeTypeUtils;

/**
 * A meeting shown in the meeting list and the schedule screens: a cloud meeting or calendar event read from a
 * {@link MeetingInfoProtos.MeetingInfoProto}, a copy of one occurrence of a recurring meeting, or one of the
 * list's own rows (a date label, the "host: everyone" row, the "add calendar" row).
 * Times are in milliseconds since the epoch; the duration is in minutes.
 */
public class ScheduledMeetingItem {

    /** The extended meeting type of the list's "add calendar" row. */
    private static final int EXTEND_MEETING_TYPE_ADD_CALENDAR = -1;
    /** A recurring meeting scheduled as a series of occurrences. */
    private static final int RECURRING_TYPE_NEW = 1;

    /** The repeat types of a recurring meeting; 0 is a recurring meeting with no fixed time. */
    private static final int REPEAT_TYPE_NONE = 0;
    /**
     * Values 1 to 5 are the only repeat types that zoomRepeatTypeToNativeRepeatType maps to a real
     * repetition; 0 and every other value come out as NONE.
     */
    private static final int REPEAT_TYPE_DAILY = 1;
    private static final int REPEAT_TYPE_WEEKLY = 2;
    private static final int REPEAT_TYPE_BIWEEKLY = 3;
    private static final int REPEAT_TYPE_MONTHLY = 4;
    private static final int REPEAT_TYPE_YEARLY = 5;

    /**
     * Stays 0 for a row made by the constructor or createAddCalendarItem, and is sent unchanged as
     * the proto's meeting number.
     */
    private long meetingNo;
    /**
     * Stays null unless read from a proto or copied; toMeetingInfo then leaves the proto's id
     * unset.
     */
    private String id;
    private String topic;
    private String password;
    private String hostId;
    /**
     * Start of the meeting or series; an occurrence copy keeps this value and shows
     * mRecCopyStartTime instead, through getRealStartTime.
     */
    private long startTime;
    private int duration;
    /**
     * True only when the proto type is REPEAT; toMeetingInfo writes back REPEAT or NORMAL, so any
     * other proto type read in comes back as NORMAL.
     */
    private boolean isRecurring;
    /**
     * Compared only with RECURRING_TYPE_NEW, which splits recurring meetings into the new and
     * normal kinds.
     */
    private int recurringType;
    private int repeatType;
    /**
     * In milliseconds, as NewRecurrenceRule divides it by 1000 to report seconds.
     */
    private long repeatEndTime;
    /**
     * Holds EXTEND_MEETING_TYPE_ADD_CALENDAR for the add-calendar row; a meeting read from a proto
     * takes the proto's value.
     */
    private int extendMeetingType;
    private String joinMeetingUrl;
    private String personalLink;
    private String invitationEmailContentWithTime;
    /**
     * Null for an item not read from a proto or given a list through setInviteesList;
     * toMeetingInfo then adds no invitees.
     */
    private List<String> inviteesList;

    private boolean canJoinBeforeHost;
    /**
     * Read from and written back as the proto's join-before-host prior time.
     */
    private int jbhTime;
    private boolean hostVideoOff;
    private boolean attendeeVideoOff;
    private boolean usePmiAsMeetingID;
    private boolean isDisablePMIMeeting;
    private boolean enablePMC;
    private boolean enableMeetingQA;
    private boolean cnMeetingOn;
    private boolean enableAutoMeetingSummary;
    private boolean enableAutoMeetingQuery;
    private boolean enableInternalMeeting;
    private boolean enableCMCAutoAddExternalUsers;
    private boolean enableCMCAutoAddParticipants;
    private boolean enableLanguageInterpretation;
    private boolean mIsEnableSignLangInterpretation;
    private boolean mIsEnableUnmuteAll;
    private boolean mIsEnableAudioWaterMark;
    private boolean mIsEnableWaterMark;
    private boolean mIsEnableFoucsMode;
    private boolean mIsEnableMeetingToPublic;
    private boolean mIsEnableAltHostLaunchPoll;
    private boolean mIsEnableLocalRecording;
    private boolean mIsEnableCloudRecording;

    private boolean mIsAllDayEvent;
    private boolean mIsCanViewDetail;
    private boolean mIsCanStartMeetingForMySelf;
    private boolean mIsZoomMeeting;
    private boolean mIsWebinar;
    private boolean mIsWebRecurrenceMeeting;
    private boolean mIsEventDirectMeeting;
    private boolean mIsEventSummitConference;
    private int mOnZoomCalendarEventType;
    private int mPrivateEventCalendarType;
    private String zoomEventsStatusId;
    private boolean isZoomEventsSessionOrLobby;

    /**
     * Set only through setmIsRecCopy or by fromMeetingItem; like the three label fields below, the
     * proto conversions never touch it.
     */
    private boolean mIsRecCopy;
    /**
     * Read only when mIsRecCopy is true; 0 until setmRecCopyStartTime is called.
     */
    private long mRecCopyStartTime;
    private boolean mIsLabel;
    private String mLabel;
    private boolean isHostByLabel;

    /**
     * Leaves every field at its Java default: numbers 0, flags false, strings and the invitee list
     * null.
     */
    public ScheduledMeetingItem() {
    }

    /** The meeting that {@code meetingInfo} describes. */
    public static ScheduledMeetingItem fromMeetingInfo(MeetingInfoProtos.MeetingInfoProto meetingInfo) {
        // Fields the proto does not carry (occurrence copy, label, host-by-label) keep the
        // constructor's defaults.
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = meetingInfo.getMeetingNumber();
        item.id = meetingInfo.getId();
        item.topic = meetingInfo.getTopic();
        item.password = meetingInfo.getPassword();
        item.hostId = meetingInfo.getMeetingHostID();
        item.startTime = meetingInfo.getStartTime();
        item.duration = meetingInfo.getDuration();
        item.isRecurring = meetingInfo.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT;
        item.recurringType = meetingInfo.getRecurringType();
        item.repeatType = meetingInfo.getRepeatType();
        item.repeatEndTime = meetingInfo.getRepeatEndTime();
        item.extendMeetingType = meetingInfo.getExtendMeetingType();
        item.joinMeetingUrl = meetingInfo.getJoinMeetingUrl();
        item.personalLink = meetingInfo.getPersonalLink();
        item.invitationEmailContentWithTime = meetingInfo.getInvitationEmailContentWithTime();
        // The invitees go into a new ArrayList, so the item owns a list separate from the
        // message's and changes to one never show in the other.
        item.inviteesList = new ArrayList<>(meetingInfo.getInviteesList());
        item.canJoinBeforeHost = meetingInfo.getCanJoinBeforeHost();
        item.jbhTime = meetingInfo.getJbhPriorTime();
        item.hostVideoOff = meetingInfo.getHostVideoOff();
        item.attendeeVideoOff = meetingInfo.getAttendeeVideoOff();
        item.usePmiAsMeetingID = meetingInfo.getUsePmiAsMeetingID();
        item.isDisablePMIMeeting = meetingInfo.getIsDisablePmiMeeting();
        item.enablePMC = meetingInfo.getIsEnablePersistentMeetingChat();
        item.enableMeetingQA = meetingInfo.getIsEnableMeetingQA();
        item.cnMeetingOn = meetingInfo.getIsCnMeeting();
        item.enableAutoMeetingSummary = meetingInfo.getIsEnableAutoMeetingSummary();
        item.enableAutoMeetingQuery = meetingInfo.getIsEnableAutoMeetingQuery();
        item.enableInternalMeeting = meetingInfo.getIsEnableInternalMeeting();
        item.enableCMCAutoAddExternalUsers = meetingInfo.getIsEnableCMCAutoAddExternalUsers();
        item.enableCMCAutoAddParticipants = meetingInfo.getIsEnableCMCAutoAddParticipants();
        item.enableLanguageInterpretation = meetingInfo.getIsEnableLanguageInterpretation();
        item.mIsEnableSignLangInterpretation = meetingInfo.getIsEnableSignLangInterpretation();
        item.mIsEnableUnmuteAll = meetingInfo.getIsEnableUnmuteAll();
        item.mIsEnableAudioWaterMark = meetingInfo.getIsEnableAudioWatermark();
        item.mIsEnableWaterMark = meetingInfo.getIsEnableWatermark();
        item.mIsEnableFoucsMode = meetingInfo.getIsEnableFocuMode();
        item.mIsEnableMeetingToPublic = meetingInfo.getIsEnableMeetingToPublic();
        item.mIsEnableAltHostLaunchPoll = meetingInfo.getIsEnableAltHostLaunchPoll();
        item.mIsEnableLocalRecording = meetingInfo.getIsEnableAutoRecordingLocal();
        item.mIsEnableCloudRecording = meetingInfo.getIsEnableAutoRecordingCloud();
        item.mIsAllDayEvent = meetingInfo.getIsAllDayEvent();
        item.mIsCanViewDetail = meetingInfo.getCanViewDetail();
        item.mIsCanStartMeetingForMySelf = meetingInfo.getCanStartMeetingForMySelf();
        item.mIsZoomMeeting = meetingInfo.getIsZoomMeeting();
        item.mIsWebinar = meetingInfo.getIsWebinar();
        item.mIsWebRecurrenceMeeting = meetingInfo.getIsWebRecurrenceMeeting();
        item.mIsEventDirectMeeting = meetingInfo.getIsEventDirectMeeting();
        item.mIsEventSummitConference = meetingInfo.getIsEventSummitConference();
        item.mOnZoomCalendarEventType = meetingInfo.getOnZoomCalendarEventType();
        item.mPrivateEventCalendarType = meetingInfo.getPrivateEventCalendarType();
        item.zoomEventsStatusId = meetingInfo.getZoomEventsStatusId();
        item.isZoomEventsSessionOrLobby = meetingInfo.getIsZoomEventsSessionOrLobby();
        return item;
    }

    /** A copy of {@code source}. */
    public static ScheduledMeetingItem fromMeetingItem(ScheduledMeetingItem source) {
        // Unlike fromMeetingInfo, this also copies the row-only fields, so a copy of a label row
        // or of an occurrence copy stays one.
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = source.meetingNo;
        item.id = source.id;
        item.topic = source.topic;
        item.password = source.password;
        item.hostId = source.hostId;
        item.startTime = source.startTime;
        item.duration = source.duration;
        item.isRecurring = source.isRecurring;
        item.recurringType = source.recurringType;
        item.repeatType = source.repeatType;
        item.repeatEndTime = source.repeatEndTime;
        item.extendMeetingType = source.extendMeetingType;
        item.joinMeetingUrl = source.joinMeetingUrl;
        item.personalLink = source.personalLink;
        item.invitationEmailContentWithTime = source.invitationEmailContentWithTime;
        // Only the invitee list is copied deeply; the strings are shared, being immutable. A null
        // list stays null rather than becoming empty, which toMeetingInfo handles by adding no
        // invitees.
        item.inviteesList = source.inviteesList == null ? null : new ArrayList<>(source.inviteesList);
        item.canJoinBeforeHost = source.canJoinBeforeHost;
        item.jbhTime = source.jbhTime;
        item.hostVideoOff = source.hostVideoOff;
        item.attendeeVideoOff = source.attendeeVideoOff;
        item.usePmiAsMeetingID = source.usePmiAsMeetingID;
        item.isDisablePMIMeeting = source.isDisablePMIMeeting;
        item.enablePMC = source.enablePMC;
        item.enableMeetingQA = source.enableMeetingQA;
        item.cnMeetingOn = source.cnMeetingOn;
        item.enableAutoMeetingSummary = source.enableAutoMeetingSummary;
        item.enableAutoMeetingQuery = source.enableAutoMeetingQuery;
        item.enableInternalMeeting = source.enableInternalMeeting;
        item.enableCMCAutoAddExternalUsers = source.enableCMCAutoAddExternalUsers;
        item.enableCMCAutoAddParticipants = source.enableCMCAutoAddParticipants;
        item.enableLanguageInterpretation = source.enableLanguageInterpretation;
        item.mIsEnableSignLangInterpretation = source.mIsEnableSignLangInterpretation;
        item.mIsEnableUnmuteAll = source.mIsEnableUnmuteAll;
        item.mIsEnableAudioWaterMark = source.mIsEnableAudioWaterMark;
        item.mIsEnableWaterMark = source.mIsEnableWaterMark;
        item.mIsEnableFoucsMode = source.mIsEnableFoucsMode;
        item.mIsEnableMeetingToPublic = source.mIsEnableMeetingToPublic;
        item.mIsEnableAltHostLaunchPoll = source.mIsEnableAltHostLaunchPoll;
        item.mIsEnableLocalRecording = source.mIsEnableLocalRecording;
        item.mIsEnableCloudRecording = source.mIsEnableCloudRecording;
        item.mIsAllDayEvent = source.mIsAllDayEvent;
        item.mIsCanViewDetail = source.mIsCanViewDetail;
        item.mIsCanStartMeetingForMySelf = source.mIsCanStartMeetingForMySelf;
        item.mIsZoomMeeting = source.mIsZoomMeeting;
        item.mIsWebinar = source.mIsWebinar;
        item.mIsWebRecurrenceMeeting = source.mIsWebRecurrenceMeeting;
        item.mIsEventDirectMeeting = source.mIsEventDirectMeeting;
        item.mIsEventSummitConference = source.mIsEventSummitConference;
        item.mOnZoomCalendarEventType = source.mOnZoomCalendarEventType;
        item.mPrivateEventCalendarType = source.mPrivateEventCalendarType;
        item.zoomEventsStatusId = source.zoomEventsStatusId;
        item.isZoomEventsSessionOrLobby = source.isZoomEventsSessionOrLobby;
        item.mIsRecCopy = source.mIsRecCopy;
        item.mRecCopyStartTime = source.mRecCopyStartTime;
        item.mIsLabel = source.mIsLabel;
        item.mLabel = source.mLabel;
        item.isHostByLabel = source.isHostByLabel;
        return item;
    }

    /** The list's "add calendar" row. */
    public static ScheduledMeetingItem createAddCalendarItem() {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        // Only the extended type is set; every other field keeps its constructor default, so the
        // row has no number, topic, start time or invitees.
        item.extendMeetingType = EXTEND_MEETING_TYPE_ADD_CALENDAR;
        return item;
    }

    /** The repeat type of a calendar event (an .ics file) that matches the meeting repeat type {@code repeatType}. */
    public static ZmMimeTypeUtils.EventRepeatType zoomRepeatTypeToNativeRepeatType(int repeatType) {
        // Example: 3 gives BIWEEKLY and 5 gives YEARLY; 0, a negative value or anything above 5
        // falls through to NONE, so an unknown type never throws.
        switch (repeatType) {
            case REPEAT_TYPE_DAILY:
                return ZmMimeTypeUtils.EventRepeatType.DAILY;
            case REPEAT_TYPE_WEEKLY:
                return ZmMimeTypeUtils.EventRepeatType.WEEKLY;
            case REPEAT_TYPE_BIWEEKLY:
                return ZmMimeTypeUtils.EventRepeatType.BIWEEKLY;
            case REPEAT_TYPE_MONTHLY:
                return ZmMimeTypeUtils.EventRepeatType.MONTHLY;
            case REPEAT_TYPE_YEARLY:
                return ZmMimeTypeUtils.EventRepeatType.YEARLY;
            case REPEAT_TYPE_NONE:
            default:
                return ZmMimeTypeUtils.EventRepeatType.NONE;
        }
    }

    /** The meeting as a {@link MeetingInfoProtos.MeetingInfoProto}, for the core. */
    public MeetingInfoProtos.MeetingInfoProto toMeetingInfo() {
        // Number, time and flag fields are always set, even at 0 or false; the string and list
        // fields follow separately because they can be null.
        MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder()
                .setMeetingNumber(meetingNo)
                .setStartTime(startTime)
                .setDuration(duration)
                .setType(isRecurring ? MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT
                        : MeetingInfoProtos.MeetingInfoProto.MeetingType.NORMAL)
                .setRecurringType(recurringType)
                .setRepeatType(repeatType)
                .setRepeatEndTime(repeatEndTime)
                .setExtendMeetingType(extendMeetingType)
                .setCanJoinBeforeHost(canJoinBeforeHost)
                .setJbhPriorTime(jbhTime)
                .setHostVideoOff(hostVideoOff)
                .setAttendeeVideoOff(attendeeVideoOff)
                .setUsePmiAsMeetingID(usePmiAsMeetingID)
                .setIsDisablePmiMeeting(isDisablePMIMeeting)
                .setIsEnablePersistentMeetingChat(enablePMC)
                .setIsEnableMeetingQA(enableMeetingQA)
                .setIsCnMeeting(cnMeetingOn)
                .setIsEnableAutoMeetingSummary(enableAutoMeetingSummary)
                .setIsEnableAutoMeetingQuery(enableAutoMeetingQuery)
                .setIsEnableInternalMeeting(enableInternalMeeting)
                .setIsEnableCMCAutoAddExternalUsers(enableCMCAutoAddExternalUsers)
                .setIsEnableCMCAutoAddParticipants(enableCMCAutoAddParticipants)
                .setIsEnableLanguageInterpretation(enableLanguageInterpretation)
                .setIsEnableSignLangInterpretation(mIsEnableSignLangInterpretation)
                .setIsEnableUnmuteAll(mIsEnableUnmuteAll)
                .setIsEnableAudioWatermark(mIsEnableAudioWaterMark)
                .setIsEnableWatermark(mIsEnableWaterMark)
                .setIsEnableFocuMode(mIsEnableFoucsMode)
                .setIsEnableMeetingToPublic(mIsEnableMeetingToPublic)
                .setIsEnableAltHostLaunchPoll(mIsEnableAltHostLaunchPoll)
                .setIsEnableAutoRecordingLocal(mIsEnableLocalRecording)
                .setIsEnableAutoRecordingCloud(mIsEnableCloudRecording)
                .setIsAllDayEvent(mIsAllDayEvent)
                .setCanViewDetail(mIsCanViewDetail)
                .setCanStartMeetingForMySelf(mIsCanStartMeetingForMySelf)
                .setIsZoomMeeting(mIsZoomMeeting)
                .setIsWebinar(mIsWebinar)
                .setIsWebRecurrenceMeeting(mIsWebRecurrenceMeeting)
                .setIsEventDirectMeeting(mIsEventDirectMeeting)
                .setIsEventSummitConference(mIsEventSummitConference)
                .setOnZoomCalendarEventType(mOnZoomCalendarEventType)
                .setPrivateEventCalendarType(mPrivateEventCalendarType)
                .setIsZoomEventsSessionOrLobby(isZoomEventsSessionOrLobby);
        // Protobuf builder setters throw NullPointerException on null, so each nullable field is
        // set only when present; an absent one keeps the message default.
        if (id != null) {
            builder.setId(id);
        }
        if (topic != null) {
            builder.setTopic(topic);
        }
        if (password != null) {
            builder.setPassword(password);
        }
        if (hostId != null) {
            builder.setMeetingHostID(hostId);
        }
        if (joinMeetingUrl != null) {
            builder.setJoinMeetingUrl(joinMeetingUrl);
        }
        if (personalLink != null) {
            builder.setPersonalLink(personalLink);
        }
        if (invitationEmailContentWithTime != null) {
            builder.setInvitationEmailContentWithTime(invitationEmailContentWithTime);
        }
        // The builder starts with no invitees, so the message holds exactly this item's invitees
        // in the list's order.
        if (inviteesList != null) {
            builder.addAllInvitees(inviteesList);
        }
        if (zoomEventsStatusId != null) {
            builder.setZoomEventsStatusId(zoomEventsStatusId);
        }
        // The message carries none of the occurrence-copy, label or host-by-label fields, so
        // passing it back to fromMeetingInfo gives a plain meeting with those at their defaults.
        return builder.build();
    }

    public long getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(long meetingNo) {
        this.meetingNo = meetingNo;
    }

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /** The meeting's passcode; empty if it has none. */
    public String getPassword() {
        // Null for an item made by the constructor or createAddCalendarItem, since only
        // fromMeetingInfo and fromMeetingItem fill it.
        return password;
    }

    /** The rule of a recurring meeting scheduled as a series of occurrences; null for any other meeting. */
    public NewRecurrenceRule getmNewRecurrenceRule() {
        // A new rule is built on each call from repeatType and repeatEndTime. Example: isRecurring
        // true with recurringType 1 gives a rule; recurringType 0, or a non-recurring meeting,
        // gives null.
        return isNewRecurring() ? new NewRecurrenceRule(repeatType, repeatEndTime) : null;
    }

    public String getHostId() {
        return hostId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        // Changes only startTime; an occurrence copy still reports mRecCopyStartTime from
        // getRealStartTime.
        this.startTime = startTime;
    }

    /** When the shown occurrence starts: the occurrence's time for a copy of one occurrence, else the start time. */
    public long getRealStartTime() {
        // Example: an occurrence copy with startTime 1000 and mRecCopyStartTime 5000 returns 5000;
        // if setmRecCopyStartTime was never called it returns 0, not startTime.
        return mIsRecCopy ? mRecCopyStartTime : startTime;
    }

    /** The duration in minutes. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    /** A recurring meeting scheduled as a series of occurrences. */
    public boolean isNewRecurring() {
        // Exactly one of isNewRecurring and isNormalRecurring holds for a recurring meeting and
        // neither for a single one: recurringType 1 gives new, any other value, say 0 or 2, gives
        // normal.
        return isRecurring && recurringType == RECURRING_TYPE_NEW;
    }

    /** A recurring meeting shown as a whole series, not as one occurrence. */
    public boolean isNormalRecurring() {
        return isRecurring && recurringType != RECURRING_TYPE_NEW;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public long getRepeatEndTime() {
        return repeatEndTime;
    }

    /** 1 for the PMI meeting, a negative value for the list's "add calendar" row. */
    public int getExtendMeetingType() {
        // Equals EXTEND_MEETING_TYPE_ADD_CALENDAR for the row from createAddCalendarItem;
        // otherwise whatever the proto or the copied item held.
        return extendMeetingType;
    }

    public String getJoinMeetingUrl() {
        return joinMeetingUrl;
    }

    public void setJoinMeetingUrl(String joinMeetingUrl) {
        this.joinMeetingUrl = joinMeetingUrl;
    }

    public String getPersonalLink() {
        return personalLink;
    }

    public void setInvitationEmailContentWithTime(String invitationEmailContentWithTime) {
        this.invitationEmailContentWithTime = invitationEmailContentWithTime;
    }

    public void setInviteesList(List<String> inviteesList) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show up in
        // this item and in the next toMeetingInfo.
        this.inviteesList = inviteesList;
    }

    public boolean getCanJoinBeforeHost() {
        return canJoinBeforeHost;
    }

    /** How many minutes before the start participants may join before the host. */
    public int getJbhTime() {
        return jbhTime;
    }

    public boolean isHostVideoOff() {
        return hostVideoOff;
    }

    public boolean isAttendeeVideoOff() {
        return attendeeVideoOff;
    }

    public boolean isUsePmiAsMeetingID() {
        return usePmiAsMeetingID;
    }

    public boolean isDisablePMIMeeting() {
        return isDisablePMIMeeting;
    }

    /** Whether persistent meeting chat is on. */
    public boolean isEnablePMC() {
        return enablePMC;
    }

    public boolean isEnableMeetingQA() {
        return enableMeetingQA;
    }

    public boolean isCnMeetingOn() {
        return cnMeetingOn;
    }

    public boolean isEnableAutoMeetingSummary() {
        return enableAutoMeetingSummary;
    }

    public boolean isEnableAutoMeetingQuery() {
        return enableAutoMeetingQuery;
    }

    public boolean isEnableInternalMeeting() {
        return enableInternalMeeting;
    }

    public boolean isEnableCMCAutoAddExternalUsers() {
        return enableCMCAutoAddExternalUsers;
    }

    public boolean isEnableCMCAutoAddParticipants() {
        return enableCMCAutoAddParticipants;
    }

    public boolean isEnableLanguageInterpretation() {
        return enableLanguageInterpretation;
    }

    public boolean ismIsEnableSignLangInterpretation() {
        return mIsEnableSignLangInterpretation;
    }

    public boolean ismIsEnableUnmuteAll() {
        return mIsEnableUnmuteAll;
    }

    public boolean ismIsEnableAudioWaterMark() {
        return mIsEnableAudioWaterMark;
    }

    public boolean ismIsEnableWaterMark() {
        return mIsEnableWaterMark;
    }

    public boolean ismIsEnableFoucsMode() {
        return mIsEnableFoucsMode;
    }

    public boolean ismIsEnableMeetingToPublic() {
        return mIsEnableMeetingToPublic;
    }

    public boolean ismIsEnableAltHostLaunchPoll() {
        return mIsEnableAltHostLaunchPoll;
    }

    public boolean ismIsEnableLocalRecording() {
        return mIsEnableLocalRecording;
    }

    public boolean ismIsEnableCloudRecording() {
        return mIsEnableCloudRecording;
    }

    public boolean ismIsAllDayEvent() {
        return mIsAllDayEvent;
    }

    public void setmIsAllDayEvent(boolean mIsAllDayEvent) {
        this.mIsAllDayEvent = mIsAllDayEvent;
    }

    /** False for a private calendar event, whose details the user may not see. */
    public boolean ismIsCanViewDetail() {
        return mIsCanViewDetail;
    }

    public boolean ismIsCanStartMeetingForMySelf() {
        return mIsCanStartMeetingForMySelf;
    }

    /** False for a calendar event that is not a meeting of this service. */
    public boolean ismIsZoomMeeting() {
        return mIsZoomMeeting;
    }

    public void setmIsZoomMeeting(boolean mIsZoomMeeting) {
        this.mIsZoomMeeting = mIsZoomMeeting;
    }

    public boolean ismIsWebinar() {
        return mIsWebinar;
    }

    public boolean ismIsWebRecurrenceMeeting() {
        return mIsWebRecurrenceMeeting;
    }

    public boolean ismIsEventDirectMeeting() {
        return mIsEventDirectMeeting;
    }

    public boolean ismIsEventSummitConference() {
        return mIsEventSummitConference;
    }

    public int getmOnZoomCalendarEventType() {
        return mOnZoomCalendarEventType;
    }

    /** The calendar a private event comes from (2 for Google). */
    public int getmPrivateEventCalendarType() {
        return mPrivateEventCalendarType;
    }

    public String getZoomEventsStatusId() {
        return zoomEventsStatusId;
    }

    public boolean isZoomEventsSessionOrLobby() {
        return isZoomEventsSessionOrLobby;
    }

    /** Whether this item is a copy standing for one occurrence of a recurring meeting. */
    public boolean ismIsRecCopy() {
        return mIsRecCopy;
    }

    public void setmIsRecCopy(boolean mIsRecCopy) {
        // Only getRealStartTime reads this flag, so it changes which start time is shown but
        // nothing that toMeetingInfo sends.
        this.mIsRecCopy = mIsRecCopy;
    }

    /** The start of the occurrence a copy stands for. */
    public void setmRecCopyStartTime(long mRecCopyStartTime) {
        this.mRecCopyStartTime = mRecCopyStartTime;
    }

    /** Whether this item is a date label row of the list. */
    public boolean ismIsLabel() {
        return mIsLabel;
    }

    public void setmIsLabel(boolean mIsLabel) {
        // Only a stored flag: nothing here clears the meeting fields, so a label row still carries
        // whatever meeting data it had, and toMeetingInfo ignores the flag.
        this.mIsLabel = mIsLabel;
    }

    public String getmLabel() {
        return mLabel;
    }

    public void setmLabel(String mLabel) {
        this.mLabel = mLabel;
    }

    /** Whether this item is the list's "host: everyone" row. */
    public boolean isHostByLabel() {
        return isHostByLabel;
    }

    public void setIsHostByLabel(boolean isHostByLabel) {
        // Like the label flag, this is never sent by toMeetingInfo and survives only through
        // fromMeetingItem.
        this.isHostByLabel = isHostByLabel;
    }

    @Override
    public String toString() {
        // Prints identity, timing and row-kind fields only; the passcode, host id, links,
        // invitation text, invitees and feature flags are left out. A null string prints as null
        // inside the quotes.
        return "ScheduledMeetingItem{meetingNo=" + meetingNo + ", id='" + id + "', topic='" + topic
                + "', startTime=" + startTime + ", duration=" + duration + ", isRecurring=" + isRecurring
                + ", repeatType=" + repeatType + ", extendMeetingType=" + extendMeetingType
                + ", mIsRecCopy=" + mIsRecCopy + ", mRecCopyStartTime=" + mRecCopyStartTime
                + ", mIsLabel=" + mIsLabel + ", mLabel='" + mLabel + "', isHostByLabel=" + isHostByLabel + "}";
    }

    /** The rule of a series of occurrences: how it repeats and when it ends. */
    public static class NewRecurrenceRule {
        /**
         * Both fields are fixed at construction; the constructor is package-private, so code
         * outside the package gets a rule only through getmNewRecurrenceRule.
         */
        private final int repeatType;
        /**
         * Milliseconds, as stored in the item's repeatEndTime.
         */
        private final long endTime;

        NewRecurrenceRule(int repeatType, long endTime) {
            this.repeatType = repeatType;
            this.endTime = endTime;
        }

        /** When the series ends, in seconds; 0 if it does not end. */
        public long getmRecurrenceRuleEndTime() {
            // Integer division drops the milliseconds: 90500 becomes 90, and any value below 1000
            // becomes 0, the same result as a series with no end.
            return endTime / 1000L;
        }

        @Override
        public String toString() {
            // Prints endTime in milliseconds, unlike the getter, which returns seconds.
            return "NewRecurrenceRule{repeatType=" + repeatType + ", endTime=" + endTime + "}";
        }
    }
}
