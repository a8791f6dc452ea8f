package us.zoom.presentmode.viewer.render.combine

import us.zoom.common.render.units.ZmBaseRenderUnit

/** A unit of the present-mode viewer's template: the share, or the extension beside it. */
sealed class CombineUnit(private val renderUnit: ZmBaseRenderUnit) {

    fun getRenderUnit(): ZmBaseRenderUnit = renderUnit

    /** The unit that shows the share. */
    class ButtonStylePrimary(renderUnit: ZmBaseRenderUnit) : CombineUnit(renderUnit)

    /** The extension unit: shows the video of the user it relates to (the sharer). */
    class ButtonStyleGhost(renderUnit: ZmBaseRenderUnit) : CombineUnit(renderUnit) {
        var relativeUserId: Long = 0
            private set

        fun updateRelativeUserId(userId: Long) {
            relativeUserId = userId
        }

        fun refresh() = getRenderUnit().refresh()
    }
}
