/*
 * Delivers key press and release broadcasts to a single PressListener. register creates one
 * receiver bound to the given listener and registers it for both actions. onReceive logs each
 * action and forwards down and up to onActionDown and onActionUp. The receiver is registered as
 * exported, so broadcasts from other apps reach it.
 */
package com.belrozo.videobox.sip.ptt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import us.zoom.proguard.Logger

/**
 * The push-to-talk key of a Zebra device: the device's key programmer sends [ACTION_PTT_DOWN] when the key is
 * pressed and [ACTION_PTT_UP] when it is released; the press listener gets each.
 */
class ZebraPttReceiver private constructor(private val listener: PressListener) : BroadcastReceiver() {

    interface PressListener {
        fun onActionDown()

        fun onActionUp()
    }

    override fun onReceive(context: Context, intent: Intent) {
        Logger.e(TAG, "onReceive: ${intent.action}")
        // Any other action is logged and otherwise ignored.
        when (intent.action) {
            ACTION_PTT_DOWN -> listener.onActionDown()
            ACTION_PTT_UP -> listener.onActionUp()
        }
    }

    companion object {
        private const val TAG = "ZebraPttReceiver"
        const val ACTION_PTT_DOWN = "com.belrozo.videobox.intent.action.PTT_DOWN"
        const val ACTION_PTT_UP = "com.belrozo.videobox.intent.action.PTT_UP"

        private var receiver: ZebraPttReceiver? = null

        @JvmStatic
        fun isRegistered(): Boolean = receiver != null

        @JvmStatic
        fun register(context: Context, listener: PressListener) {
            // While a receiver is registered, further calls are ignored, so a new listener takes
            // effect only after unregister.
            if (receiver != null) {
                return
            }
            val filter = IntentFilter().apply {
                addAction(ACTION_PTT_DOWN)
                addAction(ACTION_PTT_UP)
            }
            receiver = ZebraPttReceiver(listener).also {
                ContextCompat.registerReceiver(context, it, filter, ContextCompat.RECEIVER_EXPORTED)
            }
        }

        @JvmStatic
        fun unregister(context: Context) {
            // unregisterReceiver throws if the receiver was not registered through this context,
            // and the field is then left set. On success, clearing it makes isRegistered report
            // false and allows a new register.
            receiver?.let { context.unregisterReceiver(it) }
            receiver = null
        }
    }
}
