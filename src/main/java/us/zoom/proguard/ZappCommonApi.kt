/*
 * Declares how a web view, named by its guid, is tied to the zApp core: the open calls attach a
 * ZappCommonCallback and report success as a Boolean, and later calls on the same guid refresh it,
 * route its messages or swap its callback.
 */
package us.zoom.proguard

import us.zoom.zapp.common.jni.ZappCommonCallback
import us.zoom.zapp.protos.ZappProtos

interface ZappCommonApi {
    fun openApp(webviewGuid: String, openAppParam: OpenAppParam, zappCommonCallback: ZappCommonCallback): Boolean

    fun getLauncherAppId(runningEnv: Int): String?

    fun openAppLauncher(
        webviewGuid: String,
        launcherParam: OpenAppLauncherParam,
        zappCommonCallback: ZappCommonCallback
    ): Boolean

    fun refreshApp(webviewGuid: String, refreshType: Int): Boolean

    fun handleNonAppWebMessage(webviewGuid: String, message: String, runningEnv: Int)

    fun updateAppCallback(webviewGuid: String, zappCommonCallback: ZappCommonCallback?)

    fun getAppInLabByIndex(appIndex: Int): ZappProtos.ZoomLabAppInfo
}
