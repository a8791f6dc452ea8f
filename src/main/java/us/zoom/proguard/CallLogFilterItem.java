package us.zoom.proguard;

/**
 * A filter the call history offers: its call type (0: all, 1: missed, 2: recording, 3: recently deleted,
 * 4: by line) and whether it is chosen.
 */
public class CallLogFilterItem {
    private int type;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
