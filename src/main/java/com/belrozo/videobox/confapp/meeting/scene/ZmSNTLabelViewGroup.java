/*
 * Draws one text label per smart name tag ID over a video render unit, each placed at tag
 * coordinates scaled to the unit's size. updateSNTLabels is the entry point. It records the cover
 * size, creates labels for newly shown tags and refreshes the text, background and position of
 * existing ones. It also removes labels whose tags are hidden or gone. onLayout then places each
 * child at the X and Y set on it, and each update ends with at most one requestLayout or
 * invalidate.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUserSmartNameTag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import us.zoom.proguard.RenderUnitArea;
import us.zoom.proguard.StringUtil;
import us.zoom.videomeetings.R;

public class ZmSNTLabelViewGroup extends FrameLayout {

  /**
   * Holds the label for each tag ID, and every entry is also a child view, so an entry and its
   * view must be removed together, as updateSNTLabels does.
   */
  private final Map<Integer, TextView> labelMap = new HashMap<>();

  private Boolean mIsActive = false;

  /**
   * Holds the render unit area size from the last update, which applyLabelPosition uses to scale
   * tag coordinates; both stay 0 until updateSNTLabels runs.
   */
  private int mCoverWidth = 0;
  private int mCoverHeight = 0;

  private final int backgroundColor = getResources().getColor(R.color.zm_v1_gray_2150);
  private final int strokeColor = getResources().getColor(R.color.zm_v1_green_5);

  private final int strokeSize = getResources().getDimensionPixelSize(R.dimen.zm_stroke_small_size);

  public ZmSNTLabelViewGroup(Context context) {
    this(context, null);
  }

  public ZmSNTLabelViewGroup(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ZmSNTLabelViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Lays out each child at its current getX and getY with its measured size, so positions come
   * from applyLabelPosition rather than FrameLayout gravity.
   */
  @Override
  protected void onLayout(final boolean changed, final int left, final int top, final int right,
      final int bottom) {
    final int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View aChild = getChildAt(i);
      int childLeft = (int) aChild.getX();
      int childTop = (int) aChild.getY();
      int childRight = childLeft + aChild.getMeasuredWidth();
      int childBottom = childTop + aChild.getMeasuredHeight();

      aChild.layout(childLeft, childTop, childRight, childBottom);
    }
  }

  public void updateSNTLabels(HashMap<Integer, CmmUserSmartNameTag> snList,
      RenderUnitArea renderUnitArea) {
    // Check if the name tag list is changed
    mCoverHeight = renderUnitArea.getHeight();
    mCoverWidth = renderUnitArea.getWidth();
    boolean needRequestLayout = false;
    boolean needRequestInvalidate = false;
    // Starts with every tag ID and drops the hidden ones, leaving the IDs to keep. For example,
    // tags {1 shown, 2 hidden} with labels {2, 3} create label 1 and remove labels 2 and 3.
    final Set<Integer> existingLabels = new HashSet<>(snList.keySet());
    for (Map.Entry<Integer, CmmUserSmartNameTag> entry : snList.entrySet()) {
      int tagId = entry.getKey();
      CmmUserSmartNameTag tag = entry.getValue();
      if (!tag.isNeedToShow()) {
        existingLabels.remove(tagId);
        continue;
      }
      TextView existingLabel = labelMap.get(tagId);
      if (existingLabel == null) {
        existingLabel = createSNTLabel(tag);
        // Passing preventRequestLayout as true defers layout, so the single requestLayout at the
        // end covers every added label.
        addViewInLayout(existingLabel, -1, existingLabel.getLayoutParams(), true);
        labelMap.put(tagId, existingLabel);
        needRequestLayout = true;
      } else {
        if (updateLabelDisplayName(existingLabel, tag)) {
          needRequestInvalidate = true;
        }
        if (applyLabelBackground(existingLabel, tag)) {
          needRequestInvalidate = true;
        }
        if (applyLabelPosition(existingLabel, tag)) {
          needRequestInvalidate = true;
        }
      }
    }

    for (final Iterator<Map.Entry<Integer, TextView>> it = labelMap.entrySet().iterator(); it.hasNext(); ) {
      final Map.Entry<Integer, TextView> entry = it.next();
      int tagId = entry.getKey();
      if (!existingLabels.contains(tagId)) {
        removeViewInLayout(entry.getValue());
        it.remove();
        needRequestLayout = true;
      }
    }

    // Adding or removing views needs a layout pass, while property changes alone need only a
    // redraw.
    if (needRequestLayout) {
      requestLayout();
    } else if (needRequestInvalidate) {
      invalidate();
    }
  }

  /**
   * Returns true only when the shown text differs from the tag's display name, as compared by
   * StringUtil.isEqual.
   */
  private boolean updateLabelDisplayName(TextView textView, CmmUserSmartNameTag nameTag) {
    String newDisplayName = nameTag.getDisplayName();
    String existingDisplayName = textView.getText().toString();
    if (!StringUtil.isEqual(existingDisplayName, newDisplayName)) {
      textView.setText(nameTag.getDisplayName());
      return true;
    }
    return false;
  }

  private TextView createSNTLabel(CmmUserSmartNameTag nameTag) {
    Context context = getContext();
    TextView label = new TextView(context);
    label.setText(nameTag.getDisplayName());
    label.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary_ondark));
    label.setPadding(1, 0, 1, 1);
    label.setTag(nameTag.getTagID());

    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    label.setLayoutParams(layoutParams);
    applyLabelBackground(label, nameTag);
    applyLabelPosition(label, nameTag);
    return label;
  }

  /**
   * Reuses the label's GradientDrawable if it has one, otherwise installs a new one filled with
   * backgroundColor. Active tags get a strokeSize stroke, and inactive ones get a zero-width
   * stroke and a refreshed fill. Returns true only when a new drawable was installed, so a stroke
   * change on a reused drawable reports false.
   */
  private boolean applyLabelBackground(TextView targetView, CmmUserSmartNameTag nameTag) {
    GradientDrawable bg;
    Drawable existBg = targetView.getBackground();
    if (existBg instanceof GradientDrawable) {
      bg = (GradientDrawable) existBg;
    } else {
      bg = new GradientDrawable();
      bg.setColor(backgroundColor);
      targetView.setBackground(bg);
    }
    if (nameTag.isActive()) {
      bg.setStroke(strokeSize, strokeColor);
    } else {
      bg.setStroke(0, strokeColor);
      bg.setColor(backgroundColor);
    }
    return existBg != targetView.getBackground();
  }

  private boolean applyLabelPosition(TextView tagView, CmmUserSmartNameTag nameTag) {
    boolean isChanged = false;
    if (nameTag.getPositionX() < 0 || nameTag.getPositionY() < 0) {
      return isChanged;
    }
    // A negative coordinate returns early with no change. Otherwise the position is scaled by the
    // cover size, so positionX 0.25 on an 800-pixel-wide cover gives x 200.
    float newX = nameTag.getPositionX() * mCoverWidth;
    float newY = nameTag.getPositionY() * mCoverHeight;
    if (tagView.getX() != newX) {
      tagView.setX(newX);
      isChanged = true;
    }
    if (tagView.getY() != newY) {
      tagView.setY(newY);
      isChanged = true;
    }
    // The alignment offset is applied after the change checks, so it never affects the returned
    // value.
    if (nameTag.getAlignment() == 1) { //view align is left bottom
      tagView.setX(tagView.getX() + 3);
      tagView.setY(tagView.getY() + 4);
    } else if (nameTag.getAlignment() == 2) {//view align is left top
      tagView.setX(tagView.getX() + 3);
      tagView.setY(tagView.getY() - tagView.getHeight() - 4);
    }

    return isChanged;
  }
}
