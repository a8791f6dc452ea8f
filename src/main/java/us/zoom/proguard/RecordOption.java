package us.zoom.proguard;

/** A recording location picked for a meeting: its action (0 local computer, 1 in the cloud) and its label. */
public class RecordOption {

    private final int action;
    private final String label;

    public RecordOption(int action, String label) {
        this.action = action;
        this.label = label;
    }

    public int getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }
}
