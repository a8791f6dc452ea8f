/*
 * Stand-in for the chat core's bridge of chat links (us.zoom.zmsg.ptapp.trigger.ChatDeepLinkHandler) and the native
 * side of its sink ZoomChatDeepLinkUI, served to their natives under Robolectric (listed in robolectric.properties).
 * The UI registers its sink and the actions it does; when it tells the core that a link was opened ("linkOpened"
 * with the link), the core reads the link and, for a chat link (ShadowDeepLinkV2Manager's form) to a contact or group
 * it holds, asks the sink to do "openChat" with that session, on the main looper. The core does only the actions the
 * UI registered.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Implements(className = "us.zoom.zmsg.ptapp.trigger.ChatDeepLinkHandler", isInAndroidSdk = false)
public class ShadowChatDeepLinkHandler {

    private static final Set<String> actions = new LinkedHashSet<>();
    private static long uiHandle;

    @Resetter
    public static void reset() {
        actions.clear();
        uiHandle = 0;
    }

    @Implementation
    protected void RegisterUIHandlerImpl(long nativeHandle, long uiCallback) {
        uiHandle = uiCallback;
    }

    @Implementation
    protected void RegisterUIActionsImpl(long nativeHandle, List<String> actorList) {
        actions.addAll(actorList);
    }

    @Implementation
    protected void UnregisterUIActionsImpl(long nativeHandle, List<String> actorList) {
        actions.removeAll(actorList);
    }

    @Implementation
    protected void NotifyAppBridgeEventImpl(long nativeHandle, int type, String actor, String query) {
        String sessionId = "linkOpened".equals(actor) ? ShadowZoomMessenger.chatLinkTarget(query) : null;
        if (sessionId != null && actions.contains("openChat")) {
            NativeSinks.raise(uiHandle, "OnActionReceived", "openChat", sessionId);
        }
    }

    /** The native side of the bridge's sink. */
    @Implements(className = "us.zoom.zmsg.ptapp.callback.ZoomChatDeepLinkUI", isInAndroidSdk = false)
    public static class ShadowZoomChatDeepLinkUI {
        @RealObject
        private Object realSink;

        @Implementation
        protected long nativeInit() {
            return NativeSinks.register(realSink);
        }

        @Implementation
        protected void nativeUninit(long nativeHandle) {
            NativeSinks.unregister(nativeHandle);
        }
    }
}
