package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

/**
 * Whether the user may open a file shared from a third-party storage (Box, Dropbox, ...).
 */
public class IntegrationAuthChecker {

    /**
     * A file kept in the chat's own storage needs no authorization; one in a third-party storage needs the user to
     * be signed in to that storage, and the app links no third-party storage account.
     */
    public boolean isAuthorized(@Nullable IMProtos.FileIntegrationShareInfo info, @Nullable String sessionId,
                                @NonNull MessengerInstance messengerInst) {
        return info == null || !info.getThirdFileStorage();
    }
}
