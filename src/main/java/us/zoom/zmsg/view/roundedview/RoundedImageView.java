/*
 * Draws the image clipped to a rounded rectangle that sits inside the padding. setCornerRadius
 * stores a radius that is never negative and asks for a redraw only when the value changes. onDraw
 * rebuilds the clip from the current size and padding on every draw, and a radius of zero draws
 * unclipped.
 */
package us.zoom.zmsg.view.roundedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is drawn with rounded corners of the given radius (0: square corners).
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * Reused on every draw, so drawing allocates no new objects.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        // A negative radius becomes 0; for example, -4 turns clipping off.
        float value = Math.max(0f, radius);
        if (value != cornerRadius) {
            cornerRadius = value;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The saved count lets restoreToCount remove the clip, so the clip affects only this
        // image's drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
