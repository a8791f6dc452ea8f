package us.zoom.zapp.onzoom.common;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.proguard.JsMessageEncoder;
import us.zoom.proguard.JsResponse;

/**
 * The script APIs that the Zoom Events pages may call in the app, each with its bit in the options the page is told
 * of ({@link #getAllIds()}), and the answer a page gets for a call.
 */
public final class ZEJsApiRegister {

    public static final String CALL_NATIVE_RELOAD_URL = "callNativeReloadUrl";
    public static final String CALL_NATIVE_UPDATE_TITLE = "callNativeUpdateTitle";
    public static final String CALL_NATIVE_BACK = "callNativeBack";
    public static final String CALL_NATIVE_JUMP_TO_SIGN_IN = "callNativeJumpToSignIn";

    private static final String[] APIS = {
            CALL_NATIVE_RELOAD_URL, CALL_NATIVE_UPDATE_TITLE, CALL_NATIVE_BACK, CALL_NATIVE_JUMP_TO_SIGN_IN
    };

    private ZEJsApiRegister() {
    }

    /** The bits of all the APIs. */
    public static long getAllIds() {
        long ids = 0;
        for (int i = 0; i < APIS.length; i++) {
            ids |= 1L << i;
        }
        return ids;
    }

    /** The answer to the call (its id) with the return code, encoded for the page. */
    @NonNull
    public static JsResponse response(@NonNull String jsCallId, int returnCode) {
        JSONObject result = new JSONObject();
        try {
            result.put("jsCallId", jsCallId);
            result.put("returnCode", returnCode);
        } catch (JSONException e) {
            // the keys and values are plain
        }
        return new JsResponse.Builder().setReturnCode(returnCode)
                .setResult(JsMessageEncoder.Companion.encode(result.toString())).build();
    }
}
