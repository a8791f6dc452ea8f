/*
 * Turns media-button broadcasts into push-to-talk key calls: the companion registers one shared
 * receiver for ACTION_MEDIA_BUTTON, and onReceive passes each key-down and key-up event, with its
 * key code, to CmmPttManager.
 */
package com.belrozo.videobox.sip.ptt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import androidx.core.content.ContextCompat

/**
 * The headset's media key while a push-to-talk channel is joined: each press and release goes to
 * [CmmPttManager.onMediaKeyDown] and [CmmPttManager.onMediaKeyUp].
 */
class CmmPttReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) {
            return
        }
        // A broadcast without a key event is ignored. The typed getParcelableExtra overload is
        // deprecated on newer API levels, which is why the warning is suppressed.
        @Suppress("DEPRECATION")
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        // Any other key action, such as ACTION_MULTIPLE, matches no branch and is dropped.
        when (event.action) {
            KeyEvent.ACTION_DOWN -> CmmPttManager.onMediaKeyDown(event.keyCode, event)
            KeyEvent.ACTION_UP -> CmmPttManager.onMediaKeyUp(event.keyCode, event)
        }
    }

    companion object {
        private var receiver: CmmPttReceiver? = null

        @JvmStatic
        fun register(context: Context) {
            // Only one receiver exists at a time, so a second call, from any context, does nothing
            // until unregister runs.
            if (receiver != null) {
                return
            }
            receiver = CmmPttReceiver().also {
                ContextCompat.registerReceiver(
                    context, it, IntentFilter(Intent.ACTION_MEDIA_BUTTON), ContextCompat.RECEIVER_EXPORTED
                )
            }
        }

        @JvmStatic
        fun unregister(context: Context) {
            // unregisterReceiver throws if the receiver was not registered through this context.
            // Clearing the field lets a later register create a fresh receiver.
            receiver?.let { context.unregisterReceiver(it) }
            receiver = null
        }
    }
}
