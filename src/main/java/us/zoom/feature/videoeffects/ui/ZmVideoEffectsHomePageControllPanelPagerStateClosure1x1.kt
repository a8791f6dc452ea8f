/*
 * Supplies the pager's page count, read from the current feature list on each call.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.State

internal class ZmVideoEffectsHomePageControllPanelPagerStateClosure1x1(
    private val features: State<List<ZmVideoEffectsFeature>>,
) : () -> Int {

    override fun invoke(): Int = features.value.size
}
