/*
 * Bridges native callbacks to a Kotlin callback object. Construction creates a native handle and
 * registers this sink with the callback. Most native-invoked methods forward straight to that
 * callback. The sink also tracks the webview ids bound to it, and destroy hands them to native
 * teardown.
 */
package us.zoom.zapp.common.jni

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZappCommonSinkApi

class ZappCommonSink(zappCommonCallback: ZappCommonCallback) : ZappCommonSinkApi {

    companion object {
        private const val TAG = "ZappCommonSink"
    }

    val callback = zappCommonCallback
    /**
     * Replaced by a new array on each change rather than edited in place; duplicates are never
     * added, so each id is passed to teardown once.
     */
    private var unifyWebviewIds = arrayOf<String>()
    public val nativePtr: Long

    init {
        // Runs before bindSink, so the callback receives a sink whose nativePtr is already set.
        nativePtr = nativeInit()
        callback.bindSink(this)
    }

    override fun OnProductTokenExpired(productType: Int) {
        callback.onProductTokenExpired(productType)
    }

    override fun OnChatAppStatusChange(appId: String, state: Int) {
        callback.onChatAppStatusChange(appId, state)
    }

    override fun OnCheckHasSound(unifyWebViewId: String, hasSound: Boolean) {
    }

    /**
     * Flattens the map into alternating keys and values, so {A=1, B=2} gives [A, 1, B, 2]; the
     * logged count is half the array length.
     */
    public override fun GetExtraRequestHeaderMap(unifyWebviewId:String) : Array<String> {
        val map = callback.getExtraRequestHeaders(unifyWebviewId)
        val result = ArrayList<String>()
        for (entry in map.entries) {
            val strings = arrayOf(entry.key, entry.value)
            result.addAll(strings.asList())
        }
        val headers = result.toTypedArray<String>()
        Logger2.e(TAG, "GetExtraRequestHeaderMap: count=${headers.size / 2}")
        return headers
    }

    public override fun IsAllowNavigate(unifyWebViewId: String, url: String): Boolean {
        return callback.isAllowNavigate(unifyWebViewId, url)
    }

    override fun onOpenApp(unifyWebViewId: String, openAppResult: ByteArray) {
        callback.onOpenApp(unifyWebViewId, openAppResult)
    }

    override fun OnSendMessageToWeb(unifyWebViewId: String, message: String) {
        callback.onSendMessageToWeb(unifyWebViewId, message)
    }

    fun bindWebview(unifyWebviewId: String) {
        if (!unifyWebviewIds.contains(unifyWebviewId)) {
            unifyWebviewIds = unifyWebviewIds + unifyWebviewId
        }
    }

    fun destroy() {
        nativeUnInit(nativePtr, unifyWebviewIds)
        // Cleared after teardown, so later unbindWebview calls find no ids.
        unifyWebviewIds = emptyArray()
    }

    fun unbindWebview(unifyWebviewId: String) {
        if (unifyWebviewIds.contains(unifyWebviewId)) {
            unifyWebviewIds = unifyWebviewIds.filter { it != unifyWebviewId }.toTypedArray()
        }
    }

    private external fun nativeInit(): Long

    private external fun nativeUnInit(nativePtr: Long, unifyWebviewIds: Array<String>)
}
