package us.zoom.proguard;

import android.net.Uri;

import androidx.annotation.NonNull;

/** Reads the error of the whiteboard server's error page address ({@code .../wb/client/error?code=...}). */
public final class WebErrorUrlParser {

    private WebErrorUrlParser() {
    }

    /** The address's error code, or "" when it names none. */
    @NonNull
    public static String getErrorCode(@NonNull String url) {
        String code = Uri.parse(url).getQueryParameter("code");
        return code == null ? "" : code;
    }
}
