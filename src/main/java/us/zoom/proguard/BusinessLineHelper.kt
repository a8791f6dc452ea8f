package us.zoom.proguard

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import us.zoom.component.blbase.blcore.messenger.msgsender.ZmDirectPTMessageSender

/**
 * Connects business line [businessLine] to the platform (PT): when the business line runs in a process of its own,
 * through a binding to the platform's service; otherwise straight to the platform's receiver [ptHost] in this
 * process. The connection is the [PtService] the business line's IPC port sends through.
 */
class BusinessLineHelper(private val businessLine: Int, private val ptHost: PTReceiver) {
    companion object {
        private const val TAG = "BusinessLineHelper"
    }

    private var connection: ServiceConnection? = null

    fun init(
        context: Context,
        ptServiceName: String,
        onConnected: (ComponentName?, IBinder?) -> Unit,
        onDisconnected: (ComponentName?) -> Unit,
    ) {
        if (!BlUtils.isNewProcessMode(businessLine)) {
            val direct = ZmDirectPTMessageSender(ptHost)
            BusinessLineManager.ptService = PtService { from, message, _, threadMode ->
                direct.sendNativeMessage(from, message, threadMode)
            }
            onConnected(null, null)
            return
        }
        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val pt = PTServiceStubs.Stub.asInterface(service)
                BusinessLineManager.ptService = pt?.let {
                    PtService { from, message, _, threadMode -> it.sendNativeMessageToPT(from, threadMode, message) }
                }
                onConnected(name, service)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                BusinessLineManager.ptService = null
                onDisconnected(name)
            }
        }
        connection = serviceConnection
        val intent = Intent().setClassName(context.packageName, ptServiceName)
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            Logger2.e(TAG, "init, cannot bind $ptServiceName")
        }
    }

    fun release(context: Context) {
        connection?.let {
            try {
                context.unbindService(it)
            } catch (e: IllegalArgumentException) {
                Logger2.w(TAG, "release, not bound")
            }
        }
        connection = null
        BusinessLineManager.ptService = null
    }
}
