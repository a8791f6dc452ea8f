/*
 * Stand-in for the native core's meeting list (com.belrozo.videobox.ptapp.MeetingHelper), served to its natives under
 * Robolectric (listed in robolectric.properties), and for the meeting server behind it: it keeps the user's scheduled
 * meetings in memory (with their passcodes), gives each meeting it schedules the next meeting number, filters the list
 * by host, writes invitations as .ics files, lists the meetings in the order they start, and reports through the code's own sink (PTUI) as the core does: the result of a
 * schedule, then the new list.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTUI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@Implements(className = "com.belrozo.videobox.ptapp.MeetingHelper", isInAndroidSdk = false)
public class ShadowMeetingHelper {

    /** The first meeting number the server gives. */
    private static final long FIRST_MEETING_NUMBER = 81234500001L;

    private static final List<MeetingInfoProtos.MeetingInfoProto> meetings = new ArrayList<>();
    private static long nextMeetingNumber = FIRST_MEETING_NUMBER;
    private static String filterPerson = "";

    /** A meeting exists on the server (scheduled elsewhere, or by someone else): the core lists the meetings anew. */
    public static void addMeeting(MeetingInfoProtos.MeetingInfoProto meeting) {
        meetings.add(meeting);
        post(() -> callPTUI("OnListMeetingResult", ClassParameter.from(int.class, 0)));
    }

    /** A meeting is deleted on the server (on another device): the core lists the meetings anew. */
    public static void deleteMeeting(long meetingNumber) {
        meetings.removeIf(meeting -> meeting.getMeetingNumber() == meetingNumber);
        post(() -> callPTUI("OnListMeetingResult", ClassParameter.from(int.class, 0)));
    }

    /** The meetings the server holds. */
    public static List<MeetingInfoProtos.MeetingInfoProto> getMeetings() {
        return new ArrayList<>(meetings);
    }

    /** The meeting {@code meetingNumber}, or null if the server has none. */
    public static MeetingInfoProtos.MeetingInfoProto findMeeting(long meetingNumber) {
        for (MeetingInfoProtos.MeetingInfoProto meeting : meetings) {
            if (meeting.getMeetingNumber() == meetingNumber) {
                return meeting;
            }
        }
        return null;
    }

    private static List<MeetingInfoProtos.MeetingInfoProto> filtered() {
        List<MeetingInfoProtos.MeetingInfoProto> list = new ArrayList<>();
        for (MeetingInfoProtos.MeetingInfoProto meeting : meetings) {
            if (filterPerson.isEmpty() || filterPerson.equals(meeting.getMeetingHostID())) {
                list.add(meeting);
            }
        }
        // the server lists the meetings in the order they start
        list.sort((a, b) -> Long.compare(a.getStartTime(), b.getStartTime()));
        return list;
    }

    @Implementation
    protected int getFilteredMeetingCountImpl(long nativeHandle) {
        return filtered().size();
    }

    @Implementation
    protected byte[] getFilteredMeetingItemByIndexImpl(long nativeHandle, int index) {
        List<MeetingInfoProtos.MeetingInfoProto> list = filtered();
        return index < 0 || index >= list.size() ? null : list.get(index).toByteArray();
    }

    @Implementation
    protected byte[] getMeetingItemDataByNumberImpl(long nativeHandle, long meetingNumber, long occurrenceTime,
                                                    String meetingMasterEventId) {
        MeetingInfoProtos.MeetingInfoProto meeting = findMeeting(meetingNumber);
        return meeting == null ? null : meeting.toByteArray();
    }

    @Implementation
    protected String getCalendarItemPasswordByMeetingNoImpl(long nativeHandle, long meetingNumber) {
        MeetingInfoProtos.MeetingInfoProto meeting = findMeeting(meetingNumber);
        return meeting == null ? "" : meeting.getPassword();
    }

    @Implementation
    protected void setFilterPersonImpl(long nativeHandle, String personId) {
        filterPerson = personId == null ? "" : personId;
        post(() -> callPTUI("OnListMeetingResult", ClassParameter.from(int.class, 0)));
    }

    /** The host whose meetings the list shows; empty for everyone. */
    public static String getFilterPerson() {
        return filterPerson;
    }

    @Implementation
    protected boolean needFilterOutCalendarEventsImpl(long nativeHandle) {
        return !filterPerson.isEmpty();
    }

    @Implementation
    protected boolean scheduleMeetingImpl(long nativeHandle, byte[] meetingInfo) {
        MeetingInfoProtos.MeetingInfoProto meeting;
        try {
            meeting = MeetingInfoProtos.MeetingInfoProto.parseFrom(meetingInfo);
        } catch (Exception e) {
            return false;
        }
        long number = nextMeetingNumber++;
        MeetingInfoProtos.MeetingInfoProto scheduled = meeting.toBuilder()
                .setMeetingNumber(number)
                .setId(String.valueOf(number))
                .setIsZoomMeeting(true)
                .setCanViewDetail(true)
                .setCanStartMeetingForMySelf(true)
                .build();
        meetings.add(scheduled);
        post(() -> {
            callPTUI("OnScheduleMeetingResult", ClassParameter.from(int.class, 0),
                    ClassParameter.from(byte[].class, scheduled.toByteArray()), ClassParameter.from(String.class, ""));
            callPTUI("OnListMeetingResult", ClassParameter.from(int.class, 0));
        });
        return true;
    }

    @Implementation
    protected boolean createIcsFileFromMeetingImpl(long nativeHandle, byte[] meetingInfo, String[] filePath,
                                                   String timeZoneId, long occurrenceTime, String icsFilePath) {
        MeetingInfoProtos.MeetingInfoProto meeting;
        try {
            meeting = MeetingInfoProtos.MeetingInfoProto.parseFrom(meetingInfo);
        } catch (Exception e) {
            return false;
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long start = occurrenceTime > 0 ? occurrenceTime : meeting.getStartTime();
        File file = new File(VideoBoxApplication.getNonNullInstance().getCacheDir(), filePath[0]);
        try (FileWriter out = new FileWriter(file)) {
            out.write("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\n");
            out.write("UID:" + meeting.getMeetingNumber() + "\r\n");
            out.write("SUMMARY:" + meeting.getTopic() + "\r\n");
            out.write("DTSTART:" + utc.format(start) + "\r\n");
            out.write("DTEND:" + utc.format(start + meeting.getDuration() * 60000L) + "\r\n");
            out.write("END:VEVENT\r\nEND:VCALENDAR\r\n");
        } catch (IOException e) {
            return false;
        }
        filePath[0] = file.getAbsolutePath();
        return true;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void callPTUI(String method, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(PTUI.getInstance(), method, args);
    }

    @Resetter
    public static void reset() {
        meetings.clear();
        nextMeetingNumber = FIRST_MEETING_NUMBER;
        filterPerson = "";
    }
}
