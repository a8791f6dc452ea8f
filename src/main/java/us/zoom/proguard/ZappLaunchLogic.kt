package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.hybrid.safeweb.core.ZmSafeWebView

/**
 * How a Zoom Apps page opens its apps in its manager: an app (or one of its pages) at an address, from the opened apps
 * kept for the app instance, anew after its page went away, and an app's install page.
 */
interface ZappLaunchLogic {

    /** Opens the app at the address (its page is made when the app isn't opened yet) and shows it. */
    fun openApp(manager: ZappManager, appId: String, url: String, headers: Map<String, String>?): ZappApp?

    /** Opens a page of the app (its detail page, type 0) at the address. */
    fun openAppPage(manager: ZappManager, type: Int, appId: String, url: String, headers: Map<String, String>?)

    /** Loads an address the core checked (type 1) in the app's page. */
    fun loadUrl(manager: ZappManager, type: Int, appId: String, url: String, headers: Map<String, String>?)

    /** Shows the app from the opened apps; false if it isn't opened. */
    fun openFromCache(manager: ZappManager, appId: String): Boolean

    /** Opens the app's page anew at the address it showed (its old page went away). */
    fun launch(appId: String, manager: ZappManager)

    /** Shows the app's install page: in the page (launch mode 0) or in the browser. */
    fun launchApp(manager: ZappManager, fragment: Fragment, appId: String, launchMode: Int, installUrl: String)

    /** The app's page is shown. */
    fun onAppDisplayed(webView: ZmSafeWebView, appId: String?)
}
