/*
 * Fits a render unit into the extension's room. Callers set the room size, the share's size and
 * the side, then updateUnitSize computes an area with the share's aspect ratio and gives it to the
 * unit; with no room size set it does nothing.
 */
package us.zoom.proguard

import android.util.Size
import us.zoom.common.render.units.ZmBaseRenderUnit

/** Sizes the extension unit to the share's shape, as large as its room allows, on its side of the room. */
class ExtensionUnitSizeHelper {
    companion object {
        const val POSITION_START = 0
        const val POSITION_END = 1
    }

    private var extensionSize: Size? = null
    private var shareDataSize: Size? = null
    private var position = POSITION_END

    fun setExtensionSize(size: Size?) {
        extensionSize = size
    }

    fun setShareDataSize(size: Size) {
        shareDataSize = size
    }

    fun setExtensionPosition(position: Int) {
        this.position = position
    }

    fun updateUnitSize(unit: ZmBaseRenderUnit) {
        val room = extensionSize ?: return
        // An unknown share size, or one with a zero side, falls back to the room's shape, so the
        // unit fills the room and the divisions below never divide by zero.
        val share = shareDataSize?.takeIf { it.width > 0 && it.height > 0 } ?: Size(room.width, room.height)
        var width = room.width
        // Fit the width first, then the height if needed: room 400x300 with share 1920x1080 gives
        // 225 high, which fits; share 1080x1920 gives 711, so height becomes 300 and width
        // 300*1080/1920 = 168 (integer division).
        var height = width * share.height / share.width
        if (height > room.height) {
            height = room.height
            width = height * share.width / share.height
        }
        // Only POSITION_START aligns left; any other value aligns right, and the top is always 0.
        val left = if (position == POSITION_START) 0 else room.width - width
        unit.updateRenderUnitArea(RenderUnitArea(left, 0, width, height))
    }
}
