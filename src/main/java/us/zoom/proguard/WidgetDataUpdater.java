package us.zoom.proguard;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The meetings the app's home-screen widgets show, and the request to them to show the new ones. */
public final class WidgetDataUpdater {

    private static final List<ScheduledMeetingItem> widgetMeetings = new ArrayList<>();

    private WidgetDataUpdater() {
    }

    public static synchronized void updateWidgetData(List<ScheduledMeetingItem> meetings) {
        widgetMeetings.clear();
        if (meetings != null) {
            widgetMeetings.addAll(meetings);
        }
    }

    public static synchronized List<ScheduledMeetingItem> getWidgetData() {
        return Collections.unmodifiableList(new ArrayList<>(widgetMeetings));
    }

    /** Asks the app's widgets to update. */
    public static void refreshWidgets() {
        Context context = VideoBoxApplication.getNonNullInstance();
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName()));
    }
}
