/*
 * Holds the overridable hooks that ZappCommonJni wraps in a ZappCommonSink, and ties their
 * lifetime to a LifecycleOwner. The constructor registers an observer on the owner's lifecycle.
 * When that owner reaches ON_DESTROY, the bound sink's destroy() runs first, then the observer
 * removes itself, then onDestroy() runs. The default hooks do nothing, return an empty header map
 * or refuse navigation.
 */
package us.zoom.zapp.common.jni

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

open class ZappCommonCallback(private val lifecycleOwner: LifecycleOwner) {

    /**
     * Set by bindSink. ZappCommonJni.updateAppCallback compares it with the sink stored for a
     * webview to skip an unchanged callback. While it is null, the ON_DESTROY step skips
     * destroy().
     */
    var sink: ZappCommonSink? = null

    private val destroyObserver = object : LifecycleEventObserver {
        override fun onStateChanged(eventSource: LifecycleOwner, event: Lifecycle.Event) {
            if (eventSource == lifecycleOwner) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    sink?.destroy()
                    lifecycleOwner.lifecycle.removeObserver(this)
                    this@ZappCommonCallback.onDestroy()
                }
            }
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(destroyObserver)
    }

    fun bindSink(sink: ZappCommonSink) {
        this.sink = sink
    }

    open fun onProductTokenExpired(productType: Int) {

    }

    open fun onChatAppStatusChange(appId: String, state: Int) {

    }

    open fun onCheckHasSound(unifyWebViewId: String, hasSound: Boolean) {

    }

    public open fun getExtraRequestHeaders(unifyWebviewId:String) : Map<String,String> {
        return emptyMap()
    }

    /**
     * Returns false by default, so navigation is refused unless a subclass overrides this.
     */
    public open fun isAllowNavigate(unifyWebViewId: String, url: String): Boolean {
        return false
    }

    public open fun onOpenApp(unifyWebViewId: String, openAppResult: ByteArray) {

    }

    public open fun onSendMessageToWeb(unifyWebViewId: String, message: String) {

    }

    protected open fun onDestroy() {

    }

}
