/*
 * Decides whether the video alpha mask should be enabled by reading the status data source. The
 * answer is false unless video is being sent, and then true only if a mode in the supported list
 * is on. Each outcome is logged at error level.
 */
package com.belrozo.videobox.I420.helper

import kotlin.LazyThreadSafetyMode
import us.zoom.proguard.I420SenderHelper
import us.zoom.proguard.I420SenderMode
import us.zoom.proguard.I420StatusDataSource
import us.zoom.proguard.Logger2

class I420SenderHelperDelegate(
    private val i420StatusDataSource: I420StatusDataSource
) : I420SenderHelper {
    companion object {
        private const val TAG = "I420SenderHelperDelegate"
    }

    /**
     * There is only one supported mode.
     */
    private val supportI420ModeList: List<I420SenderMode.AlphaMask> by lazy(LazyThreadSafetyMode.NONE) {
        listOf(I420SenderMode.AlphaMask)
    }

    override fun shouldEnableVideoAlphaMask(): Boolean {
        // Sending state is checked first, so the alpha mask state is never read while no video is
        // sent.
        if (!i420StatusDataSource.isSendingVideo()) {
            Logger2.e(TAG,"[shouldEnableVideoAlphaMask] not sneding video now.")
            return false
        }

        // Returns at the first mode that is on, so list order decides which mode is logged.
        for (item in supportI420ModeList) {
            if (isModeSupported(item)) {
                Logger2.e(TAG,"[shouldEnableVideoAlphaMask] result: true ($item is on)")
                return true
            }
        }
        // Reached when the list is empty or no listed mode is on.
        Logger2.e(TAG,"[shouldEnableVideoAlphaMask] result: false")
        return false
    }

    private fun isModeSupported(i420SenderMode: I420SenderMode): Boolean {
        // This when is used as a value and has no else branch, so each new I420SenderMode subtype
        // needs its own branch here.
        val result = when (i420SenderMode) {
            is I420SenderMode.AlphaMask -> i420StatusDataSource.isAlphaMaskOn()
        }
        return result
    }
}
