/*
 * A view pager whose measured height follows its width through a width-to-height ratio, which
 * defaults to 1.5. When the width is zero, the width follows the height instead. While attached,
 * it registers itself with the front activity as a view that disables gesture finishing, and it
 * unregisters on detach.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.uicommon.activity.ZMActivity;

public class ZMFixedViewPager extends ZMViewPager {

    /**
     * The ratio is width divided by height. At 1.5, a pager 300 px wide is measured 200 px tall.
     */
    private double ratio = 1.5;

    public ZMFixedViewPager(Context context) {
        super(context);
    }

    public ZMFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double getRatio() {
        return ratio;
    }

    @Override
    protected void onAttachedToWindow() {

        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity != null) {
            activity.addDisableGestureFinishView(this);
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {

        // The front activity is looked up again at detach time, so the view is removed from
        // whichever activity is in front then.
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity != null) {
            activity.removeDisableGestureFinishView(this);
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int hMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);

        // Width wins when both sizes are known. w=300 with ratio 1.5 gives h=(int)(300/1.5)=200,
        // forced EXACTLY. Only when the width is 0 is it derived from the height, so h=200 gives
        // w=300.
        if (w > 0) {
            h = (int) (w / ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        } else if (h > 0) {
            w = (int) (h * ratio);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
        // requestLayout reruns onMeasure so the new ratio takes effect.
        this.requestLayout();
    }
}
