/*
 * Process-wide registry of bridge sessions keyed by session id, and the place where the native
 * hybrid library is loaded. The single instance is created lazily by the holder class on the first
 * getInstance call. createBridge makes a session and registers it, and a session stays registered
 * until it is removed by id or by object.
 */
package us.zoom.unite.jni;

import java.util.HashMap;
import java.util.Map;

public final class BridgeManager {
    private final Map<String, BridgeSession> bridges = new HashMap<>();

    static {
        // Runs once, when the class is first initialised, so the library is loaded before
        // getInstance can return the registry.
        System.loadLibrary("hybrid");
    }

    private static class SingletonHolder {
        private static final BridgeManager INSTANCE = new BridgeManager();
    }

    public static BridgeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public BridgeSession createBridge() {
        BridgeSession bridge = new BridgeSession();
        bridges.put(bridge.getSessionId(), bridge);
        return bridge;
    }

    private BridgeManager() {}

    public BridgeSession getBridge(String sessionId) {
        return bridges.get(sessionId);
    }

    /**
     * Looks up by the session's id, so it reports whether any session with that id is registered.
     */
    public boolean hasBridge(BridgeSession bridge) {
        return bridges.get(bridge.getSessionId()) != null;
    }

    public BridgeSession removeBridge(String sessionId) {
        return bridges.remove(sessionId);
    }

    /**
     * Returns the session that was removed, or null if none was registered under that id.
     */
    public BridgeSession removeBridge(BridgeSession bridge) {
        return bridges.remove(bridge.getSessionId());
    }
}
