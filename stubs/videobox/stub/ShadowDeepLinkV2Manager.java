/*
 * Stand-in for the chat core's maker of deep links (us.zoom.zmsg.ptapp.trigger.DeepLinkV2Manager), served to its
 * natives under Robolectric (listed in robolectric.properties). The link to a direct chat with me is made from my own
 * chat id (the messenger's myself, as the chat core gives it) and handed back through DeepLinkV2ManagerUI on the main
 * looper; without my chat id the core refuses to make one.
 */
package videobox.stub;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.callback.DeepLinkV2ManagerUI;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

@Implements(className = "us.zoom.zmsg.ptapp.trigger.DeepLinkV2Manager", isInAndroidSdk = false)
public class ShadowDeepLinkV2Manager {

    /** The web address that the chat links of this stand-in's server start with. */
    public static final String LINK_BASE = "https://chat.videobox.example/launch/chat";

    @Implementation
    protected boolean make1to1LinkImpl(long handle) {
        ZoomMessenger messenger = ZmMessengerHolder.getZoomMessenger();
        ZoomBuddy myself = messenger == null ? null : messenger.getMyself();
        String jid = myself == null ? null : myself.getJid();
        if (jid == null || jid.isEmpty()) {
            return false;
        }
        String link = Uri.parse(LINK_BASE).buildUpon().appendQueryParameter("jid", jid).build().toString();
        new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(
                DeepLinkV2ManagerUI.getInstance(), "OnMake1to1LinkCallback",
                ClassParameter.from(String.class, link), ClassParameter.from(int.class, 0)));
        return true;
    }
}
