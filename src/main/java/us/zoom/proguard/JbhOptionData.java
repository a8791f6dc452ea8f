package us.zoom.proguard;

/** The state of the join-before-host option of a one-time meeting: on or off, and how many minutes before. */
public class JbhOptionData extends ScheduleSelectOptionData {

    private boolean jbhOn;
    private int jbhTime;

    public boolean isJbhOn() {
        return jbhOn;
    }

    public void setJbhOn(boolean jbhOn) {
        this.jbhOn = jbhOn;
    }

    public int getJbhTime() {
        return jbhTime;
    }

    public void setJbhTime(int jbhTime) {
        this.jbhTime = jbhTime;
    }
}
