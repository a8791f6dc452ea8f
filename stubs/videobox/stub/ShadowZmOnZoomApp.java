/*
 * Stand-in for the native Zoom Events lobby SDK of the zApp core (us.zoom.zapp.internal.jni.ZmOnZoomApp and its
 * sink OnZoomNativeCall), served to their natives under Robolectric (listed in robolectric.properties). Loading a
 * lobby gives it a window token and the lobby app's context (the lobby's address, with the token in its headers),
 * which the core hands to the lobby page's request (sinkOnGetAppContextDoneCall); the lobby page's messages reach
 * the sink through the common core (ShadowZappCommonJni). It keeps what the lobby told it (minimize events, QR scans).
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import us.zoom.zapp.protos.ZappProtos;

@Implements(className = "us.zoom.zapp.internal.jni.ZmOnZoomApp", isInAndroidSdk = false)
public class ShadowZmOnZoomApp {

    private static String lobbyUrl;
    private static String token = "";
    private static final List<String> events = new ArrayList<>();

    /** What the lobby told the core ("minimize <url>", "qr <url> <args>", "info <data>"), in order. */
    public static List<String> getEvents() {
        return new ArrayList<>(events);
    }

    @Resetter
    public static void reset() {
        lobbyUrl = null;
        token = "";
        events.clear();
    }

    @Implementation
    protected boolean initImpl() {
        return true;
    }

    @Implementation
    protected boolean setupOnZoomUISinkImpl() {
        return true;
    }

    @Implementation
    protected boolean provideOnZoomEventTrackingImpl(int mode, int subMode, String content) {
        return true;
    }

    /** The lobby app (its id), at the address, with the feature options. */
    @Implementation
    protected boolean loadOnZoomLobbyUIImpl(String appId, String url, long mode) {
        if (appId == null || appId.isEmpty() || url == null || url.isEmpty()) {
            return false;
        }
        lobbyUrl = url;
        token = UUID.randomUUID().toString();
        ZappProtos.ZappContext context = ZappProtos.ZappContext.newBuilder()
                .setAppId(appId)
                .setHomeUrl(url)
                .putHttpsHeaders("x-zm-lobby-token", token)
                .build();
        ShadowZappCommonJni.putKnownContext(context);
        String reqId = ShadowZappCommonJni.newRequest(context);
        ShadowZappCommonJni.callSdk("onzoom", "sinkOnGetAppContextDoneCall", new ClassParameter<>(String.class, reqId));
        return true;
    }

    @Implementation
    protected String getLobbyWindowTokenImpl() {
        return token;
    }

    @Implementation
    protected int getLobbyUrlTypeImpl() {
        return lobbyUrl != null && lobbyUrl.contains("/e/iplobby/") ? 2 : 1;
    }

    @Implementation
    protected boolean releaseOnZoomUISinkImpl(boolean success) {
        lobbyUrl = null;
        token = "";
        return true;
    }

    @Implementation
    protected boolean onMinimizeEventImpl(String url) {
        events.add("minimize " + url);
        return true;
    }

    @Implementation
    protected boolean onHybridInfoEventImpl(String data) {
        events.add("info " + data);
        return true;
    }

    @Implementation
    protected boolean onHybridScanQRCodeImpl(String url, String argJson) {
        events.add("qr " + url + " " + argJson);
        return true;
    }

    /** The lobby SDK's sink. */
    @Implements(className = "us.zoom.zapp.internal.jni.onzoom.OnZoomNativeCall", isInAndroidSdk = false)
    public static class ShadowOnZoomNativeCall {
        @RealObject
        private Object realCall;

        @Implementation
        protected void nativeInit() {
            ShadowZappCommonJni.registerSdkSink("onzoom", realCall);
        }
    }
}
