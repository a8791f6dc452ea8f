package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * The names of the third-party storages that files can be shared from.
 */
public final class IntegrationTypeHelper {

    private IntegrationTypeHelper() {
    }

    /** The name of the storage of the given type, null for a type the app does not know. */
    @Nullable
    public static Integer getDisplayNameRes(int integrationType) {
        return null;
    }
}
