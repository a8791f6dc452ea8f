/*
 * Holds the sidecar page's address and two LiveData streams. One carries notifications, each a
 * message type with optional data; the other says whether this user is host or co-host and starts
 * as false. buildSidecarUrl rebuilds the stored address with refreshed query parameters. The
 * nested converter turns id lists and more-action data into the JSON strings the sidecar's SDK
 * takes.
 */
package us.zoom.proguard;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.zapp.internal.jni.ZmSideCarApp;

/**
 * The meeting sidecar's calls to action (CTA), documents and speakers: what the sidecar's page is told of them, and
 * whether this user hosts the meeting. The JSON the sidecar's SDK takes comes from {@link CtaStatusConverter}.
 */
public class ZappCtaLogic {

    /** A notification for the sidecar's page: the message's kind and data. */
    public static final class Notification {
        @NonNull
        public final ZmZappMsgType type;
        @Nullable
        public final List<?> data;

        Notification(@NonNull ZmZappMsgType type, @Nullable List<?> data) {
            this.type = type;
            this.data = data;
        }
    }

    private final MutableLiveData<Notification> notifications = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hostCoHost = new MutableLiveData<>(false);
    @Nullable
    private String sidecarUrl;

    /** The address the sidecar's page shows. */
    @Nullable
    public String getSidecarUrl() {
        return sidecarUrl;
    }

    public void setSidecarUrl(@Nullable String sidecarUrl) {
        this.sidecarUrl = sidecarUrl;
    }

    @NonNull
    public LiveData<Notification> getNotifications() {
        return notifications;
    }

    @NonNull
    public LiveData<Boolean> getHostCoHost() {
        return hostCoHost;
    }

    public void notify(@NonNull ZmZappMsgType type) {
        notify(type, null);
    }

    public void notify(@NonNull ZmZappMsgType type, @Nullable List<?> data) {
        // postValue lets callers post from any thread, and observers get the value on the main
        // thread. Two posts made before the main thread runs reach observers as the last one only.
        notifications.postValue(new Notification(type, data));
    }

    public void setHostCoHost(boolean isHostCoHost) {
        hostCoHost.postValue(isHostCoHost);
    }

    /** The sidecar's address with the refreshed query parameters, or null when the sidecar has none. */
    @Nullable
    public static String buildSidecarUrl(@NonNull ZmSideCarApp app, @NonNull MeetingRouter.RefreshUrlData data) {
        ZappCtaLogic logic = app.getLogic();
        String current = logic == null ? null : logic.getSidecarUrl();
        // A missing logic or an empty stored address leaves nothing to rebuild.
        if (StringUtil.isEmptyOrNull(current)) {
            return null;
        }
        Uri uri = Uri.parse(current);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        // Old parameters whose names the refresh carries are dropped, and the refreshed ones are
        // appended after the kept ones. For example, a?x=1&y=2 with params {y=3} becomes
        // a?x=1&y=3. A name repeated in the address is kept once, with its first value, since
        // getQueryParameter returns only the first.
        for (String name : uri.getQueryParameterNames()) {
            if (!data.getParams().containsKey(name)) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        for (Map.Entry<String, String> param : data.getParams().entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /** The JSON of the sidecar's CTA, document and speaker updates. */
    public static final class CtaStatusConverter {

        private CtaStatusConverter() {
        }

        @NonNull
        public static String buildActivateStatus(@NonNull List<?> ctaIds) {
            return status("activate", "ctas", ctaIds);
        }

        @NonNull
        public static String buildDeactivateStatus(@NonNull List<?> ctaIds) {
            return status("deactivate", "ctas", ctaIds);
        }

        @NonNull
        public static String buildMoreActionStatus(@NonNull MeetingRouter.CtaMoreActionData data) {
            JSONObject json = new JSONObject();
            try {
                json.put("action", "moreAction");
                json.put("ctaId", data.getCtaId());
                json.put("moreAction", data.getAction());
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
            return json.toString();
        }

        @NonNull
        public static String buildDocumentsInfo(@NonNull List<?> documents) {
            return status("update", "docs", documents);
        }

        @NonNull
        public static String buildSpeakersInfo(@NonNull List<?> speakers) {
            return status("update", "speakers", speakers);
        }

        @NonNull
        public static String getDocumentActionName(int action) {
            return actionName(action);
        }

        @NonNull
        public static String getSpeakerActionName(int action) {
            return actionName(action);
        }

        /**
         * Document and speaker names both come from here, so changing a code's name changes both.
         */
        @NonNull
        private static String actionName(int action) {
            switch (action) {
                case 0:
                    return "add";
                case 1:
                    return "update";
                case 2:
                    return "remove";
                default:
                    return "unknown";
            }
        }

        @NonNull
        private static String status(@NonNull String action, @NonNull String key, @NonNull List<?> items) {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            // Each item is written as its String.valueOf text, so numbers go out as strings and a
            // null item as the text null. For example, ids [5, 7] with activate give
            // {"action":"activate","ctas":["5","7"]}.
            for (Object item : items) {
                array.put(String.valueOf(item));
            }
            try {
                json.put("action", action);
                json.put(key, array);
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
            return json.toString();
        }
    }
}
