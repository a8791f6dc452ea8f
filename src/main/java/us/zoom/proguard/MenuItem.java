package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A menu entry with a label and an action, as the message context menus use them.
 */
public class MenuItem extends BaseMenuItem {

    public MenuItem(@Nullable String label, int action) {
        super(label, action);
    }
}
