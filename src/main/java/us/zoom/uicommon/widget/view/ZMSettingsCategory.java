package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A group of rows on a settings page, shown one under the other.
 */
public class ZMSettingsCategory extends LinearLayout {

    public ZMSettingsCategory(Context context) {
        this(context, null);
    }

    public ZMSettingsCategory(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
