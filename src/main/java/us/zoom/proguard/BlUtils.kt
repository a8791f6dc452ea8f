package us.zoom.proguard

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Process
import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.libtools.ZmBaseApplication

/**
 * Facts about the business lines' processes: which business line the current process runs, whether a business line
 * runs in a process of its own (the manifest declares its services in the ":<ext>" process), and the small settings
 * the platform and the business lines share (the meeting's pid, whether it is ready, ...).
 */
object BlUtils {

    private const val SETTINGS_NAME = "zm_business_line_settings"

    /**
     * The ordinal of the business line that the current process runs (its process name ends in ":<ext>"),
     * or -1 in the main (platform) process.
     */
    fun getBusinessLine(context: Context): Int {
        val processName = currentProcessName(context) ?: return -1
        val line = IZmBusinessLine.values().firstOrNull { processName.endsWith(":" + it.processExtName) }
        return line?.ordinal ?: -1
    }

    /** Whether the business line runs in a process of its own: a service of the app is declared in that process. */
    fun isNewProcessMode(businessLine: Int): Boolean {
        val line = IZmBusinessLine.values().getOrNull(businessLine) ?: return false
        val context = ZmBaseApplication.getAppContext() ?: return false
        val processName = context.packageName + ":" + line.processExtName
        val services: Array<ServiceInfo> = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SERVICES).services
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return false
        return services.any { service -> service.processName == processName }
    }

    fun writeSetting(context: Context, key: String, value: String) {
        context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun readSetting(context: Context, key: String): String? =
        context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).getString(key, null)

    fun removeSetting(context: Context, key: String) {
        context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE).edit().remove(key).apply()
    }

    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
