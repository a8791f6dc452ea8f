/*
 * Wraps SaverExternal.showSaveResult as a three-argument function object and forwards visible,
 * MIME and status unchanged.
 */
package us.zoom.hybrid

/**
 * 对[SaverExternal.defaultCallbackOnlyShowToast]的函数引用
 */
internal class SaverExternalMCallbackClosure(private val receiver: SaverExternal) :
    ((Boolean, SaverExternal.MIME, Boolean) -> Unit) {
    override operator fun invoke(visible: Boolean, fromMIME: SaverExternal.MIME, status: Boolean) =
        receiver.showSaveResult(visible, fromMIME, status)
}
