package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's view pager: the base of the pagers in its layouts (e.g. {@link ZMFixedViewPager}).
 */
public class ZMViewPager extends ViewPager {

    public ZMViewPager(Context context) {
        super(context);
    }

    public ZMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
