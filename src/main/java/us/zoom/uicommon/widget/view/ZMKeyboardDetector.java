package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * A view placed in a screen's layout that watches the soft keyboard: after each layout pass of its window it
 * compares the window's visible frame with the height of the root view; what the keyboard covers is its height.
 */
public class ZMKeyboardDetector extends View {

    public interface KeyboardStateListener {
        void onKeyboardOpen();

        void onKeyboardClosed();
    }

    // Less than this is not a keyboard (a navigation bar, an inset), in dp.
    private static final int MIN_KEYBOARD_HEIGHT_DP = 100;

    private final ArrayList<KeyboardStateListener> listeners = new ArrayList<>();
    private final Rect visibleFrame = new Rect();
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboard;

    private boolean keyboardOpen = false;
    private int keyboardHeight = 0;

    public ZMKeyboardDetector(Context context) {
        super(context);
    }

    public ZMKeyboardDetector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMKeyboardDetector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    /**
     * The height of the keyboard while it is open; the last height it had once it closed.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void addKeyboardListener(KeyboardStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeKeyboardListener(KeyboardStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        checkKeyboard();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    private void checkKeyboard() {
        View root = getRootView();
        if (root == null || root.getHeight() <= 0) {
            return;
        }
        root.getWindowVisibleDisplayFrame(visibleFrame);
        int covered = root.getHeight() - visibleFrame.bottom;
        int minHeight = (int) (MIN_KEYBOARD_HEIGHT_DP * getResources().getDisplayMetrics().density);
        boolean open = covered > minHeight;
        if (open) {
            keyboardHeight = covered;
        }
        if (open == keyboardOpen) {
            return;
        }
        keyboardOpen = open;
        for (KeyboardStateListener listener : new ArrayList<>(listeners)) {
            if (open) {
                listener.onKeyboardOpen();
            } else {
                listener.onKeyboardClosed();
            }
        }
    }
}
