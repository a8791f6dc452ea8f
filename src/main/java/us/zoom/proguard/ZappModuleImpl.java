/*
 * Holds four zApp SDK objects, each created once per module, and passes feature toggles on to
 * them. toggleFeature walks a fixed list and calls initialize or unInitialize on each SDK whose
 * featureFlag equals the given value. The getters return the same instances the list holds, so a
 * caller gets the very SDK whose state a toggle changed.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import us.zoom.zapp.internal.jni.ZmChatApp;
import us.zoom.zapp.internal.jni.ZmOnZoomApp;
import us.zoom.zapp.internal.jni.ZmPhoneApp;
import us.zoom.zapp.internal.jni.ZmSideCarApp;

/**
 * The zApp SDKs of a Zoom Apps module; a feature flag turns on (registers with the core) or off the SDK that has it.
 */
public class ZappModuleImpl implements ZappModule {

    private final ZmChatApp chatApp = new ZmChatApp();
    private final ZmPhoneApp phoneApp = new ZmPhoneApp();
    private final ZmOnZoomApp onZoomApp = new ZmOnZoomApp();
    private final ZmSideCarApp sideCarApp = new ZmSideCarApp();
    /**
     * Arrays.asList gives a fixed-size list backed by its array, in the order chat, phone,
     * on-Zoom, sidecar, and toggles reach the SDKs in that order.
     */
    private final List<BaseZappSdk> sdks = Arrays.asList(chatApp, phoneApp, onZoomApp, sideCarApp);

    @Override
    public void toggleFeature(int feature, boolean enable) {
        for (BaseZappSdk sdk : sdks) {
            // Every SDK with a matching flag is toggled, not only the first, and a feature value
            // that no SDK reports changes nothing.
            if (sdk.featureFlag() == feature) {
                if (enable) {
                    sdk.initialize();
                } else {
                    sdk.unInitialize();
                }
            }
        }
    }

    @NonNull
    public ZmChatApp getChatApp() {
        return chatApp;
    }

    @NonNull
    public ZmPhoneApp getPhoneApp() {
        return phoneApp;
    }

    @NonNull
    public ZmOnZoomApp getOnZoomApp() {
        return onZoomApp;
    }

    @NonNull
    public ZmSideCarApp getSideCarApp() {
        return sideCarApp;
    }
}
