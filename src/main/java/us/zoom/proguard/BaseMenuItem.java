package us.zoom.proguard;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * An entry of a menu: the action it stands for, its label and its icon (a drawable, or a drawable resource).
 */
public class BaseMenuItem {

    private int action;
    @Nullable
    private String label;
    @Nullable
    private Drawable icon;
    private int iconRes = -1;

    public BaseMenuItem() {
    }

    public BaseMenuItem(@Nullable String label, int action) {
        this.label = label;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    public void setLabel(@Nullable String label) {
        this.label = label;
    }

    @Nullable
    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
    }

    /**
     * The icon's drawable resource; -1 for none.
     */
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
