package com.belrozo.videobox.fragment.settings

/** Does the job of the settings menus that it knows: a tapped menu is offered to each provider in turn. */
interface PolicyMenuProvider {
    /** Handles the tapped menu; false if this provider doesn't know it. */
    fun handleMenuItem(menuName: ZmSettingEnums.MenuName): Boolean
}
