package us.zoom.proguard

import android.util.Size

/** The extension unit of the present-mode viewer: the user it shows, the room it has and its side. */
class ExtensionUnitRepository(private val relativeUserId: Long) {
    private var templateReloading = false
    private var extensionSize: Size? = null
    private var extensionPosition = ExtensionUnitSizeHelper.POSITION_END

    fun getRelativeUserId(): Long = relativeUserId

    /** The template gives the extension [size] pixels on side [position]. */
    fun setExtension(size: Size, position: Int) {
        extensionSize = size
        extensionPosition = position
    }

    fun getExtensionSize(): Size? = extensionSize

    fun getExtensionPosition(): Int = extensionPosition

    fun isTemplateReloading(): Boolean = templateReloading

    fun setTemplateReloading(reloading: Boolean) {
        templateReloading = reloading
    }

    /** The unit is sized once the template has given it room, and not while the template reloads. */
    fun canUpdateUnitSize(): Boolean = !templateReloading && extensionSize != null
}
