package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/** Tells the user why an information barrier set by the admin stops this chat (the reason the core gives). */
public final class InfoBarrierDialog {
    private InfoBarrierDialog() {
    }

    public static void show(@Nullable FragmentActivity activity, @Nullable String reason) {
        SimpleMessageDialogHelper.show(activity, null, reason);
    }
}
