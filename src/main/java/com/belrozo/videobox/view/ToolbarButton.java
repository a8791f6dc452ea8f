/*
 * Builds a vertical LinearLayout holding an ImageView above a TextView, both created in code
 * rather than inflated, and forwards icon, size, text and enabled-state calls to those two
 * children. The label can come from android:text in layout XML or from setText later.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A button of the home toolbar: an icon over its label. */
public class ToolbarButton extends LinearLayout {

    private final ImageView icon;
    private final TextView label;

    public ToolbarButton(Context context) {
        this(context, null);
    }

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The layout itself takes taps and focus, so a click listener goes on the button as a
        // whole.
        setClickable(true);
        setFocusable(true);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only android:text is requested, so index 0 is that attribute; the TypedArray must be
            // recycled after reading.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
            label.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setIconBackgroundResource(int resId) {
        icon.setBackgroundResource(resId);
    }

    public void setIconScaleType(ImageView.ScaleType scaleType) {
        icon.setScaleType(scaleType);
    }

    public void setIconSize(int width, int height) {
        // The cast holds because the icon was added with LinearLayout.LayoutParams; sizes are in
        // pixels.
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.width = width;
        params.height = height;
        icon.setLayoutParams(params);
    }

    public void setText(int resId) {
        label.setText(resId);
    }

    public CharSequence getText() {
        return label.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passing the state to both children lets their state-dependent drawables and text colors
        // show it.
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        label.setEnabled(enabled);
    }
}
