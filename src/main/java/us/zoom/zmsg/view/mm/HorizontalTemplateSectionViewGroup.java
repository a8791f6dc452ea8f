/*
 * Lays out at most two children as one template section: the first at the top left, and the second
 * either right-aligned beside it or stacked below it with a `dividerHeight` gap. `onMeasure`
 * measures the second child first, picks the arrangement from its width, and then measures the
 * first child in the width that remains. `onLayout` reads the same `sideBySide` flag, so it
 * depends on the preceding measure pass. Any children after the second are neither measured nor
 * placed.
 */
package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 水平的 ViewGroup, 描述一个 Section 里的内容
 */
public class HorizontalTemplateSectionViewGroup extends ViewGroup {

    /**
     * Gap inserted between the two children only in the stacked arrangement, in both measured
     * height and layout position.
     */
    private int dividerHeight = 0;

    /**
     * true 为左右布局, false 为上下布局
     * 第二个 child 宽度超出一半时改为上下布局, 其 LayoutParams 设置了 fullWidth 时为左右布局
     */
    private boolean sideBySide = true;

    public HorizontalTemplateSectionViewGroup(Context context) {
        super(context);
    }

    public HorizontalTemplateSectionViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTemplateSectionViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        final int measuredWidth = getMeasuredWidth();


        // 第一个 child 的高度, 上下布局时用于计算第二个 child 的 top
        int placeHolderHeight = 0;

        if (childCount >= 1) {
            View firstChild = getChildAt(0);
            int firstChildLayoutLeft = getPaddingLeft();
            int firstChildLayoutTop  = getPaddingTop();

            layoutChild(firstChild, firstChildLayoutLeft, firstChildLayoutTop);
            placeHolderHeight = firstChild.getMeasuredHeight();
        }

