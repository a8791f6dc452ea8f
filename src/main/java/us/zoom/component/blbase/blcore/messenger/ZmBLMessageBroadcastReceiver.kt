/*
 * Receives broadcast intents aimed at one business line and forwards them to a
 * BusinessLineReceiver. onReceive drops intents with any other action, then picks a handler by the
 * arg_type extra and ignores unknown or missing types. Each handler reads its extras and hands the
 * call to the non-blocking thread-mode runner, so onReceive does not wait for the receiver.
 * register must run before intents can arrive, and unregister must be called on the same instance.
 */
package us.zoom.component.blbase.blcore.messenger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.blbase.blcore.utils.runInThreadModeNonBlocked
import us.zoom.proguard.BusinessLineReceiver
import us.zoom.proguard.ReceiverRegistrationUtils

class ZmBLMessageBroadcastReceiver(private val blReceiver: BusinessLineReceiver, private val businessLine: Int): BroadcastReceiver() {
    companion object {
        private const val TAG = "ZmBLMessageBroadcastReceiver"
    }

    /**
     * The action ends with the name returned for the businessLine ordinal, so a sender must build
     * the same suffix for its intent to reach this instance.
     */
    private val intentAction = "us.zoom.videomeetings.send.to.bl--${IZmBusinessLine.nameOfOrdinal(businessLine)}"

    fun register(context: Context) {
        val filter = IntentFilter()
        filter.addAction(intentAction)
        ReceiverRegistrationUtils.registerReceiver(context, this, filter, "us.zoom.videomeetings.permission-group.ipc.sender", null)
    }

    fun unregister(context: Context) {
        // Android throws if this instance is not currently registered, so call it only after
        // register.
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The action is checked again here, so an intent delivered with a different action is
        // dropped.
        if (intent == null || intent.action != intentAction) {
            return
        }
        val type = intent.getStringExtra("arg_type")
        when (type) {
            "type_send_native_message" -> {
                processMessage(intent)
            }
            "type_do_action" -> {
                processAction(intent)
            }
            "type_response" -> {
                processResponse(intent)
            }
        }
    }

    private fun processMessage(intent: Intent) {
        // Missing int extras default to -1, and a missing message becomes an empty array, so
        // onNativeMessage never receives null bytes.
        val to = intent.getIntExtra("arg_to", -1)
        val threadMode = intent.getIntExtra("arg_thread_mode", -1)
        val bytes = intent.getByteArrayExtra("arg_message")
        runInThreadModeNonBlocked(threadMode) {
            blReceiver.onNativeMessage(to, bytes ?: ByteArray(0))
        }
    }

    private fun processAction(intent: Intent) {
        val to = intent.getIntExtra("arg_to", -1)
        val threadMode = intent.getIntExtra("arg_thread_mode", -1)
        // A missing request id is passed on as an empty string, while a missing param stays null.
        val requestId = intent.getStringExtra("arg_request_id")
        val action = intent.getIntExtra("arg_action", -1)
        val bytes = intent.getByteArrayExtra("arg_param")
        runInThreadModeNonBlocked(threadMode) {
            blReceiver.doAction(to, requestId ?: "", action, bytes)
        }
    }

    private fun processResponse(intent: Intent) {
        val to = intent.getIntExtra("arg_to", -1)
        val threadMode = intent.getIntExtra("arg_thread_mode", -1)
        val requestId = intent.getStringExtra("arg_request_id")
        val bytes = intent.getByteArrayExtra("arg_response")
        runInThreadModeNonBlocked(threadMode) {
            blReceiver.onResponse(to, requestId ?: "", bytes)
        }
    }
}
