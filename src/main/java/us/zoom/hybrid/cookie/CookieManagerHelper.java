package us.zoom.hybrid.cookie;

import android.webkit.CookieManager;

import androidx.annotation.NonNull;

/**
 * The web views' cookies: a page that is closed leaves its cookies written to storage.
 */
public final class CookieManagerHelper {

    private static final CookieManagerHelper INSTANCE = new CookieManagerHelper();

    private CookieManagerHelper() {
    }

    @NonNull
    public static CookieManagerHelper getInstance() {
        return INSTANCE;
    }

    /** Writes the cookies of the pages to storage. */
    public void release() {
        CookieManager.getInstance().flush();
    }
}
