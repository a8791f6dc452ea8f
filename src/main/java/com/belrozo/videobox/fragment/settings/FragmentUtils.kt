package com.belrozo.videobox.fragment.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.DialogFactory
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import java.io.File

/** What the settings menus show and start outside the settings page: the upgrade dialog, the log by e-mail. */
object FragmentUtils {

    /** The app's own version (its package's version name), empty if unknown. */
    @JvmStatic
    fun getVersionName(): String {
        val context = ZmBaseApplication.getAppContext() ?: return ""
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /** Tells of the newer version that the core found, and offers to open its page in the app store. */
    @JvmStatic
    fun showUpgradeDialog(fragment: ZMFragment) {
        val activity = fragment.activity ?: return
        val latestVersion = ZmPTApp.getInstance().commonApp.latestVersionString ?: ""
        DialogFactory.DialogBuilder(activity)
            .setTitle(R.string.zm_title_new_version_available)
            .setMessage(activity.getString(R.string.zm_msg_new_version_available, latestVersion))
            .setCancelable(true)
            .setPositiveButton(R.string.zm_btn_update) { _, _ ->
                ActivityLauncher.startActivity(
                    activity,
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                )
            }
            .setNegativeButton(R.string.zm_btn_later, null)
            .create()
            .show()
    }

    /** Opens the user's e-mail app with a message to support that has the log file attached. */
    @JvmStatic
    fun sendLogByEmail(activity: Activity, file: String) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(file))
        val intent = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.zm_send_log_server_send_email_to)))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.zm_send_log_email_subject))
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ActivityLauncher.startActivity(
            activity,
            Intent.createChooser(intent, activity.getString(R.string.zm_send_log_email_chooser))
        )
    }
}
