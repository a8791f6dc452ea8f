package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * An entry of the menu of a phone call-history item: its label and action, and how it shows (greyed out with the
 * reason read out, a label colour, a "beta" mark after it).
 */
public class HistoryMenuItem extends BaseMenuItem {
    private boolean mDisable;
    private int textColor;
    private boolean showSubIcon;
    @Nullable
    private String iconContentDescription;
    @Nullable
    private String subIconContentDescription;

    public HistoryMenuItem() {
    }

    public HistoryMenuItem(@Nullable String label, int action) {
        super(label, action);
    }

    /** An entry with its label in the given colour (e.g. a destructive action). */
    public HistoryMenuItem(@Nullable String label, int action, int textColor) {
        super(label, action);
        this.textColor = textColor;
    }

    /** An entry with a mark after its label (e.g. "beta"), shown when {@code showSubIcon} and {@code enabled}. */
    public HistoryMenuItem(@Nullable String label, int action, boolean showSubIcon, boolean enabled) {
        super(label, action);
        this.showSubIcon = showSubIcon;
        this.mDisable = !enabled;
    }

    public boolean ismDisable() {
        return mDisable;
    }

    public void setmDisable(boolean disable) {
        this.mDisable = disable;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isShowSubIcon() {
        return showSubIcon;
    }

    @Nullable
    public String getIconContentDescription() {
        return iconContentDescription;
    }

    public void setIconContentDescription(@Nullable String description) {
        this.iconContentDescription = description;
    }

    @Nullable
    public String getSubIconContentDescription() {
        return subIconContentDescription;
    }

    public void setSubIconContentDescription(@Nullable String description) {
        this.subIconContentDescription = description;
    }
}
