package us.zoom.proguard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.belrozo.videobox.view.sip.sms.PBXMessageContact

/**
 * A recipient in the "To" field of a new message or fax, drawn as a chip over the text it covers; a number that is
 * neither a phone number nor an extension ([isValid] false) is drawn in red.
 */
class RecipientSpan(context: Context, val item: PBXMessageContact, val isValid: Boolean) : ReplacementSpan() {
    private val padding = DensityUtil.dip2px(context, 6f).toFloat()
    private val radius = DensityUtil.dip2px(context, 10f).toFloat()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            paint.getFontMetricsInt(fm)
        }
        return (paint.measureText(text, start, end) + 2 * padding).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val color = paint.color
        paint.color = if (isValid) Color.rgb(0xE6, 0xF0, 0xFF) else Color.rgb(0xFF, 0xE6, 0xE6)
        canvas.drawRoundRect(
            RectF(x, top.toFloat(), x + paint.measureText(text, start, end) + 2 * padding, bottom.toFloat()),
            radius, radius, paint
        )
        paint.color = if (isValid) color else Color.RED
        canvas.drawText(text ?: "", start, end, x + padding, y.toFloat(), paint)
        paint.color = color
    }
}
