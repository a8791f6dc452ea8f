package us.zoom.presentmode.viewer.repository

import android.graphics.PointF
import android.util.Size
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper

/** The share the viewer shows (instance and sharer), its size from the core, and how the user zoomed it. */
class ShareZoomRepository(private val instType: Int, private val userId: Long) {
    private var zoomValue = 1f
    private var zoomInfo: PointF? = null

    /** The size of the share in its own pixels, or null while the core has none. */
    fun getShareDataSize(): Size? =
        ZmShareMultiInstHelper.getInstance().settingsByInstType.getShareObj(instType)?.getShareDataResolution(userId)

    /** The user zooms the share to [value] (1: fit), moved by [pan] pixels from its centred place. */
    fun zoom(value: Float, pan: PointF?) {
        zoomValue = value
        zoomInfo = pan
    }

    fun getCurrentZoomInfo(): PointF? = zoomInfo

    fun getZoomValue(): Float = zoomValue
}
