package us.zoom.zapp.onzoom.common;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;

/**
 * The web view of the Zoom Events pages (entry, guest sign-in, ...): the pages keep their state in their storage.
 */
public class ZECommonWebView extends ZmSafeWebView {

    public ZECommonWebView(@NonNull Context context) {
        super(context);
    }

    /** Readies the view for the Zoom Events pages. */
    public void initialize() {
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setSupportZoom(false);
    }
}
