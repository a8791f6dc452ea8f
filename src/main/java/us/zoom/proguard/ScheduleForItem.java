package us.zoom.proguard;

/**
 * An entry of the schedule form's "schedule for" menu: the user the meeting is scheduled for (action 0: myself;
 * action 1: a user who lets me schedule for them), with the user's id, email and label.
 */
public class ScheduleForItem {

    public static final int ACTION_MYSELF = 0;
    public static final int ACTION_OTHER = 1;

    private final int action;
    private final String userId;
    private final String email;
    private final String label;

    public ScheduleForItem(int action, String userId, String email, String label) {
        this.action = action;
        this.userId = userId;
        this.email = email;
        this.label = label;
    }

    public int getAction() {
        return action;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public String getLabel() {
        return label;
    }
}
