/*
 * Settings entry whose summary follows a version check. The caller sets the checking and
 * new-version flags, and getSummary reads them each time it is called.
 */
package us.zoom.proguard

import android.content.Context
import com.belrozo.videobox.fragment.settings.SettingMenuItem
import com.belrozo.videobox.fragment.settings.ZmSettingEnums
import us.zoom.videomeetings.R

/** The settings page's version menu: the app's version, and the state of the check for a newer one. */
class VersionMenuItem(private val versionName: String) :
    SettingMenuItem(ZmSettingEnums.MenuName.SETTING_ABOUT_VERSION, R.string.zm_setting_about_version) {

    private var checking = false
    private var hasNewVersion = false

    fun isChecking(): Boolean = checking

    fun setChecking(checking: Boolean) {
        this.checking = checking
    }

    fun setHasNewVersion(hasNewVersion: Boolean) {
        this.hasNewVersion = hasNewVersion
    }

    /**
     * Checking comes first: with both flags true the summary is the checking text, and with
     * neither it is the bare version name.
     */
    override fun getSummary(context: Context): CharSequence = when {
        checking -> context.getString(R.string.zm_setting_version_checking, versionName)
        hasNewVersion -> context.getString(R.string.zm_setting_version_new_available, versionName)
        else -> versionName
    }
}
