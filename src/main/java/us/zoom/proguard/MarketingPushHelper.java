/*
 * Builds the tap target of a marketing notification and passes it to ZmNotificationHelper.show on
 * a fixed channel and notification id. An http or https link becomes a view intent for that
 * address, and any other or missing link opens IMActivity; either intent carries the campaign id
 * as an extra. A push with neither title nor text is only logged.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.IMActivity;

/**
 * Shows a marketing push: its title and text, opening the campaign's web link (or the app when it has none).
 */
public class MarketingPushHelper {

    private static final String TAG = "MarketingPushHelper";

    private static final int NOTIFICATION_ID_MARKETING = 22;
    private static final String CHANNEL_MARKETING = "MARKETING_NOTIFICATION";
    private static final String EXTRA_CAMPAIGN_ID = "campaignId";

    private MarketingPushHelper() {
    }

    public static void showMarketingPush(@NonNull Context context, @Nullable String link, @Nullable String campaignId,
                                         @NonNull ZmNotificationHelper.ZmNotificationParams params) {
        if (StringUtil.isEmpty(params.getTitle()) && StringUtil.isEmpty(params.getText())) {
            Logger2.info(TAG, "showMarketingPush, nothing to show, campaign:%s", campaignId);
            return;
        }
        Intent intent;
        Uri uri = StringUtil.isEmptyOrNull(link) ? null : Uri.parse(link);
        // The scheme test ignores case, so "HTTPS" still opens a viewer, while a "mailto:" link
        // goes to the app.
        if (uri != null && ("https".equalsIgnoreCase(uri.getScheme()) || "http".equalsIgnoreCase(uri.getScheme()))) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            intent = new Intent(context, IMActivity.class);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CAMPAIGN_ID, campaignId);
        ZmNotificationHelper.show(context, CHANNEL_MARKETING, campaignId, NOTIFICATION_ID_MARKETING, params, intent, 0,
                false);
    }
}
