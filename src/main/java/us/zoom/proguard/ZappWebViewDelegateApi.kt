package us.zoom.proguard

// The calls the zApp core makes on the WebView delegate.
interface ZappWebViewDelegateApi {
    fun GetOriginalUserAgent(webviewGuid: String): String

    fun GetWebviewVersionInUse(): String?
}
