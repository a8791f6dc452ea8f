/*
 * Defers meeting reminder pushes until the meeting list has been refreshed. execute only stores
 * the push data, and the constructor registers the instance as a meeting manager listener on the
 * PTUI singleton. The meeting-detail, calendar-event and meeting-list callbacks all run
 * handleMeetingListLoadDone. That method reads the stored data, resolves the meeting number, and
 * adds the meeting to or removes it from ScheduledMeetingMgr according to the action.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.Map;

import us.zoom.proguard.DeviceUtils;
import us.zoom.proguard.LogFields;
import us.zoom.proguard.LogFormatter;
import us.zoom.proguard.LogMessageFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ProcessUtils;
import us.zoom.proguard.ScheduleUtil;
import us.zoom.proguard.ScheduledMeetingMgr;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.videomeetings.R;

public class ZMPushReminderStrategy extends ZMPushBaseStrategy implements PTUI.IMeetingMgrListener {

    private static final long serialVersionUID = 1L;
    private static final String TAG = "ZMPushReminderStrategy";

    /**
     * Latest reminder push data, written by execute and read by handleMeetingListLoadDone. It is
     * not cleared here, so each later list callback applies the same push again until a newer push
     * replaces it.
     */
    private Map<String, String> mLastData;

    /**
     * Because registration happens in the constructor, the callbacks reach this instance as soon
     * as it is built, with no further setup call.
     */
    public ZMPushReminderStrategy() {
        PTUI.getInstance().addMeetingMgrListener(this);
    }

    /**
     * Acts only when DeviceUtils.isGoogleDevice is true, push data has been stored and meeting
     * reminders are enabled; otherwise it only logs.
     */
    private void handleMeetingListLoadDone() {
        if (!DeviceUtils.isGoogleDevice()) {
            Logger2.log(TAG, ",onMeetingListLoadDone not google device");
            return;
        }

        ProcessUtils.logProcess("onMeetingListLoadDone");

        Logger2.log(TAG, ",onMeetingListLoadDone ZMScheduleUtil.isMeetingReminderEnabled()=="
                + ScheduleUtil.isMeetingReminderEnabled());

        if (mLastData != null && ScheduleUtil.isMeetingReminderEnabled()) {
            String occurrenceTimeStr = mLastData.get("occurrenceTime");
            String originMeetingNumberStr = mLastData.get("originMeetingNumber");
            String meetingNumberStr = mLastData.get("meetingNumber");
            String meetingMasterEventId = mLastData.get("meetingMasterEventId");
            String action = mLastData.get("action");
            Logger2.log(TAG, LogFields.appendFields(
                    LogMessageFormatter.concat(
                            ",onMeetingListLoadDone"
                                    + " occurrenceTime==",
                            occurrenceTimeStr,
                            ",originMeetingNumber==",
                            originMeetingNumberStr,
                            ",meetingNumber=="),
                    meetingNumberStr,
                    ",meetingMasterEventId==",
                    meetingMasterEventId,
                    ",action==").append(action).toString());

            // Zero remains as the value whenever a field is absent or cannot be parsed.
            long meetingNumber = 0;
            long occurrenceTime = 0;
            try {
                // The origin meeting number wins when present and non-zero: for
                // originMeetingNumber "0" and meetingNumber "123" the result is 123. A null
                // meetingNumber or a non-numeric value throws into the empty catch, leaving every
                // field not yet assigned at 0.
                if (!StringUtil.isEmpty(originMeetingNumberStr) && Long.parseLong(originMeetingNumberStr) != 0) {
                    meetingNumber = Long.parseLong(originMeetingNumberStr);
                } else {
                    meetingNumber = Long.parseLong(meetingNumberStr);
                }
                if (!StringUtil.isEmpty(occurrenceTimeStr)) {
                    occurrenceTime = Long.parseLong(occurrenceTimeStr);
                }
            } catch (Exception ignored1) {
            }

            // The action text is compared with localized string resources. Add and edit both look
            // the meeting up and store it, while an action matching none of the three strings does
            // nothing.
            if (StringUtil.isSameContent(action,
                    VideoBoxApplication.getNonNullInstance().getString(R.string.zm_meeting_reminder_add_756680)) ||
                    StringUtil.isSameContent(action,
                            VideoBoxApplication.getNonNullInstance()
                                    .getString(R.string.zm_meeting_reminder_edit_756680))) {

                Logger2.log(TAG, LogFormatter.format(",onMeetingListLoadDone realNum==", meetingNumber));

                // The lookup uses the number, the occurrence time and the master event id; a null
                // result means nothing is added.
                ScheduledMeetingItem meeting =
                        ScheduleUtil.findMeeting(meetingNumber, occurrenceTime, meetingMasterEventId);
                if (meeting != null) {
                    Logger2.log(TAG, StringBuilderFactory.create(",onMeetingListLoadDone item.getTopic==")
                            .append(meeting.getTopic())
                            .append(",item.getMeetingNo==")
                            .append(meeting.getMeetingNo())
                            .toString());

                    ScheduledMeetingMgr.getInstance().addMeeting(meeting);
                }
            } else if (StringUtil.isSameContent(action,
                    VideoBoxApplication.getNonNullInstance().getString(R.string.zm_meeting_reminder_delete_756680))) {
                Logger2.log(TAG, ",onMeetingListLoadDone delete");
                // Deletion goes by meeting number alone, so occurrenceTime and the event id play
                // no part on this path.
                ScheduledMeetingMgr.getInstance().removeMeeting(meetingNumber);
            }
        }
    }

    @Override
    public void execute(Context context, Map<String, String> data, RemoteMessage remoteMessage) {
        // Only stores the data; the work happens later, when one of the list callbacks fires.
        mLastData = data;
    }

    @Override
    public String getServerPushTag() {
        return "meetingReminder";
    }

    /**
     * These listener callbacks have no effect in this strategy.
     */
    @Override
    public void onStartFailBeforeLaunch(int error) {
    }

    @Override
    public void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo,
                                        String hintMessage) {
    }

    @Override
    public void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo,
                                      String hintMessage) {
    }

    @Override
    public void onDeleteMeetingResult(int mMeetingNumber) {

    }

    /**
     * This callback and the two below share the same handler and ignore their error code and jid.
     */
    @Override
    public void onGetMeetingDetailResult(String jid, int error) {

        handleMeetingListLoadDone();
    }

    @Override
    public void onListCalendarEventsResult(int error) {

        handleMeetingListLoadDone();
    }

    @Override
    public void onListMeetingResult(int error) {

        handleMeetingListLoadDone();
    }

    @Override
    public void onPMIEvent(final int type,
                           final int result,
                           final MeetingInfoProtos.MeetingInfoProto meetingInfoProto,
                           String extendInfo) {

    }

    /**
     * Always returns true after logging it.
     */
    @Override
    public boolean isNeedRecoveryToAutoLogin() {
        ZMFirebaseMessagingService.logger.debug(TAG, "isNeedRecoveryToAutoLogin=true");
        return true;
    }
}
