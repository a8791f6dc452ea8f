/*
 * Resizes an attached content view by dragging, between compact, half and full heights. The view
 * is its own drag handle: its touches feed a ZmGestureDetector, and DragCallback sets the
 * content's height live and switches the mode at thresholds. A global layout listener on the
 * content records the compact height and reapplies the current mode's height after each layout.
 * The shared dragging flag stops both of these during a drag. Nothing resizes until attachContent
 * is called, and detachContent drops the layout listener and the callback listener.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.zoom.libtools.helper.ZmGestureDetector;
import us.zoom.proguard.ChatInputDraggableListener;
import us.zoom.videomeetings.R;

public class ZmChatInputDraggableView extends ConstraintLayout {
  private ZmGestureDetector gestureDetector;
  private ChatInputDraggableListener listener;
  private View contentView;
  /**
   * Read only by setVisibility: while false, the view stays GONE whatever visibility is requested.
   */
  boolean resizingEnabled = false;

  @NonNull
  private ZmChatInputDraggableMode mode = ZmChatInputDraggableMode.COMPACT;

  /**
   * Lower bound for the dragged height; it stays 0 until a layout pass happens in COMPACT mode
   * while not dragging.
   */
  private int compactHeight = 0;
  private boolean dragging = false;

  @NonNull
  private final DragCallback dragCallback = new DragCallback();

  @NonNull
  private final View.OnTouchListener touchListener = new OnTouchListener() {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (gestureDetector != null) {
        gestureDetector.onTouchEvent(event);
        // Returning true claims the whole touch sequence, so the detector also receives the moves
        // and the release after the down event.
        return true;
      }
      return false;
    }
  };

  private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      if (contentView != null) {
        // Outside COMPACT mode, or mid-drag, the content's height is a dragged or half/full height
        // rather than its natural one, so it is not recorded.
        if (!dragging && mode == ZmChatInputDraggableMode.COMPACT) {
          compactHeight = contentView.getHeight();
        }
      }
      updateContentHeight();
    }
  };

  public ZmChatInputDraggableView(Context context) {
    super(context);
    initView(context, null);
  }

  public ZmChatInputDraggableView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public ZmChatInputDraggableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  public ZmChatInputDraggableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context, attrs);
  }

  public ZmChatInputDraggableMode getMode() {
    return mode;
  }

  public void attachContent(View contentView) {
    this.contentView = contentView;
    if (contentView == null) {
      return;
    }
    // The listener is registered on the content's own tree observer, so it fires after every
    // layout of the window holding the content.
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
  }

  public void setChatInputDraggableListener(@Nullable ChatInputDraggableListener listener) {
    this.listener = listener;
  }

  public void setResizingEnabled(boolean enabled) {
    resizingEnabled = enabled;
  }

  @Override public void setVisibility(int visibility) {
    // For example, setVisibility(VISIBLE) with resizing disabled still results in GONE.
    super.setVisibility(resizingEnabled ? visibility : GONE);
  }

  public void detachContent() {
    if (contentView != null) {
      contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
      contentView = null;
      listener = null;
    }
  }

  public void resetToCompact() {
    mode = ZmChatInputDraggableMode.COMPACT;

    if (contentView != null) {
      ViewGroup.LayoutParams lp = contentView.getLayoutParams();
      // WRAP_CONTENT lets the next layout measure the natural height, which the layout listener
      // then stores as compactHeight; updateContentHeight changes nothing in COMPACT mode.
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      contentView.setLayoutParams(lp);
    }

    updateContentHeight();

    ChatInputDraggableListener tmpListener = listener;
    if (tmpListener != null) {
      tmpListener.onModeChanged(mode);
      listener.onModeReset();
    }
  }

  private void initView(Context context, @Nullable AttributeSet attrs) {
    LayoutInflater.from(context).inflate(R.layout.zm_chat_input_draggable_view, this)
        .setOnTouchListener(touchListener);
    gestureDetector = new ZmGestureDetector(context);
    gestureDetector.setOnGestureListener(dragCallback);
  }

  private void updateContentHeight() {
    if (dragging || contentView == null) {
      return;
    }

    int maxH = 0;
    if (getContext() instanceof Activity) {
      final int[] parentLocation = {0, 0};
      final Rect decorViewDisplayFrame = new Rect();
      contentView.getLocationOnScreen(parentLocation);
      ((Activity) getContext()).getWindow().getDecorView()
          .getWindowVisibleDisplayFrame(decorViewDisplayFrame);
      // maxH is the content's bottom on screen minus the top of the visible window frame, less 10.
      // For example, top 1500, height 300 and frame top 60 give 1500 + 300 - 60 - 10 = 1730.
      // Outside an Activity it stays 0, so HALF and FULL become height 0.
      maxH = parentLocation[1] + contentView.getHeight() - decorViewDisplayFrame.top - 10;
    }

    if (mode == ZmChatInputDraggableMode.HALF) {
      ViewGroup.LayoutParams lp = contentView.getLayoutParams();
      // Comparing first avoids calling setLayoutParams, and so requesting another layout, on every
      // onGlobalLayout pass.
      if (lp.height != maxH / 2) {
        lp.height = maxH / 2;
        contentView.setLayoutParams(lp);
      }
    } else if (mode == ZmChatInputDraggableMode.FULL) {
      ViewGroup.LayoutParams lp = contentView.getLayoutParams();
      if (lp.height != maxH) {
        lp.height = maxH;
        contentView.setLayoutParams(lp);
      }
    }
  }

  private class DragCallback extends ZmGestureDetector.OnGestureListenerAdapter {

    /**
     * Content height when the drag began; the target height is measured from it.
     */
    private int dragStartHeight = -1;

    @Override
    public void onDragging(float x, float y, float dx, float dy) {
      if (contentView == null) {
        return;
      }

      int maxH = 0;
      if (getContext() instanceof Activity) {
        final int[] parentLocation = {0, 0};
        final Rect decorViewDisplayFrame = new Rect();
        contentView.getLocationOnScreen(parentLocation);
        ((Activity) getContext()).getWindow().getDecorView()
            .getWindowVisibleDisplayFrame(decorViewDisplayFrame);
        maxH = parentLocation[1] + contentView.getHeight() - decorViewDisplayFrame.top - 10;
      }

      int h = (int)(dragStartHeight - y);
      ViewGroup.LayoutParams lp = contentView.getLayoutParams();
      // The height is clamped between compactHeight and maxH, but modes are chosen from the
      // unclamped h. With start 200, y -1500, compact 200 and maxH 1730: h = 1700, which stays
      // 1700 and is above 1384, so FULL.
      lp.height = Math.max(Math.min(h, maxH), compactHeight);
      contentView.setLayoutParams(lp);

      // FULL is tested first. An h of exactly 0.8 * maxH or 1.2 * compactHeight matches no branch
      // and keeps the current mode.
      if (h > maxH * 0.8 && mode != ZmChatInputDraggableMode.FULL) {
        mode = ZmChatInputDraggableMode.FULL;
        if (listener != null) {
          listener.onModeChanged(mode);
        }
      } else if (h < compactHeight * 1.2 && mode != ZmChatInputDraggableMode.COMPACT) {
        mode = ZmChatInputDraggableMode.COMPACT;
        if (listener != null) {
          listener.onModeChanged(mode);
        }
      } else if (h < maxH * 0.8 && h > compactHeight * 1.2
            && mode != ZmChatInputDraggableMode.HALF) {
        mode = ZmChatInputDraggableMode.HALF;
        if (listener != null) {
          listener.onModeChanged(mode);
        }
      }
    }

    @Override
    public void onDragBegan(float x, float y) {
      if (contentView == null) {
        return;
      }

      dragging = true;
      // onDragStarted always reports COMPACT, whatever the current mode.
      dragStartHeight = contentView.getHeight();
      if (listener != null) {
        listener.onDragStarted(ZmChatInputDraggableMode.COMPACT);
      }
    }

    @Override
    public void onDragFinished(float x, float y) {
      // dragging is cleared first because updateContentHeight returns early while it is set; only
      // then can the final mode's height be applied.
      dragging = false;
      if (contentView != null) {
        if (mode == ZmChatInputDraggableMode.COMPACT) {
          ViewGroup.LayoutParams lp = contentView.getLayoutParams();
          lp.height = LayoutParams.WRAP_CONTENT;
          contentView.setLayoutParams(lp);
        }
      }

      updateContentHeight();

      if (listener != null) {
        listener.onDragEnded(mode);
      }
    }
  }
}
