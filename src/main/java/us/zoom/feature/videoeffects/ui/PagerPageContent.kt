/*
 * Renders the main page of the feature at one pager position, found by that feature's tag, and
 * draws nothing when no page matches.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun PagerPageContent(page: Int, features: State<List<ZmVideoEffectsFeature>>, homePage: ZmVideoEffectsHomePage) {
    val activeChild = homePage.pages?.get(features.value[page].tag)
    activeChild?.renderMainPage()
}
