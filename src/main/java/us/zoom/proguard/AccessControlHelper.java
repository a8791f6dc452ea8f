package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** What the account's chat settings let the user reach. */
public final class AccessControlHelper {

    public static final AccessControlHelper INSTANCE = new AccessControlHelper();

    private AccessControlHelper() {
    }

    /** The user may search people outside the organization (by email or number). */
    public boolean isExternalSearchEnabled(@Nullable MessengerInstance messenger) {
        ZoomMessenger zoomMessenger = messenger == null ? null : messenger.getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isExternalSearchEnabled();
    }
}
