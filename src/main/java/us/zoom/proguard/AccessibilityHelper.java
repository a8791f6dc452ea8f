/*
 * Static helpers that check the platform AccessibilityManager and then announce text, set content
 * descriptions or move accessibility focus on a view. Each view method checks for a null view
 * first. Announcements and focus requests pass through isAccessibilityEnabled, so they do nothing
 * when no service is on. Several public methods only forward unchanged. isScreenReaderOn and
 * isScreenReaderEnabled forward to isSpokenFeedbackEnabled, announce forwards to
 * announceForAccessibility, and focusDelayed and focusAfterDelay forward to the delayed
 * requestAccessibilityFocus.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

public final class AccessibilityHelper {

    private AccessibilityHelper() {
    }

    /**
     * A null context gives a null manager, which every caller treats as accessibility being off.
     */
    private static AccessibilityManager manager(Context context) {
        if (context == null) {
            return null;
        }
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am = manager(context);
        return am != null && am.isEnabled();
    }

    /** A screen reader (a spoken feedback service exploring by touch) is on. */
    public static boolean isSpokenFeedbackEnabled(Context context) {
        AccessibilityManager am = manager(context);
        // All three conditions must hold, so an enabled service without touch exploration does not
        // count as a screen reader.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public static boolean isScreenReaderOn(Context context) {
        return isSpokenFeedbackEnabled(context);
    }

    public static boolean isScreenReaderEnabled(Context context) {
        return isSpokenFeedbackEnabled(context);
    }

    /** Announcements are heard only through a screen reader: without one they are left out. */
    public static boolean isAnnouncementDisabled(Context context) {
        return !isSpokenFeedbackEnabled(context);
    }

    public static boolean isActivityVisible(FragmentActivity activity) {
        // STARTED or later means the activity is at least partly on screen; a finishing activity
        // counts as not visible even while it is still started.
        return activity != null && !activity.isFinishing()
                && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public static void announceForAccessibility(View view, CharSequence text) {
        // Null or empty text is dropped, so nothing reaches the view without something to say.
        if (view == null || text == null || text.length() == 0) {
            return;
        }
        // Any enabled accessibility service passes this check, not only a screen reader.
        if (!isAccessibilityEnabled(view.getContext())) {
            return;
        }
        view.announceForAccessibility(text);
    }

    public static void announceForAccessibility(View view, int resId) {
        if (view == null) {
            return;
        }
        // The string is resolved with the view's own context and then passes through the text
        // overload and its checks; an unknown resId makes getString throw.
        announceForAccessibility(view, view.getContext().getString(resId));
    }

    public static void announce(View view, CharSequence text) {
        announceForAccessibility(view, text);
    }

    public static void announce(View view, int resId) {
        announceForAccessibility(view, resId);
    }

    public static void setDescriptionRes(View view, int resId) {
        if (view == null) {
            return;
        }
        // There is no accessibility check here, so the description is set even when no service is
        // on.
        view.setContentDescription(view.getContext().getString(resId));
    }

    public static void sendFocusEvent(View view) {
        if (view == null || !isAccessibilityEnabled(view.getContext())) {
            return;
        }
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /** Moves the accessibility focus (the screen reader's cursor) to the view. */
    public static void requestAccessibilityFocus(View view) {
        if (view == null || !isAccessibilityEnabled(view.getContext())) {
            return;
        }
        // The focus action runs first, then a TYPE_VIEW_FOCUSED event is sent for the same view.
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public static void requestAccessibilityFocus(View view, long delayMillis) {
        if (view == null) {
            return;
        }
        // The posted lambda holds the view until it runs. Whether accessibility is on is checked
        // when it runs, not when this call is made.
        view.postDelayed(() -> requestAccessibilityFocus(view), delayMillis);
    }

    public static void focusDelayed(View view, long delayMillis) {
        requestAccessibilityFocus(view, delayMillis);
    }

    public static void focusAfterDelay(View view, long delayMillis) {
        requestAccessibilityFocus(view, delayMillis);
    }
}
