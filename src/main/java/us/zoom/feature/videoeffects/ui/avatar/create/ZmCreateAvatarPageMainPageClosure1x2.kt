/*
 * Composable content that draws the page's landscape layout. It is sized to the maximum width and
 * height, in Dp, that the enclosing BoxWithConstraints allows.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

internal class ZmCreateAvatarPageMainPageClosure1x2(
    private val page: ZmCreateAvatarPage,
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        page.mainPageLandscape(
            boxWithConstraintsScope.maxWidth,
            boxWithConstraintsScope.maxHeight,
        )
    }
}
