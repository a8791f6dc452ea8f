package us.zoom.proguard;

import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * Turns the headset's play/pause key into push-to-talk presses: a click (press and release) starts talking, the next
 * click stops; holding the key longer than {@link #LONG_PRESS_MS} is not a click.
 */
public class MediaKeyTracker {

    public static final long LONG_PRESS_MS = 2000;

    private long downTime;
    private boolean talking;
    private boolean downTriggered;
    private boolean upTriggered;
    private boolean cancelled;

    public void recordKeyDown() {
        downTime = SystemClock.uptimeMillis();
        downTriggered = false;
        upTriggered = false;
        cancelled = false;
    }

    public void recordKeyUp() {
        if (downTime == 0) {
            return;
        }
        if (SystemClock.uptimeMillis() - downTime >= LONG_PRESS_MS) {
            cancelled = true;
            return;
        }
        talking = !talking;
        downTriggered = talking;
        upTriggered = !talking;
    }

    /** No press waits for its release. */
    public boolean isPending() {
        return downTime == 0;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The last click starts talking. */
    public boolean isDownTriggered() {
        return downTriggered;
    }

    /** The last click stops talking. */
    public boolean isUpTriggered() {
        return upTriggered;
    }

    /** Talking ended (the mic was released): the next click starts again. */
    public void reset() {
        downTime = 0;
        talking = false;
        downTriggered = false;
        upTriggered = false;
        cancelled = false;
    }

    @NonNull
    @Override
    public String toString() {
        return "MediaKeyTracker{talking=" + talking + ", down=" + downTriggered + ", up=" + upTriggered
                + ", cancelled=" + cancelled + "}";
    }
}
