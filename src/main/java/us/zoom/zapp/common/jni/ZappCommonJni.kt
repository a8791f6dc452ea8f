/*
 * Bridges Kotlin calls to the native zApp library over JNI and keeps a map from webview GUID to
 * ZappCommonSink. Every ZappCommonApi override first calls ensureLoaded. That call loads both
 * libraries and runs the delegate's nativeInit and this class's nativeInit once, until
 * uninitialize clears the flag. openApp and openAppLauncher wrap the callback in a new sink, store
 * it by GUID, serialize a protobuf built from the parameter object, and pass the bytes with the
 * sink's nativePtr to native code. updateAppCallback later swaps that sink. Every override except
 * getAppInLabByIndex asserts it runs on the main thread.
 */
package us.zoom.zapp.common.jni

import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.LogUtil
import us.zoom.proguard.OpenAppLauncherParam
import us.zoom.proguard.OpenAppParam
import us.zoom.proguard.ZappCommonApi
import us.zoom.zapp.protos.ZappProtos

class ZappCommonJni(private val enableRTL: Boolean) : ZappCommonApi {

    companion object {
        private const val TAG = "ZappCommonJni"
    }

    /**
     * Set by initialize and cleared by uninitialize. After uninitialize, the next override call
     * runs initialize again, including both loadLibrary calls.
     */
    private var loaded = false

    /**
     * A later openApp or openAppLauncher for the same GUID overwrites the entry. updateAppCallback
     * is the only reader.
     */
    private val sinks = HashMap<String, ZappCommonSink>()

    private val webViewDelegate = ZappWebViewDelegate()

    private fun ensureLoaded() {
        if (!loaded) {
            initialize()
        }
    }

    /**
     * Both libraries are loaded before any external function is called, so loadLibrary precedes
     * both nativeInit calls. The delegate's init runs before this class's init, which receives the
     * RTL flag.
     */
    fun initialize() {
        if (loaded) {
            return
        }
        loaded = true
        System.loadLibrary("zAppJNI")
        System.loadLibrary("zApp")
        webViewDelegate.nativeInit()
        nativeInit(enableRTL)
    }

    /**
     * Only the native side is torn down here. The sinks map and webViewDelegate are left as they
     * are.
     */
    fun uninitialize() {
        if (loaded) {
            nativeUninit()
            loaded = false
        }
    }

    override fun openApp(
        webviewGuid: String,
        openAppParam: OpenAppParam,
        zappCommonCallback: ZappCommonCallback
    ) : Boolean {
        LogUtil.getLogger().i(TAG, "openApp, guid: ${webviewGuid}, openAppParam: ${openAppParam}")
        ensureLoaded()
        LogUtil.assertMainThread("openApp must be called in main thread")
        // The sink is created, bound and stored before the native call, so updateAppCallback can
        // later find it by this GUID.
        val sink = ZappCommonSink(zappCommonCallback)
        sink.bindWebview(webviewGuid)
        sinks[webviewGuid] = sink
        // Each OpenAppParam field is copied into the builder and exTraParas is added as a whole
        // map. The native side receives only these serialized bytes plus the sink pointer.
        val param = ZappProtos.ZappOpenAppParam.newBuilder()
            .setAppId(openAppParam.appId)
            .setAction(openAppParam.action)
            .setRunningEnv(openAppParam.runningEnv)
            .setAllowAllWhiteDomains(openAppParam.allowAllWhiteDomains)
            .setInvitationUUID(openAppParam.invitationUUID)
            .setOpenPurpose(openAppParam.openPurpose)
            .setIsTransferredApp(openAppParam.isTransferredApp)
            .setTargetUrl(openAppParam.targetUrl)
            .setNeedNavigate(openAppParam.needNavigate)
            .setType(openAppParam.type)
            .setNavigationCheckType(openAppParam.navigationCheckType)
            .putAllExTraParas(openAppParam.exTraParas) // 添加参数
            .build()
            .toByteArray()
        return OpenAppImpl(webviewGuid, param, sink.nativePtr)
    }

    private external fun OpenAppImpl(webviewGuid: String, byteArray: ByteArray?, nativePtr: Long) : Boolean

    public override fun getLauncherAppId(runningEnv: Int): String? {
        LogUtil.getLogger().i(TAG, "getLauncherAppId, runningEnv: ${runningEnv}")
        ensureLoaded()
        LogUtil.assertMainThread("getLauncherAppId must be called in main thread")
        return GetLauncherAppIdImpl(runningEnv)
    }

    private external fun GetLauncherAppIdImpl(runningEnv: Int): String

