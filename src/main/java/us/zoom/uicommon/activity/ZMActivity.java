package us.zoom.uicommon.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's activities: keeps the stack of the activities of this process, and which is in front.
 */
public class ZMActivity extends AppCompatActivity {

    /**
     * Every ZMActivity of this process, oldest first. Each is added in onCreate and removed in
     * onDestroy, so a paused or stopped activity is still listed.
     */
    private static final List<ZMActivity> stack = new ArrayList<>();

    /**
     * The last activity to resume. It stays set after that activity pauses, and it is cleared only
     * when that same activity is destroyed.
     */
    @Nullable
    private static ZMActivity frontActivity;

    /**
     * True between onResume and onPause.
     */
    private boolean active;

    private boolean finishByGestureDisabled;

    /** Views whose own horizontal drags must not be taken for the swipe that closes the activity. */
    private final List<View> disableGestureFinishViews = new ArrayList<>();

    @Nullable
    public static ZMActivity getFrontActivity() {
        return frontActivity;
    }

    /** The newest activity of this process whose class has that name. */
    @Nullable
    public static ZMActivity getActivity(String className) {
        // Walks from the newest end, so when one class has several instances the latest one wins.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ZMActivity activity = stack.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public static int getInProcessActivityCountInStack() {
        return stack.size();
    }

    @Nullable
    public static ZMActivity getInProcessActivityInStackAt(int index) {
        // An index out of range gives null instead of throwing.
        return index >= 0 && index < stack.size() ? stack.get(index) : null;
    }

    /** Whether the swipe that closes the activity is turned off (a page that takes horizontal drags itself). */
    public void disableFinishActivityByGesture(boolean disable) {
        finishByGestureDisabled = disable;
    }

    public boolean isFinishActivityByGestureDisabled() {
        return finishByGestureDisabled;
    }

    public void addDisableGestureFinishView(View view) {
        // A view added twice is kept once, so a single remove takes it out.
        if (!disableGestureFinishViews.contains(view)) {
            disableGestureFinishViews.add(view);
        }
    }

    public void removeDisableGestureFinishView(View view) {
        disableGestureFinishViews.remove(view);
    }

    /** Asks for the permissions; the answer comes to {@link #onRequestPermissionsResult}. */
    public void zm_requestPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public boolean isActive() {
        return active;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stack.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        frontActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stack.remove(this);
        // Clears the front activity only if no other activity has resumed since this one; a newer
        // front activity stays.
        if (frontActivity == this) {
            frontActivity = null;
        }
    }
}
