/*
 * Context menu entry whose action code is unpair or join meeting in progress; the two-argument
 * constructor makes the item enabled.
 */
package com.belrozo.videobox.ptapp.zr;

import us.zoom.proguard.BaseContextMenuItem;

public class ZRContextMenuItem extends BaseContextMenuItem {

    public static final int ACTION_UNPAIR = 0;
    public static final int ACTION_JOIN_MEETING_IN_PROGRESS = 1;

    public ZRContextMenuItem(String title, int action) {
        this(title, action, true);
    }

    public ZRContextMenuItem(String title, int action, boolean enable) {
        super(action, title, enable, getDefaultIconResForAction(action));
    }

    /**
     * Returns -1 for every action code passed.
     */
    private static int getDefaultIconResForAction (int action) {
        int defIcon = -1;
        return defIcon;
    }

    /**
     * Always reports the item as not disabled.
     */
    @Override
    public boolean isDisable() {
        return false;
    }
}
