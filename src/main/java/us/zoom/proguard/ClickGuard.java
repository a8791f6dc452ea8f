package us.zoom.proguard;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/** Drops the second of two taps on a view that come too close together. */
public final class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;

    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    private ClickGuard() {
    }

    /** Whether this tap on {@code view} follows its last tap too closely; remembers the tap otherwise. */
    public static boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }
}
