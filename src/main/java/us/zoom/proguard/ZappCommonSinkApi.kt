package us.zoom.proguard

// The calls the zApp core makes on a ZappCommonSink.
interface ZappCommonSinkApi {
    fun OnProductTokenExpired(productType: Int)

    fun OnChatAppStatusChange(appId: String, state: Int)

    fun OnCheckHasSound(unifyWebViewId: String, hasSound: Boolean)

    fun GetExtraRequestHeaderMap(unifyWebviewId: String): Array<String>

    fun IsAllowNavigate(unifyWebViewId: String, url: String): Boolean

    fun onOpenApp(unifyWebViewId: String, openAppResult: ByteArray)

    /** A message of the core (an answer to a script's call, an event) for the page's script. */
    fun OnSendMessageToWeb(unifyWebViewId: String, message: String)
}
