/*
 * Declares a single constructor, the XML-inflation one, which passes context and attributes
 * straight to AppCompatTextView.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A screen's title text. */
public class ZMDynTextSizeTextView extends AppCompatTextView {

    public ZMDynTextSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
