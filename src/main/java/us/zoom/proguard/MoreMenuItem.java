package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.sip.history.MoreMenuAction;

/**
 * An entry of the "more" menu of the call history (trash, edit): its label, whether it can be picked and the
 * action it stands for.
 */
public class MoreMenuItem {
    @Nullable
    private final String text;
    private boolean enabled = true;
    private MoreMenuAction action = MoreMenuAction.NONE;

    public MoreMenuItem(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public MoreMenuAction getAction() {
        return action;
    }

    public void setAction(MoreMenuAction action) {
        this.action = action;
    }
}
