/*
 * Launches, inside SimpleActivity, the fragment class that IZSpacesService names, passing
 * workspace arguments. It then checks through shadows what the core and the web view were given.
 * The ein and the jump code from the arguments must come back as request headers of the main page
 * load. The script bridge is driven by reflection, and an option-change module message must cause
 * a second main-page load.
 */
package us.zoom.zspaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.module.ZmModules;
import us.zoom.module.api.zspaces.IZSpacesService;
import us.zoom.module.data.types.ZSpacesMsgType;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ServiceLocator;
import us.zoom.unite.widget.ZmUniteWebLayout;
import videobox.stub.ShadowBridge;
import videobox.stub.ShadowZSpacesApp;

/**
 * The workspaces page, opened through the workspaces module's service: the zSpaces core loads its main page for the
 * user's workspace over the hybrid bridge, the page's script calls the app's script APIs, and an options change
 * reloads the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmSpacesFragmentTest {

    @Test
    public void theCoreLoadsTheWorkspacePageWhoseScriptReachesTheApp() {
        IZSpacesService service = ServiceLocator.getInstance().getService(IZSpacesService.class);
        Bundle args = new Bundle();
        // The bridge is later expected to record this module type, 19, for the zspaces app.
        args.putInt("module_type", 19);
        args.putString("ein", "ws-1");
        args.putString("workspace.jump.code", "desk-7");
        // SimpleActivity receives the fragment class and its arguments through the fragmentClass
        // and fragmentArguments extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("fragmentClass", service.getZSpacesFragmentClass()).putExtra("fragmentArguments", args);
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        // Idling runs what was posted during setup before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(19, ShadowBridge.appTypeOf("zspaces"));
        assertEquals("ws-1", ShadowZSpacesApp.registeredEin());
        // The first fragment's root view is a ZmUniteWebLayout. Its ZmSafeWebView is what the
        // shadow inspects.
        ZmSafeWebView web = ((ZmUniteWebLayout) activity.getSupportFragmentManager().getFragments().get(0).getView())
                .getSafeWebView();
        ShadowWebView page = shadowOf(web);
        assertEquals("https://localhost/zspaces/main", page.getLastLoadedUrl());
        assertEquals("ws-1", page.getLastAdditionalHttpHeaders().get("ein"));
        assertEquals("desk-7", page.getLastAdditionalHttpHeaders().get("workspace.jump.code"));

        // the page's script writes to the clipboard; once with a message that lacks the text
        Object bridge = page.getJavascriptInterface(ZmSafeWebView.JS_INTERFACE_NAME);
        call(bridge, "clipboard.write", "{\"text\":\"Desk 7, floor 2\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Desk 7, floor 2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The script the app evaluates back in the page ends with an empty string and a code. A
        // write that carries text gives 0.
        assertTrue(page.getLastEvaluatedJavascript().endsWith("(\"\",0)"));
        call(bridge, "clipboard.write", "{}");
        // The same call without a text field gives 1.
        assertTrue(page.getLastEvaluatedJavascript().endsWith("(\"\",1)"));

        // the user's workspace options change: the core has the page reload
        ServiceLocator.getInstance().sendMessage(new ModuleMessage<>(ZmModules.MODULE_ZSPACES.ordinal(),
                ZSpacesMsgType.ZSPACES_OPTION_CHANGE.ordinal(), null));
        shadowOf(Looper.getMainLooper()).idle();
        // Two loads: the one at start and the reload after the option change.
        assertEquals(2, ShadowZSpacesApp.mainPageLoads());
    }

    /**
     * Invokes the bridge's call method reflectively with the script name, a fixed second argument
     * "t1" and a JSON message. It then idles the main looper, so the evaluated reply is in place
     * before the caller checks it.
     */
    private static void call(Object bridge, String jsName, String message) {
        ReflectionHelpers.callInstanceMethod(bridge, "call", ClassParameter.from(String.class, jsName),
                ClassParameter.from(String.class, "t1"), ClassParameter.from(String.class, message));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
