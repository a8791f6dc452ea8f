package us.zoom.feature.videoeffects.ui

import us.zoom.proguard.VideoEffectsSetting

/** The content type of a row of the settings dialog: all rows are of one type. */
internal class ZmVideoEffectsHomePageSettingDialogInvokeInlinedItemsIndexedDefaultClosure2x1x2(
    private val items: List<VideoEffectsSetting>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
