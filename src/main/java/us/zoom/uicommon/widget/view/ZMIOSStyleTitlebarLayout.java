package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The title bar of a screen (back button, title, actions), laid out in a row. */
public class ZMIOSStyleTitlebarLayout extends LinearLayout {

    /**
     * The only constructor is the one layout inflation calls, with the XML attributes.
     */
    public ZMIOSStyleTitlebarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
