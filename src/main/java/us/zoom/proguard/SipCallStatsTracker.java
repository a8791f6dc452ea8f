package us.zoom.proguard;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Keeps the statistics of the phone calls from the call service's events: when each call came, its last status,
 * and at its end how long it lasted and why it ended.
 */
public class SipCallStatsTracker {
    private static final String TAG = "SipCallStatsTracker";

    private static final SipCallStatsTracker instance = new SipCallStatsTracker();

    private final HashMap<String, Long> startTimes = new HashMap<>();
    private final HashMap<String, Integer> statuses = new HashMap<>();

    private SipCallStatsTracker() {
    }

    public static SipCallStatsTracker getInstance() {
        return instance;
    }

    public synchronized void onNewCallGenerated(String callId, int status) {
        if (callId == null) {
            return;
        }
        startTimes.put(callId, SystemClock.elapsedRealtime());
        statuses.put(callId, status);
    }

    public synchronized void onCallStatusUpdate(String callId, int status) {
        if (callId == null) {
            return;
        }
        statuses.put(callId, status);
    }

    public synchronized void onCallTerminate(String callId, int reason) {
        if (callId == null) {
            return;
        }
        Long start = startTimes.remove(callId);
        Integer status = statuses.remove(callId);
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        Logger2.i(TAG, "call %s ended, reason %d, last status %d, %d ms", callId, reason,
                status == null ? 0 : status, duration);
    }

    /** All the calls were hung up: their statistics end with them. */
    public synchronized void onHangupAllCallsResult(boolean result) {
        if (!result) {
            return;
        }
        Logger2.i(TAG, "all calls hung up, %d calls", startTimes.size());
        startTimes.clear();
        statuses.clear();
    }
}
