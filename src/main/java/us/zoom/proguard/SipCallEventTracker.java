package us.zoom.proguard;

/**
 * Records the events of the phone calls in the log.
 */
public class SipCallEventTracker {
    private static final String TAG = "SipCallEventTracker";

    private static final SipCallEventTracker instance = new SipCallEventTracker();

    private SipCallEventTracker() {
    }

    public static SipCallEventTracker getInstance() {
        return instance;
    }

    public void onNewCallGenerated(String callId, int status) {
        Logger2.i(TAG, "new call %s, status %d", callId, status);
    }
}
