package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Downloads the previews (title, picture) of the links in the messages of a list, through the chat core of
 * the given instance.
 */
public class BizPreviewDownloader {

    @NonNull
    private final MessengerInstance messengerInst;

    public BizPreviewDownloader(@NonNull MessengerInstance messengerInst) {
        this.messengerInst = messengerInst;
    }

    @NonNull
    protected MessengerInstance getMessengerInst() {
        return messengerInst;
    }
}
