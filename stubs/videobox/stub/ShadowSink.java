/*
 * Stand-in for the native hybrid core's side of us.zoom.unite.jni.Sink: what a joined page tells the core (an address
 * about to load, which the core allows on the instance's domains only, an address loaded, a message), kept with the
 * page's web instance in ShadowBridge.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.hybrid.protos.ZmHybridProtos;

@Implements(className = "us.zoom.unite.jni.Sink", isInAndroidSdk = false)
public class ShadowSink {

    public static final int ALLOW_STATE_ALLOWED = 0;
    public static final int ALLOW_STATE_REFUSED = 1;

    @Implementation
    protected byte[] onNavigateStartImpl(String id, String url) {
        ShadowBridge.Instance instance = ShadowBridge.instance(id);
        String host = android.net.Uri.parse(url).getHost();
        boolean allowed = instance != null && instance.allowedDomains.contains(host);
        if (instance != null && !allowed) {
            instance.refused.add(url);
        }
        return ZmHybridProtos.OverrideLoadParam.newBuilder()
                .setAllowState(allowed ? ALLOW_STATE_ALLOWED : ALLOW_STATE_REFUSED).build().toByteArray();
    }

    @Implementation
    protected void onNavigateFinishedImpl(String id, String url, int navType, int httpStatusCode) {
        ShadowBridge.Instance instance = ShadowBridge.instance(id);
        if (instance != null) {
            instance.loaded.add(url);
        }
    }

    @Implementation
    protected void onRecvWebMessageImpl(String id, String msg, String url) {
        ShadowBridge.Instance instance = ShadowBridge.instance(id);
        if (instance != null) {
            instance.messages.add(msg);
        }
    }

    @Implementation
    protected String onGetDocumentCreatedRunScriptImpl(String id) {
        return "";
    }
}
