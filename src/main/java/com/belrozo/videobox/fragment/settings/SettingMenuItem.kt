package com.belrozo.videobox.fragment.settings

import android.content.Context
import androidx.annotation.StringRes

/** A menu (row) of the settings page: its name, its title and the line under it, computed from its state. */
open class SettingMenuItem(val menuName: ZmSettingEnums.MenuName, @StringRes val title: Int) {
    open fun getSummary(context: Context): CharSequence? = null
}
