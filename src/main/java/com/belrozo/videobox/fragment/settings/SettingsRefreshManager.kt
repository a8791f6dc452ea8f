package com.belrozo.videobox.fragment.settings

/** The settings page as its menu providers see it: its menus, and showing a menu again after its state changed. */
interface SettingsRefreshManager {
    fun getMenuItem(menuName: ZmSettingEnums.MenuName): SettingMenuItem?

    fun refreshMenus(menuName: ZmSettingEnums.MenuName)
}
