package us.zoom.proguard;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * A shortcut of a compose box's option panel (photo, camera, file, ...): its code, label and icon, and what
 * tapping it does.
 */
public class ShortcutOptItem {

    private final int code;
    @StringRes
    private final int labelRes;
    @DrawableRes
    private final int iconRes;
    @Nullable
    private final Runnable action;
    private boolean enabled;

    public ShortcutOptItem(int code, @StringRes int labelRes, @DrawableRes int iconRes) {
        this.code = code;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.action = null;
    }

    /**
     * The shortcut {@code item} with {@code action} run when it is tapped.
     */
    public ShortcutOptItem(@NonNull ShortcutOptItem item, @Nullable Runnable action) {
        this.code = item.code;
        this.labelRes = item.labelRes;
        this.iconRes = item.iconRes;
        this.enabled = item.enabled;
        this.action = action;
    }

    public int getCode() {
        return code;
    }

    @StringRes
    public int getLabelRes() {
        return labelRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }

    @Nullable
    public Runnable getAction() {
        return action;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
