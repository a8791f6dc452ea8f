package com.belrozo.videobox;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.ServiceCompat;

import us.zoom.component.blbase.blcore.messenger.ZmPTServiceBinder;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PtHost;
import us.zoom.proguard.ZmNotificationHelper;
import us.zoom.videomeetings.R;

/**
 * The app's foreground service: keeps the app in front while the user signs in, and carries the push-to-talk
 * notification while a talk channel is on, until it is told to remove it.
 */
public class PTService extends Service {

    private static final String TAG = "PTService";

    public static final String ACTION_FRONT_SIGN_IN = "com.belrozo.videobox.PTService.ACTION_FRONT_SIGN_IN";
    public static final String ACTION_START_PTT = "com.belrozo.videobox.PTService.ACTION_START_PTT";
    public static final String ACTION_REMOVE_PTT_NOTIFICATION =
            "com.belrozo.videobox.PTService.ACTION_REMOVE_PTT_NOTIFICATION";

    private static final String CHANNEL = "PT_SERVICE_NOTIFICATION";
    private static final int NOTIFICATION_ID_SIGN_IN = 20;
    private static final int NOTIFICATION_ID_PTT = 21;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // a business line in a process of its own binds the platform to send it its messages
        return new ZmPTServiceBinder(PtHost.INSTANCE);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        Logger2.info(TAG, "onStartCommand, action:%s", action);
        if (ACTION_FRONT_SIGN_IN.equals(action)) {
            showInFront(NOTIFICATION_ID_SIGN_IN, getString(R.string.zm_pt_service_signing_in));
        } else if (ACTION_START_PTT.equals(action)) {
            showInFront(NOTIFICATION_ID_PTT, getString(R.string.zm_pt_service_ptt_on));
        } else if (ACTION_REMOVE_PTT_NOTIFICATION.equals(action)) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void showInFront(int id, String text) {
        Notification notification = ZmNotificationHelper.show(this, CHANNEL, null, id,
                new ZmNotificationHelper.ZmNotificationParams(null, text), new Intent(this, IMActivity.class), 0, true);
        if (notification != null) {
            startForeground(id, notification);
        } else {
            stopSelf();
        }
    }
}
