package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.videomeetings.R;

/** The address of the Community Standards page on the web site (a setting of the app's resources). */
public final class UrlConfig {

    private UrlConfig() {
    }

    @NonNull
    public static String getUrl() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? "" : context.getString(R.string.zm_url_community_standards);
    }
}
