package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import us.zoom.zapp.onzoom.common.ZEJsApiRegister;

/**
 * Takes the calls of a Zoom Events page's script ({"jsCallId", "api", "data"}) and turns the ones the app supports
 * (ZEJsApiRegister) into events of the page's observers; the page gets its answer (return code 0, or 1 for an API
 * the app doesn't support).
 */
public class JsEventViewModel extends ViewModel implements JsCallHandler {

    /** A script event: the web view it came from (null when not known) and its data. */
    public static final class JsEvent<T> {
        @Nullable
        private final String webViewId;
        @Nullable
        private final T data;

        JsEvent(@Nullable String webViewId, @Nullable T data) {
            this.webViewId = webViewId;
            this.data = data;
        }

        @Nullable
        public String getWebViewId() {
            return webViewId;
        }

        @Nullable
        public T getData() {
            return data;
        }
    }

    private final Map<String, LiveEvent<JsEvent<?>>> events = new HashMap<>();

    @NonNull
    @SuppressWarnings("unchecked")
    public <T> LiveEvent<JsEvent<T>> getEvent(@NonNull String api, @NonNull Class<T> type) {
        LiveEvent<JsEvent<?>> event = events.get(api);
        if (event == null) {
            event = new LiveEvent<>();
            events.put(api, event);
        }
        return (LiveEvent<JsEvent<T>>) (LiveEvent<?>) event;
    }

    @NonNull
    @Override
    public JsResponse handleJsCall(@NonNull String currentUrl, @NonNull String jsCallMessage) {
        String callId = "";
        int returnCode = 1;
        try {
            JSONObject call = new JSONObject(jsCallMessage);
            callId = call.optString("jsCallId");
            String api = call.optString("api");
            if (ZEJsApiRegister.CALL_NATIVE_RELOAD_URL.equals(api)) {
                getEvent(api, String.class).setValue(new JsEvent<>(call.optString("webViewId", null),
                        call.optString("data", currentUrl)));
                returnCode = 0;
            }
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        return ZEJsApiRegister.response(callId, returnCode);
    }
}
