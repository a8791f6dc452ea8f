/*
 * Answers user-agent and webview-version queries through the ZappWebViewDelegateApi methods. Its
 * nativeInit is called by ZappCommonJni.initialize after the libraries load. Both getters log
 * their result at error level and return it unchanged.
 */
package us.zoom.zapp.common.jni

import android.webkit.WebSettings
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.WebViewVersionUtil
import us.zoom.proguard.ZappWebViewDelegateApi

class ZappWebViewDelegate: ZappWebViewDelegateApi {

    companion object {
        private const val TAG = "ZappWebViewDelegate"
    }

    /**
     * webviewGuid is not used. The default agent comes from the application context, so every GUID
     * gets the same string.
     */
    override fun GetOriginalUserAgent(webviewGuid: String): String {
        val userAgent =
            WebSettings.getDefaultUserAgent(AppContextHolder.getAppContext())
        Logger2.e(TAG, "GetOriginalUserAgent: $userAgent")
        return userAgent
    }

    override fun GetWebviewVersionInUse(): String? {
        val version = WebViewVersionUtil.getVersionInUse()
        Logger2.e(TAG, "GetWebviewVersionInUse: $version")
        return version
    }

    external fun nativeInit()

}
