/*
 * Lists the three kinds of banner the phone tab can show.
 */
package com.belrozo.videobox.view.sip.phonetab

enum class PhoneTabBannerType {
    /**
     * e911信息显示banner
     */
    E911,
    /**
     * 未获取到最新的用户位置信息时的提醒
     */
    UnknownLocation,
    /**
     * 自定义banner
     */
    Custom
}
