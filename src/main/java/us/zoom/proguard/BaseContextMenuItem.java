package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * An entry of a context menu: a menu entry (action, label, icon resource) that may be disabled.
 */
public class BaseContextMenuItem extends BaseMenuItem {

    private final boolean enable;

    public BaseContextMenuItem(int action, @Nullable String label, boolean enable, int iconRes) {
        super(label, action);
        this.enable = enable;
        setIconRes(iconRes);
    }

    /** Whether the entry is shown disabled (it can't be picked). */
    public boolean isDisable() {
        return !enable;
    }
}
