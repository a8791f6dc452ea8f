package us.zoom.proguard;

/**
 * What the call history's select mode has chosen, posted on the event bus for the select bar: how many entries, and
 * the state of the "select all" box (0: some, 2: all, 3: none).
 */
public class FilterSnapshot {
    private int count;
    private int state;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
