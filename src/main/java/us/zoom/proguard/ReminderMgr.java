package us.zoom.proguard;

/** The reminders of today's meetings: the {@link MeetingReminderManager}. */
public final class ReminderMgr {

    private ReminderMgr() {
    }

    public static MeetingReminderManager getInstance() {
        return MeetingReminderManager.getInstance();
    }
}
