package us.zoom.libtools.screenshot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout of the app's pages whose content is put in by code, and taken out again when the page is done. */
public class ZmShotLayout extends FrameLayout {

    public ZmShotLayout(Context context) {
        super(context);
    }

    public ZmShotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmShotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmShotLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Takes the content out: the layout is as it was created. */
    public void resetLayout() {
        removeAllViews();
    }
}
