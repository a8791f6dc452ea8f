package com.belrozo.videobox.fragment.settings

/**
 * The names of the settings page's menus (its rows). A [PolicyMenuProvider] handles the menus that it knows by name.
 */
object ZmSettingEnums {
    enum class MenuName {
        SETTING_SIGN_IN,
        SETTING_MY_PROFILE_COPY_LINK,
        SETTING_SWITCH_ACCOUNT,
        SETTING_SIGN_OUT,
        SETTING_MEETING_REMINDER,
        SETTING_BIOMETRIC_UNLOCK,
        SETTING_VIDEO_EFFECTS,
        SETTING_UPGRADE,
        SETTING_PHONE_CALLER_ID_LABEL,
        SETTING_REPORT_PROBLEM,
        SETTING_ABOUT_SEND_LOG,
        SETTING_COMMUNITY_STANDARDS,
        SETTING_ABOUT_VERSION
    }
}
