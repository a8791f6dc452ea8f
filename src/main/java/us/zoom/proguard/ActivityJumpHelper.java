package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.IMActivity;

/** Goes back to the home screen. */
public final class ActivityJumpHelper {

    private ActivityJumpHelper() {
    }

    /** @param newTask whether to start the home screen in a new task */
    public static void navigateToHome(Context context, boolean newTask) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | (newTask ? Intent.FLAG_ACTIVITY_NEW_TASK : 0));
        context.startActivity(intent);
    }
}
