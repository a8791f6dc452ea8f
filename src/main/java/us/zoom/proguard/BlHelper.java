package us.zoom.proguard;

/**
 * What the platform process keeps about a business line's processes: whether the meeting has been launched.
 */
public interface BlHelper {

    void setMeetingLaunched(boolean launched);
}
