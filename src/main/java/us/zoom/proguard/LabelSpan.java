/*
 * getSize reports the text width plus horizontal padding and, when font metrics are asked for,
 * widens them by the vertical padding so the line leaves room for the box. draw then paints the
 * rounded box at x around the baseline and draws the text inside it. Paddings are in dp, turned
 * into pixels with the density read at construction.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws a piece of text as a label chip: the text inside a rounded box, filled with a light tint of the text colour
 * or outlined with it.
 */
public class LabelSpan extends ReplacementSpan {

    private static final float PADDING_H_DP = 8f;
    private static final float PADDING_V_DP = 2f;
    private static final float RADIUS_DP = 4f;
    private static final float STROKE_DP = 1f;

    private final String label;
    private final String id;
    private final boolean filled;
    private final float density;
    private final RectF rect = new RectF();

    public LabelSpan(Context context, String label, String id, boolean filled) {
        this.label = label;
        this.id = id;
        this.filled = filled;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int pad = Math.round(PADDING_V_DP * density);
            fm.ascent = pfm.ascent - pad;
            fm.top = pfm.top - pad;
            fm.descent = pfm.descent + pad;
            fm.bottom = pfm.bottom + pad;
        }
        // At density 2, for example, a 50-pixel text gives 50 + 2 × 8 × 2 = 82 pixels.
        return Math.round(paint.measureText(text, start, end) + 2 * PADDING_H_DP * density);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * PADDING_H_DP * density;
        Paint.FontMetrics pfm = paint.getFontMetrics();
        float pad = PADDING_V_DP * density;
        // The box runs from the font's ascent to its descent around baseline y, each pushed out by
        // the vertical padding.
        rect.set(x, y + pfm.ascent - pad, x + width, y + pfm.descent + pad);
        float radius = RADIUS_DP * density;
        int textColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        int oldAlpha = paint.getAlpha();
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
            // The fill uses 15 percent of the paint's alpha, so 255 becomes 38, which gives the
            // light tint.
            paint.setAlpha(Math.round(oldAlpha * 0.15f));
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(STROKE_DP * density);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Style, colour and alpha are put back before the text is drawn, so the text keeps the
        // paint's own look.
        paint.setStyle(oldStyle);
        paint.setColor(textColor);
        paint.setAlpha(oldAlpha);
        canvas.drawText(text, start, end, x + PADDING_H_DP * density, y, paint);
    }
}
