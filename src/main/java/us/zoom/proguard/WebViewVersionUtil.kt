package us.zoom.proguard

import android.os.Build
import android.webkit.WebView

object WebViewVersionUtil {
    // The version name of the WebView package the system currently provides, null when unknown.
    @JvmStatic
    fun getVersionInUse(): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        return try {
            WebView.getCurrentWebViewPackage()?.versionName
        } catch (e: Exception) {
            null
        }
    }
}
