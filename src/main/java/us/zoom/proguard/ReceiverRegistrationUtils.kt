package us.zoom.proguard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler

/** Registers broadcast receivers, marking them exported where the platform asks for it (Android 13 and later). */
object ReceiverRegistrationUtils {

    /** Registers [receiver] for broadcasts from other processes of the app, which must hold [permission]. */
    @JvmStatic
    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        permission: String?,
        scheduler: Handler?,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, permission, scheduler, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter, permission, scheduler)
        }
    }
}
