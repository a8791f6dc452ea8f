package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.IMActivity;

import java.util.Map;

/**
 * Shows a workspace reservation push (e.g. the reminder to check in to a reserved desk): it opens the app with the
 * push's extra data.
 */
public class WorkspaceNotifier {

    private static final int NOTIFICATION_ID_WORKSPACE = 23;
    private static final String CHANNEL_WORKSPACE = "WORKSPACE_NOTIFICATION";
    private static final String EXTRA_CHECK_IN = "workspaceCheckIn";

    private WorkspaceNotifier() {
    }

    /**
     * @param isCheckIn whether the push asks the user to check in
     * @param extraData the push's extra data, handed to the screen it opens
     */
    public static void show(@NonNull Context context, @NonNull ZmNotificationHelper.ZmNotificationParams params,
                            boolean isCheckIn, @Nullable Map<String, String> extraData) {
        Intent intent = new Intent(context, IMActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_CHECK_IN, isCheckIn);
        if (extraData != null) {
            for (Map.Entry<String, String> entry : extraData.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        ZmNotificationHelper.show(context, CHANNEL_WORKSPACE, null, NOTIFICATION_ID_WORKSPACE, params, intent, 0,
                false);
    }
}
