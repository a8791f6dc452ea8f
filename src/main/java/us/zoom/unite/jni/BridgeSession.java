/*
 * Bundles the per-session objects that share one random UUID. They are the Bridge, the Delegate
 * that supplies download paths, the Sink that reports browser events, and an adapter exposing the
 * Bridge's lifecycle. Sessions are built inside this package, as BridgeManager.createBridge does
 * before registering them.
 */
package us.zoom.unite.jni;

import java.util.UUID;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.ErrorLogger;
import us.zoom.proguard.WebBridgeController;
import us.zoom.proguard.WebBrowserCallback;
import us.zoom.proguard.BridgeLifecycle;

public class BridgeSession {
    private final String sessionId = UUID.randomUUID().toString();
    private final Bridge bridge = new Bridge(sessionId);

    private final Delegate delegate = new Delegate(sessionId);
    private final WebBrowserCallback sink = new Sink(sessionId);
    private final BridgeLifecycle bridgeAdapter = new BridgeAdapter();

    BridgeSession() {}

    public Delegate getDelegate() {
        return delegate;
    }

    public String getSessionId() {
        return sessionId;
    }

    public WebBrowserCallback getSink() {
        // Checks whether combine has run. The sink is returned either way.
        if (!bridge.isCombined()) {
            ErrorLogger.getInstance();
            new RuntimeException("please combine first");
        }
        return sink;
    }

    public BridgeLifecycle getBridgeAdapter() {
        return bridgeAdapter;
    }

    /**
     * Exposes only the four lifecycle calls of the package-private Bridge, each passed straight
     * through. Its forwarding methods stay out of reach of outside callers.
     */
    private class BridgeAdapter implements BridgeLifecycle {
        @Override
        public int combine(ZmHybridProtos.UnifyWebViewInitPara para) {
            return bridge.combine(para);
        }

        @Override
        public void uncombine() {
            bridge.uncombine();
        }

        @Override
        public void init(WebBridgeController webBridge) {
            bridge.init(webBridge);
        }

        @Override
        public void uninit() {
            bridge.uninit();
        }
    }
}
