package us.zoom.presentmode.viewer.util

import android.graphics.PointF
import android.util.Size
import us.zoom.proguard.RenderUnitArea

/**
 * Maps a point of the viewer to the share's own pixels: the share is drawn fitted and centred in its unit, scaled by
 * the zoom and moved by the pan.
 */
class ShareInfoUseCasePointTransformHelper {
    private var area: RenderUnitArea? = null
    private var share: Size? = null
    private var pan: PointF? = null
    private var zoom = 1f

    fun update(area: RenderUnitArea, share: Size, pan: PointF?, zoom: Float) {
        this.area = area
        this.share = share
        this.pan = pan
        this.zoom = zoom
    }

    fun reset() {
        area = null
        share = null
        pan = null
        zoom = 1f
    }

    /** The point in the share's pixels, or null when ([x], [y]) is off the unit or off the share. */
    fun transform(x: Float, y: Float): Pair<Float, Float>? {
        val a = area ?: return null
        val s = share ?: return null
        if (s.width <= 0 || s.height <= 0 || zoom <= 0f) return null
        if (x < a.left || y < a.top || x >= a.left + a.width || y >= a.top + a.height) return null
        val scale = minOf(a.width.toFloat() / s.width, a.height.toFloat() / s.height) * zoom
        val originX = a.left + (a.width - s.width * scale) / 2 + (pan?.x ?: 0f)
        val originY = a.top + (a.height - s.height * scale) / 2 + (pan?.y ?: 0f)
        val px = (x - originX) / scale
        val py = (y - originY) / scale
        return if (px < 0 || py < 0 || px >= s.width || py >= s.height) null else Pair(px, py)
    }
}
