package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the other modules send the Zoom Apps module: a Zoom Events lobby to open (its route), and the meeting's
 * sidecar messages (open the sidecar, refresh its address, a CTA's more action, a document's or a speaker's change,
 * a document's download progress).
 */
public final class MeetingRouter {

    private MeetingRouter() {
    }

    /** A Zoom Events lobby to open: its app and address, title, features, and where it shows. */
    public static class RouteListener {
        @Nullable
        private final String appId;
        @Nullable
        private final String targetUrl;
        @Nullable
        private final String title;
        private final long appFeatureOptions;
        private final boolean showInIMPage;
        private final boolean showWhenDismissed;
        private final boolean forceReload;

        public RouteListener(@Nullable String appId, @Nullable String targetUrl, @Nullable String title,
                             long appFeatureOptions, boolean showInIMPage, boolean showWhenDismissed,
                             boolean forceReload) {
            this.appId = appId;
            this.targetUrl = targetUrl;
            this.title = title;
            this.appFeatureOptions = appFeatureOptions;
            this.showInIMPage = showInIMPage;
            this.showWhenDismissed = showWhenDismissed;
            this.forceReload = forceReload;
        }

        @Nullable
        public String getAppId() {
            return appId;
        }

        @Nullable
        public String getTargetUrl() {
            return targetUrl;
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        public long getAppFeatureOptions() {
            return appFeatureOptions;
        }

        /** Shown in the home screen (else in a screen of its own). */
        public boolean isShowInIMPage() {
            return showInIMPage;
        }

        /** Shown in the home screen once the other pages there are dismissed. */
        public boolean isShowWhenDismissed() {
            return showWhenDismissed;
        }

        /** Loaded anew even when it is the lobby already open. */
        public boolean isForceReload() {
            return forceReload;
        }
    }

    /** Open the sidecar with these arguments in that fragment manager. */
    public static class OpenSidecarData {
        @Nullable
        private final FragmentManager fragmentManager;
        @Nullable
        private final Bundle args;

        public OpenSidecarData(@Nullable FragmentManager fragmentManager, @Nullable Bundle args) {
            this.fragmentManager = fragmentManager;
            this.args = args;
        }

        @Nullable
        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        @Nullable
        public Bundle getArgs() {
            return args;
        }
    }

    /** The sidecar's address is refreshed with these query parameters. */
    public static class RefreshUrlData {
        @NonNull
        private final Map<String, String> params;

        public RefreshUrlData(@NonNull Map<String, String> params) {
            this.params = new HashMap<>(params);
        }

        @NonNull
        public Map<String, String> getParams() {
            return Collections.unmodifiableMap(params);
        }
    }

    /** The more action of a CTA (call to action) of the sidecar. */
    public static class CtaMoreActionData {
        @Nullable
        private final String ctaId;
        @Nullable
        private final String action;

        public CtaMoreActionData(@Nullable String ctaId, @Nullable String action) {
            this.ctaId = ctaId;
            this.action = action;
        }

        @Nullable
        public String getCtaId() {
            return ctaId;
        }

        @Nullable
        public String getAction() {
            return action;
        }
    }

    /** A document of the meeting was added, changed or removed (the action). */
    public static class DocumentsChangeData {
        @Nullable
        private final String id;
        private final int action;

        public DocumentsChangeData(@Nullable String id, int action) {
            this.id = id;
            this.action = action;
        }

        @Nullable
        public String getId() {
            return id;
        }

        public int getAction() {
            return action;
        }
    }

    /** A speaker of the meeting was added, changed or removed (the action). */
    public static class SpeakerChangeData {
        @Nullable
        private final String id;
        private final int action;

        public SpeakerChangeData(@Nullable String id, int action) {
            this.id = id;
            this.action = action;
        }

        @Nullable
        public String getId() {
            return id;
        }

        public int getAction() {
            return action;
        }
    }

    /** The download of a document: its request, status, bytes done and total, and file. */
    public static class DocumentDownloadData {
        @Nullable
        private final String requestId;
        private final int status;
        private final long progressing;
        @Nullable
        private final String path;
        private final long total;

        public DocumentDownloadData(@Nullable String requestId, int status, long progressing, @Nullable String path,
                                    long total) {
            this.requestId = requestId;
            this.status = status;
            this.progressing = progressing;
            this.path = path;
            this.total = total;
        }

        @Nullable
        public String getRequestId() {
            return requestId;
        }

        public int getStatus() {
            return status;
        }

        public long getProgressing() {
            return progressing;
        }

        @Nullable
        public String getPath() {
            return path;
        }

        public long getTotal() {
            return total;
        }
    }
}
