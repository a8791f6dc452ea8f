/*
 * Constrains a LinearLayout's width between a cap, read from the max_width attribute or set later,
 * and the view's minimum width, but only when the parent leaves the width open; the chosen width
 * is then forced as an exact size before LinearLayout measures its children.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import us.zoom.videomeetings.R;

public class AdaptWidthLinearLayout extends LinearLayout {

    /**
     * Cap in pixels; 0 or less means no cap.
     */
    private int maxWidth = 0;

    public AdaptWidthLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * @return the maximunWidth
     */
    public int getMaximunWidth() {
        return maxWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY specs pass through untouched, so the cap never overrides a fixed width. Example:
        // AT_MOST 800 with cap 600 becomes EXACTLY 600; AT_MOST 100 with minimum width 150 becomes
        // EXACTLY 150, beyond the parent's limit.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            if (maxWidth > 0 && width > maxWidth) {
                width = maxWidth;
            } else if (getMinimumWidth() > 0 && width < getMinimumWidth()) {
                width = getMinimumWidth();
            }
            int makeMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            widthMeasureSpec = makeMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * @param maximunWidth the maximunWidth to set
     */
    public void setMaximunWidth(int maximunWidth) {
        maxWidth = maximunWidth;
        // Remeasure so the new cap applies.
        this.requestLayout();
    }

    public AdaptWidthLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptWidthLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AdaptWidthLinearLayout, defStyle, 0);
        maxWidth = typedArray.getDimensionPixelSize(
                R.styleable.AdaptWidthLinearLayout_max_width, 0);
        typedArray.recycle();
    }

}
