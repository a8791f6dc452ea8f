package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import us.zoom.zmsg.dataflow.MMFragmentModule;
import us.zoom.zmsg.dataflow.MMViewOwner;

/**
 * Downloads the previews (title, picture) of the links in the messages of a list, through the chat core of
 * the given instance.
 */
public class BizPreviewDownloader implements MMFragmentModule {

    @NonNull
    private final MessengerInstance messengerInst;

    public BizPreviewDownloader(@NonNull MessengerInstance messengerInst) {
        this.messengerInst = messengerInst;
    }

    @NonNull
    protected MessengerInstance getMessengerInst() {
        return messengerInst;
    }

    /** The app's chat core gives no link previews: there is nothing to follow. */
    @Override
    public void attach(@NonNull Fragment fragment, @NonNull MMViewOwner viewOwner) {
    }
}
