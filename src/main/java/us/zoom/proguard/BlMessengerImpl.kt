package us.zoom.proguard

import android.app.ActivityManager
import android.content.Context
import android.os.IBinder
import android.os.IInterface
import android.os.Process
import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.blbase.blcore.messenger.ZmBLMessageBroadcastReceiver
import us.zoom.component.blbase.blcore.messenger.ZmBLServiceBinder
import java.util.concurrent.ConcurrentHashMap

/**
 * The business-line messenger: keeps the binder each business line has made available, and finds the process each
 * business line (and the platform) runs in.
 */
class BlMessengerImpl(private val utils: BlUtils) : BlMessenger {

    private companion object {
        // The binders are facts of the process: every messenger of the process sees the same ones.
        val binders = ConcurrentHashMap<Int, IInterface>()

        // The receivers of the business lines that run in this process, and their broadcast endpoints.
        val receivers = ConcurrentHashMap<Int, BLReceiver>()
        val broadcastReceivers = ConcurrentHashMap<Int, ZmBLMessageBroadcastReceiver>()
    }

    /** The binder business line [businessLine] has made available, null if none. */
    override fun getBinder(businessLine: Int): IBinder? = binders[businessLine]?.asBinder()

    /** The receiver of business line [businessLine] if it runs in this process, null otherwise. */
    fun getReceiver(businessLine: Int): BLReceiver? = receivers[businessLine]

    override fun register(context: Context, businessLine: Int, receiver: BLReceiver) {
        unregister(context, businessLine)
        receivers[businessLine] = receiver
        addBinder(context, businessLine, ZmBLServiceBinder(receiver))
        broadcastReceivers[businessLine] = ZmBLMessageBroadcastReceiver(receiver, businessLine).also { it.register(context) }
    }

    override fun unregister(context: Context, businessLine: Int) {
        receivers.remove(businessLine)
        removeBinder(context, businessLine)
        broadcastReceivers.remove(businessLine)?.unregister(context)
    }

    override fun addBinder(context: Context, businessLine: Int, binder: IInterface) {
        binders[businessLine] = binder
    }

    override fun removeBinder(context: Context, businessLine: Int) {
        binders.remove(businessLine)
    }

    /** Id of the platform (main) process, null if it is not running. */
    fun getPid(): Int? {
        val context = AppContextProvider.getAppContext()
        return pidOfProcess(context, context.packageName)
    }

    override fun getPidOf(businessLine: Int): Int? {
        val line = IZmBusinessLine.values().getOrNull(businessLine) ?: return null
        if (!utils.isNewProcessMode(businessLine)) {
            // the business line runs in the platform process
            return getPid()
        }
        val context = AppContextProvider.getAppContext()
        return pidOfProcess(context, context.packageName + ":" + line.processExtName)
    }

    private fun pidOfProcess(context: Context, processName: String): Int? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val processes = manager.runningAppProcesses ?: return null
        processes.firstOrNull { it.processName == processName }?.let { return it.pid }
        return if (processName == context.packageName && utils.getBusinessLine(context) == -1) Process.myPid() else null
    }
}
