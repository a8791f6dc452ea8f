package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.SendLogToServerFragment;

/** Opens the form of a log sent to support; its answer comes to the fragment's onActivityResult. */
public final class SendLogNavigator {

    private SendLogNavigator() {
    }

    public static void showForResult(@Nullable Fragment fragment, int requestCode) {
        if (fragment == null) {
            return;
        }
        SimpleActivity.show(fragment, SendLogToServerFragment.class.getName(), null, requestCode);
    }
}
