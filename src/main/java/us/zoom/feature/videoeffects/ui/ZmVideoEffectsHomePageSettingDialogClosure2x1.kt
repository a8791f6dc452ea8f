/*
 * Builds the settings dialog's list content, with one SettingItemRow per setting from the list
 * snapshot read when the builder runs. All rows share checkState and the home page.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import us.zoom.proguard.VideoEffectsSetting

internal class ZmVideoEffectsHomePageSettingDialogClosure2x1(
    private val settings: State<List<VideoEffectsSetting>>,
    private val checkState: State<Map<VideoEffectsSetting, Boolean>>,
    private val homePage: ZmVideoEffectsHomePage,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val items = settings.value
        // A null key makes rows keyed by position, and the third argument fills the content-type
        // slot.
        lazyListScope.items(
            items.size,
            null,
            ZmVideoEffectsHomePageSettingDialogInvokeInlinedItemsIndexedDefaultClosure2x1x2(items)
        ) { index ->
            SettingItemRow(items, checkState, homePage, index)
        }
    }
}
