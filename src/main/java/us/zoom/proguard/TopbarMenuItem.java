package us.zoom.proguard;

/** An entry of a top bar's menu: the action it asks for, its text and icon, and whether it is shown as usable. */
public class TopbarMenuItem {

    private final int action;
    private final String text;
    private final int iconRes;
    private final boolean enabled;

    public TopbarMenuItem(int action, String text, int iconRes, boolean enabled) {
        this.action = action;
        this.text = text;
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

    public int getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
