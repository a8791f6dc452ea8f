package com.belrozo.videobox.ptapp;

/**
 * A choice of the meeting-reminder setting: its reminder type, the name shown for it and whether it is the chosen one.
 */
public class ZmMeetingReminderItem {

    private final int type;
    private final String name;
    private boolean select;

    public ZmMeetingReminderItem(int type, String name, boolean select) {
        this.type = type;
        this.name = name;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
