package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.module.data.model.ZmLoginCustomiedModel;
import us.zoom.zapp.onzoom.common.ZEJsApiRegister;

/**
 * Takes the calls of the Zoom Events guest page's script: its title changed, it goes back, it sends the user to the
 * client's sign-in page, it asks to be loaded anew (at the address it gives, or its own). Each becomes an event of the
 * page's observers; the page gets its answer.
 */
public class ZEViewModel extends ViewModel implements JsCallDispatcher {

    private final LiveEvent<String> titleEvent = new LiveEvent<>();
    private final LiveEvent<Object> backEvent = new LiveEvent<>();
    private final LiveEvent<ZmLoginCustomiedModel.SignInPageParams> jumpToSignInEvent = new LiveEvent<>();
    private final LiveEvent<String> reloadUrlEvent = new LiveEvent<>();

    @NonNull
    public LiveEvent<String> getTitleEvent() {
        return titleEvent;
    }

    @NonNull
    public LiveEvent<Object> getBackEvent() {
        return backEvent;
    }

    @NonNull
    public LiveEvent<ZmLoginCustomiedModel.SignInPageParams> getJumpToSignInEvent() {
        return jumpToSignInEvent;
    }

    /** The address to load the page at anew ("" for the page's own). */
    @NonNull
    public LiveEvent<String> getReloadUrlEvent() {
        return reloadUrlEvent;
    }

    @NonNull
    @Override
    public JsResponse dispatch(@NonNull String jsCallMessage) {
        String callId = "";
        int returnCode = 1;
        try {
            JSONObject call = new JSONObject(jsCallMessage);
            callId = call.optString("jsCallId");
            String api = call.optString("api");
            if (ZEJsApiRegister.CALL_NATIVE_UPDATE_TITLE.equals(api)) {
                titleEvent.setValue(call.optString("data"));
                returnCode = 0;
            } else if (ZEJsApiRegister.CALL_NATIVE_BACK.equals(api)) {
                backEvent.setValue(new Object());
                returnCode = 0;
            } else if (ZEJsApiRegister.CALL_NATIVE_JUMP_TO_SIGN_IN.equals(api)) {
                jumpToSignInEvent.setValue(new ZmLoginCustomiedModel.SignInPageParams());
                returnCode = 0;
            } else if (ZEJsApiRegister.CALL_NATIVE_RELOAD_URL.equals(api)) {
                reloadUrlEvent.setValue(call.optString("data"));
                returnCode = 0;
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return ZEJsApiRegister.response(callId, returnCode);
    }
}
