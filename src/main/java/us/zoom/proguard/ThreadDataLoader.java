package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.HashMap;
import java.util.Map;

import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Loads a chat's threads from the chat core, a page at a time: the latest page, or the pages before (1) and after
 * (2) a message to show. Each page comes to the callback after the request, on the main looper.
 */
public class ThreadDataLoader {

    /** The page of threads before the position (the older ones). */
    public static final int DIR_OLDER = 1;
    /** The page of threads after the position (the newer ones). */
    public static final int DIR_NEWER = 2;
    private static final int PAGE_SIZE = 30;

    public interface Callback {
        void onResult(@Nullable IMProtos.ThreadDataResult result);
    }

    /** The requests that wait for their page to be shown, by direction, with the message to show. */
    public static class RequestTracker {
        private final Map<Integer, String> pending = new HashMap<>();
        private final Map<Integer, IMProtos.ThreadDataResult> handled = new HashMap<>();

        void add(int dir, @Nullable String preAnchor) {
            pending.put(dir, preAnchor);
        }

        public boolean hasPendingRequest(int dir) {
            return pending.containsKey(dir);
        }

        /** The message (id or server time) that the page's request asked to show, null for none. */
        @Nullable
        public String getPreAnchor(@NonNull IMProtos.ThreadDataResult result) {
            return pending.get(result.getDir());
        }

        /** The page shown before in the same direction, null if none. */
        @Nullable
        public IMProtos.ThreadDataResult getCachedResult(@NonNull IMProtos.ThreadDataResult result) {
            IMProtos.ThreadDataResult cached = handled.get(result.getDir());
            return cached == result ? null : cached;
        }

        public void onResultHandled(@NonNull IMProtos.ThreadDataResult result) {
            pending.remove(result.getDir());
            handled.put(result.getDir(), result);
        }
    }

    @NonNull
    private final MessengerInstance messenger;
    @NonNull
    private final String sessionId;
    private final RequestTracker tracker = new RequestTracker();
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private Callback callback;
    private boolean loaded;

    public ThreadDataLoader(@NonNull MessengerInstance messenger, @NonNull String sessionId) {
        this.messenger = messenger;
        this.sessionId = sessionId;
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    @NonNull
    public RequestTracker getRequestTracker() {
        return tracker;
    }

    /** A page of the direction is asked for and not shown yet. */
    public boolean isLoading(int dir) {
        return tracker.hasPendingRequest(dir);
    }

    /**
     * Loads the latest page, or (unless forceLatest) the pages around the message given by its id or server time.
     * Nothing is loaded when ignoreIfLoaded and a page was asked for already.
     */
    public void loadThreads(boolean ignoreIfLoaded, boolean forceLatest, @Nullable String preLoadThreadID,
                            long preLoadServerTimeStamp, boolean isRetry) {
        if (ignoreIfLoaded && loaded) {
            return;
        }
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        ThreadDataProvider provider = zoomMessenger == null ? null : zoomMessenger.getThreadDataProvider();
        if (provider == null) {
            return;
        }
        loaded = true;
        if (forceLatest || (StringUtil.isEmptyOrNull(preLoadThreadID) && preLoadServerTimeStamp == 0)) {
            request(provider, DIR_OLDER, "", 0, null);
            return;
        }
        String anchor = StringUtil.isEmptyOrNull(preLoadThreadID) ? String.valueOf(preLoadServerTimeStamp)
                : preLoadThreadID;
        String fromId = StringUtil.safeString(preLoadThreadID);
        request(provider, DIR_OLDER, fromId, preLoadServerTimeStamp, anchor);
        request(provider, DIR_NEWER, fromId, preLoadServerTimeStamp, anchor);
    }

    private void request(@NonNull ThreadDataProvider provider, int dir, @NonNull String fromThreadId, long fromTime,
                         @Nullable String preAnchor) {
        IMProtos.ThreadDataResult result = provider.getThreadData(sessionId, PAGE_SIZE, fromThreadId, fromTime, dir);
        if (result == null) {
            return;
        }
        tracker.add(dir, preAnchor);
        handler.post(() -> {
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
    }
}
