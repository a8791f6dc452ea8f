package us.zoom.proguard

/** The meeting instance whose shares are shown. */
object ShareInstTypeHelper {
    @JvmStatic
    fun getCurrentInstType(): Int = ConfContextManager.getInstance().currentConfInstType
}
