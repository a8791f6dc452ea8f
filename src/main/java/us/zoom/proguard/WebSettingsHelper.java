package us.zoom.proguard;

import android.webkit.WebSettings;

import androidx.annotation.NonNull;

/** The settings every web page of the app gets: the page's storage on, the device's files out of its reach. */
public final class WebSettingsHelper {

    private WebSettingsHelper() {
    }

    @NonNull
    public static WebSettings apply(@NonNull WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        return settings;
    }
}
