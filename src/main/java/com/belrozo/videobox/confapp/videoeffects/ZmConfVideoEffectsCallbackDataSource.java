/*
 * Fans out the meeting UI sink's video-effects callbacks to the registered listeners through a
 * dynamic proxy of MeetingUISink. The proxy is observed on the sink when a listener registers and
 * unobserved once the last one leaves.
 */
package com.belrozo.videobox.confapp.videoeffects;

import androidx.annotation.NonNull;

import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.proguard.MeetingUISink;
import us.zoom.proguard.VeCallbackListener;
import us.zoom.proguard.VeCallbackSource;

/**
 * Hands the video-effects callbacks of the meeting UI sink (downloads of avatar data, the face-attribute status) to
 * the video-effects pages registered; it observes the sink while a page is registered.
 */
public class ZmConfVideoEffectsCallbackDataSource implements VeCallbackSource {

    /**
     * A copy-on-write list, so a listener may register or unregister while a callback is iterating
     * over it without disturbing that dispatch.
     */
    @NonNull
    private final CopyOnWriteArrayList<VeCallbackListener> listeners = new CopyOnWriteArrayList<>();

    /** The sink's observer: of the meeting UI callbacks it takes those of the video effects. */
    @NonNull
    private final MeetingUISink observer = (MeetingUISink) Proxy.newProxyInstance(
            MeetingUISink.class.getClassLoader(), new Class<?>[] {MeetingUISink.class}, (proxy, method, args) -> {
                // Dispatch is by method name; the video-effects values start at args[2], and other
                // sink methods are ignored and return null.
                switch (method.getName()) {
                    case "OnFaceMakeupDataDownloaded":
                        for (VeCallbackListener l : listeners) {
                            l.onFaceMakeupDataDownloaded((boolean) args[2], (int) args[3], (int) args[4], (int) args[5]);
                        }
                        break;
                    case "OnCustom3DAvatarAllElementsInAvatarDownloaded":
                        for (VeCallbackListener l : listeners) {
                            l.onCustom3DAvatarAllElementsInAvatarDownloaded((boolean) args[2], (int) args[3], (int) args[4]);
                        }
                        break;
                    case "OnCustom3DAvatarAllElementsInDefaultComponentDownloaded":
                        for (VeCallbackListener l : listeners) {
                            l.onCustom3DAvatarAllElementsInDefaultComponentDownloaded((boolean) args[2]);
                        }
                        break;
                    case "OnVideoFaceAttributeStatusChanged":
                        for (VeCallbackListener l : listeners) {
                            l.onVideoFaceAttributeStatusChanged((int) args[2]);
                        }
                        break;
                    // These give the proxy identity semantics, equal only to itself, instead of
                    // falling through to the null return.
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return "ZmConfVideoEffectsCallbackDataSource.observer";
                    default:
                        break;
                }
                return null;
            });

    @Override
    public void registerVECallback(@NonNull VeCallbackListener listener) {
        // addIfAbsent keeps a listener from receiving each callback twice; observe is called on
        // every registration.
        listeners.addIfAbsent(listener);
        ZmMeetingUISink.INSTANCE.observe(observer);
    }

    @Override
    public void unregisterVECallback(@NonNull VeCallbackListener listener) {
        listeners.remove(listener);
        // The sink stays observed while any listener remains.
        if (listeners.isEmpty()) {
            ZmMeetingUISink.INSTANCE.unobserve(observer);
        }
    }
}
