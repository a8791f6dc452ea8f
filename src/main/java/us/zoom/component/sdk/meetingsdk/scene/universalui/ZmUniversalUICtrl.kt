/*
 * Exposes two native-backed universal UI APIs, one for LTT and one for raise hand, each built on
 * first read and cached for later reads.
 */
package us.zoom.component.sdk.meetingsdk.scene.universalui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.sdk.meetingsdk.jni.universalui.ZmLTTUniversalUINative
import us.zoom.component.sdk.meetingsdk.jni.universalui.ZmRaiseHandUniversalUINative
import us.zoom.proguard.LttUniversalUIApi
import us.zoom.proguard.RaiseHandUniversalUIApi
import us.zoom.proguard.UniversalUICtrlApi

internal class ZmUniversalUICtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : UniversalUICtrlApi {
    companion object {
        private const val TAG = "ZmUniversalUICtrl"
    }

    /**
     * Both native objects take no arguments, so the appCtx and mainScope kept as fields are not
     * passed to either of them.
     */
    override val lttNative : LttUniversalUIApi by lazy {
        ZmLTTUniversalUINative()
    }

    override val raiseHandNative : RaiseHandUniversalUIApi by lazy {
        ZmRaiseHandUniversalUINative()
    }
}