        if (childCount >= 2) {
            View secondChild = getChildAt(1);

            if (sideBySide) {
                // Aligns the second child's right edge with the inner right edge, using the width
                // already decided in `onMeasure`.
                int secondChildLayoutLeft = measuredWidth - getPaddingRight() - secondChild.getMeasuredWidth();
                int secondChildLayoutTop  = getPaddingTop();
                layoutChild(secondChild, secondChildLayoutLeft, secondChildLayoutTop);
            } else {
                int secondChildLayoutLeft = getPaddingLeft();
                // Places the second child under the first, pushed down by the first child's height
                // plus the divider.
                int secondChildLayoutTop  = getPaddingTop() + placeHolderHeight + dividerHeight;
                layoutChild(secondChild, secondChildLayoutLeft, secondChildLayoutTop);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int childCount = getChildCount();

        // 可用的宽度, 指除去 Padding 之后的页面边界值
        final int usableMostWidth = widthSize - getPaddingLeft() - getPaddingRight();

        // 第二个 child 的宽度
        int firstChildPlaceHolderWidth = 0;

        // 第二个 child 的高度
        int firstChildPlaceHolderHeight = 0;

        if (childCount >= 2) {
            View secondChild = getChildAt(1);

            // This first pass with the parent's spec gives the second child's natural width, which
            // drives the arrangement choice below.
            this.measureChild(secondChild, widthMeasureSpec, heightMeasureSpec);

            LayoutParams secondChildLp = resolveLayoutParams(secondChild);
            // Example: width 400 with 16 padding on each side gives 400 / 2 - 16 = 184.
            int halfMostWidth = widthSize / 2 - getPaddingRight();

            // `sideBySide` is only written here, so once it turns false it stays false on later
            // measures unless the second child's params set `fullWidth`.
            if (secondChildLp.fullWidth) {
                sideBySide = true;
            } else if (secondChild.getMeasuredWidth() > halfMostWidth) {
                sideBySide = false;
            }

            // With an unspecified width, the first measurement is kept as is.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                if (sideBySide) {
                    // `measureChild` subtracts the padding again, so the child's limit is exactly
                    // `halfMostWidth`: with the numbers above, the spec is 216 and the child gets
                    // at most 184.
                    this.measureChild(secondChild, MeasureSpec.makeMeasureSpec(getPaddingLeft() + halfMostWidth + getPaddingRight(), MeasureSpec.AT_MOST), heightMeasureSpec);
                } else {
                    // When stacked, the second child may use the whole inner width.
                    this.measureChild(secondChild, MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), heightMeasureSpec);
                }
            }
            firstChildPlaceHolderWidth = secondChild.getMeasuredWidth();
            firstChildPlaceHolderHeight = secondChild.getMeasuredHeight();
        }

        int childWidth = 0;
        int childHeight = 0;
        if (childCount >= 1) {
            View firstChild = getChildAt(0);
            if (sideBySide) {
                if (widthMode == MeasureSpec.UNSPECIFIED) {
                    this.measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
                } else {
                    // Example: width 400, padding 16, second child 100 wide. Usable width is 368,
                    // so the most is 268 and the minimum is 200 - 16 = 184. The first child gets a
                    // spec of 268 + 32 = 300, which allows it 268 after padding.
                    final int firstChildMostWidth = usableMostWidth - firstChildPlaceHolderWidth;
                    final int firstChildMinWidth  = Math.max(widthSize / 2 - getPaddingLeft(), 0);

                    // The first child never gets less than about half the width, even when the
                    // second child is wide.
                    final int firstChildAbleWidth = Math.max(firstChildMinWidth, firstChildMostWidth);
                    final int measureSpecWidth = firstChildAbleWidth  + getPaddingLeft() + getPaddingRight();

                    this.measureChild(firstChild, MeasureSpec.makeMeasureSpec(measureSpecWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
                }
            } else {
                // When stacked, the first child takes the full parent spec because nothing shares
                // its row.
                this.measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
            }

            childWidth = firstChild.getMeasuredWidth();
            childHeight = firstChild.getMeasuredHeight();
        }

        // Side by side, the widths add up; when stacked, the wider child sets the width.
        int myMeasureWidth = 0;
        if (sideBySide) {
            myMeasureWidth = getPaddingLeft()
                    + childWidth + firstChildPlaceHolderWidth
                    + getPaddingRight();
        } else {
            myMeasureWidth = getPaddingLeft()
                    + Math.max(childWidth, firstChildPlaceHolderWidth)
                    + getPaddingRight();
        }
        // 未指定宽度时, 使用计算得到的宽度
        if (widthMode == MeasureSpec.AT_MOST) {
            myMeasureWidth = Math.min(widthSize, myMeasureWidth);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // An exact width wins over content. With an unspecified width, the computed content
            // width is kept.
            myMeasureWidth = widthSize;
        }

        int myMeasureHeight = 0;
        if (sideBySide) {
            myMeasureHeight = getPaddingTop()
                    + Math.max(childHeight, firstChildPlaceHolderHeight)
                    + getPaddingBottom();
        } else {
            // Stacked height is both children plus the divider; side by side, it is the taller
            // child.
            myMeasureHeight = getPaddingTop()
                    + childHeight + firstChildPlaceHolderHeight
                    + dividerHeight
                    + getPaddingBottom();
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            myMeasureHeight = Math.min(heightSize, myMeasureHeight);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            myMeasureHeight = heightSize;
        }

        final int myRealWidthSpec = MeasureSpec.makeMeasureSpec(myMeasureWidth, MeasureSpec.EXACTLY);
        final int myRealHeightSpec = MeasureSpec.makeMeasureSpec(myMeasureHeight, MeasureSpec.EXACTLY);

        // Both sizes were wrapped in `EXACTLY` specs, and `getDefaultSize` returns the spec size
        // in that mode, so the computed sizes pass through unchanged.
        int measuredWidth   = getDefaultSize(getSuggestedMinimumWidth(), myRealWidthSpec);
        int measuredHeight  = getDefaultSize(getSuggestedMinimumHeight(), myRealHeightSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Because only this class's params pass, `addView` converts any other params through
        // `generateLayoutParams(ViewGroup.LayoutParams)`, which copies only width and height and
        // leaves `fullWidth` false.
        return p instanceof LayoutParams;
    }


    private void layoutChild(View child, int l, int t) {
        child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
    }

    /**
     * Stores the value only; it takes effect at the next measure and layout.
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    /**
     * Params created here for a child with missing or foreign params are not attached to the view,
     * so `fullWidth` reads as false for them.
     */
    private LayoutParams resolveLayoutParams(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof LayoutParams) {
            return (LayoutParams) layoutParams;
        } else if (layoutParams == null) {
            return generateDefaultLayoutParams();
        } else {
            return generateLayoutParams(layoutParams);
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Adds a `fullWidth` flag, settable only from code. When true, it keeps the second child
     * beside the first even if it is wider than half.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        private boolean fullWidth = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(@NonNull ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);
        }

        public LayoutParams(@NonNull Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
        }
    }
}
