/*
 * Receives broadcast intents sent to the PT side and forwards them to a PTMessageReceiver. It
 * follows the same pattern as the business-line receiver but uses one fixed action and reads the
 * sender from arg_from rather than a target from arg_to. onReceive filters on that action,
 * dispatches by the arg_type extra and ignores any other type. Each handler queues its call on the
 * non-blocking thread-mode runner.
 */
package us.zoom.component.blbase.blcore.messenger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import us.zoom.component.blbase.blcore.utils.runInThreadModeNonBlocked
import us.zoom.proguard.PTMessageReceiver
import us.zoom.proguard.ReceiverRegistrationUtils

class ZmPTMessageBroadcastReceiver(private val ptReceiver: PTMessageReceiver): BroadcastReceiver() {
    companion object {
        private const val TAG = "ZmPTMessageBroadcastReceiver"
    }

    fun register(context: Context) {
        val filter = IntentFilter()
        filter.addAction("us.zoom.videomeetings.send.to.pt")
        // The same fixed action string appears here and in onReceive, so changing one requires
        // changing the other.
        ReceiverRegistrationUtils.registerReceiver(context, this, filter, "us.zoom.videomeetings.permission-group.ipc.sender", null)
    }

    fun unregister(context: Context) {
        // Android throws if this instance is not registered, so call it only after register.
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != "us.zoom.videomeetings.send.to.pt") {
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
        // A missing sender or thread mode reads as -1, and missing message bytes become an empty
        // array before forwarding.
        val from = intent.getIntExtra("arg_from", -1)
        val threadMode = intent.getIntExtra("arg_thread_mode", -1)
        val bytes = intent.getByteArrayExtra("arg_message")
        runInThreadModeNonBlocked(threadMode) {
            ptReceiver.onNativeMessage(from, bytes ?: ByteArray(0))
        }
    }

    private fun processAction(intent: Intent) {
        val from = intent.getIntExtra("arg_from", -1)
        val threadMode = intent.getIntExtra("arg_thread_mode", -1)
        // A missing request id becomes an empty string, and param bytes may reach doAction as
        // null.
        val requestId = intent.getStringExtra("arg_request_id")
        val action = intent.getIntExtra("arg_action", -1)
        val bytes = intent.getByteArrayExtra("arg_param")
        runInThreadModeNonBlocked(threadMode) {
            ptReceiver.doAction(from, requestId ?: "",action, bytes)
        }
    }

    private fun processResponse(intent: Intent) {
        val from = intent.getIntExtra("arg_from", -1)
        val threadMode = intent.getIntExtra("arg_thread_mode", -1)
        val requestId = intent.getStringExtra("arg_request_id")
        // Response bytes are forwarded unchanged, so onResponse must accept null when arg_response
        // is absent.
        val bytes = intent.getByteArrayExtra("arg_response")
        runInThreadModeNonBlocked(threadMode) {
            ptReceiver.onResponse(from, requestId ?: "", bytes)
        }
    }
}
