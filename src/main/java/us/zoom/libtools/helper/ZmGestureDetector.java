package us.zoom.libtools.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

/**
 * Turns touches into a drag: it begins once the finger moved past the touch slop, goes on with each move, and
 * finishes when the finger is lifted. The drag's offsets are counted from where the finger went down.
 */
public class ZmGestureDetector {

    private final int touchSlop;
    @Nullable
    private OnGestureListener listener;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public ZmGestureDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGestureListener(@Nullable OnGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragBegan(downX, downY);
                    }
                }
                if (dragging && listener != null) {
                    listener.onDragging(x - downX, y - downY, x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onDragFinished(x - downX, y - downY);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    public interface OnGestureListener {
        /** The drag began where the finger went down (x, y on the screen). */
        void onDragBegan(float x, float y);

        /** The finger is (x, y) from where it went down, and moved (dx, dy) since the last move. */
        void onDragging(float x, float y, float dx, float dy);

        /** The finger was lifted (x, y) from where it went down. */
        void onDragFinished(float x, float y);
    }

    public static class OnGestureListenerAdapter implements OnGestureListener {
        @Override
        public void onDragBegan(float x, float y) {
        }

        @Override
        public void onDragging(float x, float y, float dx, float dy) {
        }

        @Override
        public void onDragFinished(float x, float y) {
        }
    }
}
