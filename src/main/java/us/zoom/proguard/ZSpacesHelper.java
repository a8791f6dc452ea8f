package us.zoom.proguard;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.module.api.zspaces.IZSpacesService;
import us.zoom.zspaces.ZSpacesServiceImpl;
import us.zoom.zspaces.jni.ZSpacesApp;

/**
 * What the workspaces page was opened with (the user's workspace ein and a jump code that takes the page to one
 * place), handed to the zSpaces core as the headers of its page requests (JSON objects of header names and values),
 * and the zSpaces core of the workspaces module.
 */
public final class ZSpacesHelper {

    private static String ein = "";
    private static String jumpCode = "";

    private ZSpacesHelper() {
    }

    public static synchronized void setEin(@Nullable String value) {
        ein = value == null ? "" : value;
    }

    public static synchronized void setJumpCode(@Nullable String value) {
        jumpCode = value == null ? "" : value;
    }

    /** The header naming the user's workspace; empty when the page was opened for none. */
    public static synchronized String getRequestHeaders() {
        return header("ein", ein);
    }

    /** The header of the jump code; empty when there is none. */
    public static synchronized String getJumpCodeHeader() {
        return header("workspace.jump.code", jumpCode);
    }

    private static String header(String name, String value) {
        if (StringUtil.isEmptyOrNull(value)) {
            return "";
        }
        try {
            return new JSONObject().put(name, value).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The zSpaces core of the workspaces module, once the module is created. */
    @Nullable
    public static ZSpacesApp getApp() {
        IZSpacesService service = ServiceLocator.getInstance().getService(IZSpacesService.class);
        ZSpacesPTModule module = service instanceof ZSpacesServiceImpl ? ((ZSpacesServiceImpl) service).getModule() : null;
        return module == null ? null : module.getApp();
    }

    /** The ein the page was opened with. */
    public static synchronized String getEin() {
        return ein;
    }
}