    override fun openAppLauncher(
        webviewGuid: String,
        launcherParam: OpenAppLauncherParam,
        zappCommonCallback: ZappCommonCallback
    ): Boolean {
        LogUtil.getLogger().i(
            TAG,
            "openAppLauncher, guid: ${webviewGuid}, launcherParam: ${launcherParam}"
        )
        ensureLoaded()
        LogUtil.assertMainThread("openAppLauncher must be called in main thread")
        val sink = ZappCommonSink(zappCommonCallback)
        sink.bindWebview(webviewGuid)
        sinks[webviewGuid] = sink
        // appId, channelId and inClientOauthUrl go into a nested OpenLauncherExtraPara message.
        // openApp, by contrast, sets its fields at the top level.
        val param = ZappProtos.ZappOpenLauncherParam.newBuilder()
            .setRunningEnv(launcherParam.runningEnv)
            .setPurpose(launcherParam.purpose)
            .setNeedNavigate(launcherParam.needNavigate)
            .setExtraParas(
                ZappProtos.OpenLauncherExtraPara.newBuilder()
                    .setAppId(launcherParam.appId)
                    .setChannelId(launcherParam.channelId)
                    .setInClientOauthUrl(launcherParam.inClientOauthUrl).build()
            )
            .build().toByteArray()
        return OpenAppLauncherImpl(webviewGuid, param, sink.nativePtr)
    }

    private external fun OpenAppLauncherImpl(
        webviewGuid: String,
        byteArray: ByteArray?,
        nativePtr: Long
    ): Boolean

    override fun refreshApp(webviewGuid: String, refreshType: Int): Boolean {
        LogUtil.getLogger().i(TAG, "refreshApp, guid: ${webviewGuid}, refreshType: ${refreshType}")
        ensureLoaded()
        LogUtil.assertMainThread("refreshApp must be called in main thread")
        // Unlike the open calls, refresh creates no sink and does not touch the sinks map.
        return RefreshAppImpl(webviewGuid, refreshType)
    }

    private external fun RefreshAppImpl(webviewGuid: String, refreshType: Int): Boolean

    override fun handleNonAppWebMessage(webviewGuid: String, message: String, runningEnv: Int) {
        LogUtil.getLogger().i(
            TAG,
            "handleNonAppWebMessage, runningEnv: ${runningEnv}, message: ${message}, webviewGuid: ${webviewGuid}"
        )
        ensureLoaded()
        LogUtil.assertMainThread("handleNonAppWebMessage must be called in main thread")
        return HandleNonAppWebMessageImpl(webviewGuid, message, runningEnv)
    }

    private external fun HandleNonAppWebMessageImpl(webviewGuid: String, message: String, runningEnv: Int)

    override fun updateAppCallback(
        webviewGuid: String,
        zappCommonCallback: ZappCommonCallback?
    ) {
        LogUtil.getLogger().i(TAG, "updateAppCallback, webviewGuid: ${webviewGuid}， zappCallback: ${zappCommonCallback}")
        ensureLoaded()
        LogUtil.assertMainThread("updateAppCallback must be called in main thread")
        // If the callback's own sink field is the same object as the stored sink, no unbind, no
        // new sink and no native call happen. A null callback never matches, because the right
        // side becomes null.
        val sink = sinks[webviewGuid]
        if (sink != null && sink == zappCommonCallback?.sink) {
            LogUtil.getLogger().i(TAG, "updateAppCallback: callback is not changed, ignore")
            return
        }
        // The old sink is unbound first. When zappCommonCallback is null, no new sink is stored,
        // so the unbound sink stays in sinks while the native side gets 0.
        sink?.unbindWebview(webviewGuid)
        val newSink = zappCommonCallback?.let {
            val newSinkInner = ZappCommonSink(zappCommonCallback)
            newSinkInner.bindWebview(webviewGuid)
            sinks[webviewGuid] = newSinkInner
            newSinkInner
        }
        // 0 is passed when there is no new sink
        UpdateAppSink(webviewGuid, newSink?.nativePtr ?: 0)
    }

    private external fun UpdateAppSink(webviewGuid: String, sink: Long)

    /**
     * Never returns null. A null array or an InvalidProtocolBufferException both yield an empty
     * ZoomLabAppInfo, so callers see the same empty message in either case. There is no
     * main-thread assert here.
     */
    override fun getAppInLabByIndex(appIndex: Int): ZappProtos.ZoomLabAppInfo {
        LogUtil.getLogger().i(TAG, "getAppInLabByIndex, appIndex: ${appIndex}")
        ensureLoaded()
        // The RTL flag given to the constructor is passed again on every lookup.
        val byteArray = GetAppInLabByIndex(appIndex, enableRTL)
        if (byteArray == null) {
            return ZappProtos.ZoomLabAppInfo.newBuilder().build()
        }
        return try {
            ZappProtos.ZoomLabAppInfo.parseFrom(byteArray)
        } catch (ie: InvalidProtocolBufferException) {
            ZappProtos.ZoomLabAppInfo.newBuilder().build()
        }
    }

    private external fun GetAppInLabByIndex(appIndex: Int, enable: Boolean): ByteArray?

    private external fun nativeInit(enableRTL: Boolean)
    private external fun nativeUninit()

}
