/*
 * Runs the startup sequence for a new process on the given application context. It looks up the
 * process's business line, then initializes preferences, the startup helpers, the two context
 * holders, proxy settings and Firebase in a fixed order. Next it sets the voice engine's meeting
 * flag and headset handling, registers component callbacks and starts the component initializer
 * last.
 */
package us.zoom.component.blbase.blcore

import android.content.Context

import com.google.firebase.FirebaseApp
import com.belrozo.cmmlib.AppContext
import com.belrozo.cmmlib.CmmProxySettings

import org.webrtc.voiceengine.VoiceEngineCompat

import us.zoom.libtools.receiver.HeadsetUtil
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.AppComponentCallbacks
import us.zoom.proguard.AppStartupHelper
import us.zoom.proguard.BlUtils
import us.zoom.proguard.ComponentInitializer
import us.zoom.proguard.Logger2
import us.zoom.proguard.ProcessInitializer
import us.zoom.util.AndroidContext

class BusinessLineInitializer(
    private val utils: BlUtils
) : ProcessInitializer {

    companion object {
        private const val TAG = "ZmBusinessLineInitializer"
    }

    override fun initializeForNewProcess(
        appCtx: Context,
        ptServiceName: String,
    ) {
        val bl = utils.getBusinessLine(appCtx)
        // The ordinal is turned into a name only for this log line, and an out-of-range value logs
        // an error text instead of throwing.
        Logger2.debug(TAG, "initializeForNewProcess called, BL=${IZmBusinessLine.nameOfOrdinal(bl)}")
        PreferenceUtil.initialize(appCtx)
        AppStartupHelper.prepare(appCtx)
        initEarlyServices()
        AppStartupHelper.initGlobals()

        AppStartupHelper.initWithContext(appCtx)
        AppStartupHelper.completeInit(appCtx)
        // init AndroidContext

        AndroidContext.initialize(appCtx)

        // init AppContext

        AppContext.initialize(appCtx)
        // init Proxy setting
        CmmProxySettings.initialize(appCtx)
        FirebaseApp.initializeApp(appCtx)
        initOptionalServices()

        // Only the Meeting line, ordinal 0, passes true here; Chat, Phone and Clips pass false.
        VoiceEngineCompat.setIsInMeeting(bl == IZmBusinessLine.Meeting.ordinal)
        HeadsetUtil.getInstance().initialize(appCtx, VoiceEngineCompat.isBluetoothScoSupported())

        val entryPointReceiver = AppComponentCallbacks.getInstance()
        appCtx.registerComponentCallbacks(entryPointReceiver)

        ComponentInitializer.getInstance().initialize()
    }

    private fun initEarlyServices() {
    }

    private fun initOptionalServices() {
    }
}
