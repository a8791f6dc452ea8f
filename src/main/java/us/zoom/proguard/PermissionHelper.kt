package us.zoom.proguard

import android.content.Context

/** Whether the app holds a runtime permission. */
object PermissionHelper {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        PermissionUtils.isPermissionGranted(context, permission)
}
