package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * The trace of a pushed Avaya call: each step its push goes through, with the call's session and trace ids.
 * Types: 0 the incoming call, 1 its cancel, 2 a step that failed.
 */
public class CallTraceLogger {

    private static final String TAG = "CallTraceLogger";

    private static final CallTraceLogger INSTANCE = new CallTraceLogger();

    private CallTraceLogger() {
    }

    public static CallTraceLogger getInstance() {
        return INSTANCE;
    }

    public void addTrace(int type, @Nullable String sid, @Nullable String traceId, @Nullable String detail) {
        Logger2.info(TAG, "[%s] sid:%s, traceId:%s, %s", typeName(type), sid, traceId, detail);
    }

    /** Same as {@link #addTrace}, with the time (ms) the push took to arrive. */
    public void addTraceWithElapse(int type, @Nullable String sid, @Nullable String traceId, @Nullable String detail,
                                   long elapse) {
        Logger2.info(TAG, "[%s] sid:%s, traceId:%s, elapse:%d, %s", typeName(type), sid, traceId, elapse, detail);
    }

    private static String typeName(int type) {
        switch (type) {
            case 0:
                return "incoming";
            case 1:
                return "cancel";
            case 2:
                return "failed";
            default:
                return String.valueOf(type);
        }
    }
}
