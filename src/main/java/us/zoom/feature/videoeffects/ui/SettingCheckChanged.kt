/*
 * Switch callback for one setting row that asks the home page's controller to toggle the setting,
 * ignoring the new checked value.
 */
package us.zoom.feature.videoeffects.ui

import us.zoom.proguard.VideoEffectsSetting

internal class SettingCheckChanged(
    private val homePage: ZmVideoEffectsHomePage,
    private val item: VideoEffectsSetting
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        homePage.controller.toggleSetting(item)
    }
}
