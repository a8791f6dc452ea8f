/*
 * Caps a RelativeLayout's width at a pixel limit read from the rl_max_width attribute, rewriting
 * the width spec before RelativeLayout measures.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import us.zoom.videomeetings.R;

public class MaxWidthRelativeLayout extends RelativeLayout {

    private int maxWidth = 0;

    public MaxWidthRelativeLayout(Context context) {
        this(context, null);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = this.maxWidth;
        // Applies in every spec mode, EXACTLY included: EXACTLY 1000 with a 700 cap becomes
        // EXACTLY 700, while any size at or below the cap, or a cap of 0, leaves the spec and its
        // mode unchanged.
        if (maxWidth > 0 && width > maxWidth) {
            int makeMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            widthMeasureSpec = makeMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MaxWidthRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxWidthRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaxWidthRelativeLayout, defStyle, 0);
        // Default 0 disables the cap.
        maxWidth = typedArray.getDimensionPixelSize(
                R.styleable.MaxWidthRelativeLayout_rl_max_width, 0);
        typedArray.recycle();
    }

}
