package us.zoom.zmsg.ptapp.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.zoom.proguard.ListenerList;
import us.zoom.proguard.UiListener;

/**
 * The sink of the chat core's shared-space events: the core raises them here and they go to every listener.
 */
public class SharedSpaceHelperUI {

    /** Told when the properties (e.g. the name) of a shared space change. */
    public interface SharedSpacesUICallback extends UiListener {
        void NotifySharedSpacePropertyUpdate(int evt, @Nullable IMProtos.SharedSpacesResultInfo resultInfo);
    }

    private final ListenerList listeners = new ListenerList();

    public void addListener(@NonNull SharedSpacesUICallback listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull SharedSpacesUICallback listener) {
        listeners.remove(listener);
    }

    protected void NotifySharedSpacePropertyUpdate(int evt, @Nullable byte[] resultInfo) {
        IMProtos.SharedSpacesResultInfo info = null;
        if (resultInfo != null) {
            try {
                info = IMProtos.SharedSpacesResultInfo.parseFrom(resultInfo);
            } catch (us.google.protobuf.InvalidProtocolBufferException e) {
                return;
            }
        }
        for (UiListener listener : listeners.getAll()) {
            ((SharedSpacesUICallback) listener).NotifySharedSpacePropertyUpdate(evt, info);
        }
    }
}
