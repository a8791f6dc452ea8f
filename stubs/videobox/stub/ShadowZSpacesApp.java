/*
 * Stand-in for the zSpaces core (the native side of us.zoom.zspaces.jni.ZSpacesApp) and the workspaces server: the
 * user's workspace (ein) registered, and the main page loaded from the workspaces server into the page joined to the
 * hybrid core as "zspaces", with the headers that the UI gives (the workspace, the jump code). The server's address
 * is a setting (this machine by default). A change of the user's options has the UI reload the main page.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.zspaces.jni.ZSpacesApp;
import us.zoom.zspaces.jni.ZSpacesUI;

@Implements(ZSpacesApp.class)
public class ShadowZSpacesApp {

    private static final String INST_NAME = "zspaces";
    private static final String DEFAULT_SERVER = "https://localhost";

    private static String server = DEFAULT_SERVER;
    private static String ein;
    private static int mainPageLoads;

    @Resetter
    public static void reset() {
        server = DEFAULT_SERVER;
        ein = null;
        mainPageLoads = 0;
    }

    /** Where the workspaces server is (scheme and host). */
    public static void setServer(String address) {
        server = address;
    }

    public static String registeredEin() {
        return ein;
    }

    public static int mainPageLoads() {
        return mainPageLoads;
    }

    @Implementation
    protected void registerImpl(String eiN) {
        ein = eiN;
    }

    @Implementation
    protected void loadMainPageImpl() {
        ZSpacesUI ui = ShadowZSpacesUI.ui();
        Map<String, String> headers = new LinkedHashMap<>();
        if (ui != null) {
            addHeaders(headers, ui.onGetRequestHeaders());
            addHeaders(headers, ui.onGetJumpCodeHeader());
        }
        if (ShadowBridge.navigate(INST_NAME, server + "/zspaces/main", headers)) {
            mainPageLoads++;
        }
    }

    @Implementation
    protected void onOptionsChangedImpl() {
        ZSpacesUI ui = ShadowZSpacesUI.ui();
        if (ui != null) {
            new Handler(Looper.getMainLooper()).post(ui::onReloadMainPage);
        }
    }

    private static void addHeaders(Map<String, String> headers, String json) {
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                String name = names.next();
                headers.put(name, object.getString(name));
            }
        } catch (JSONException e) {
            // the core sends no header it can't read
        }
    }
}
