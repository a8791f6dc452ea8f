/*
 * Shows a full-screen placeholder page: a coloured box with the page tag centred in it. The
 * constructor hands its controller, host and optional parent straight to the base page, and
 * MainPage draws the base content before the box.
 */
package us.zoom.feature.videoeffects.ui.studioeffect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.random.Random
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageController
import us.zoom.proguard.PageHost

class ZmStudioEffectPage(
    private val controller: PageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(
    controller,
    host,
    parentPage
) {

    companion object {
        private const val TAG = "ZmStudioEffectPage"
        /**
         * Fully qualified runtime class name, read by reflection.
         */
        val CLASS_NAME: String = ZmStudioEffectPage::class.java.name
    }

    /**
     * The seeded random gives the same colour on every recomposition of one instance, and its
     * random alpha bits may make the colour translucent.
     */
    @Composable
    override fun MainPage() {
        super.MainPage()
        // Background colour is seeded by this instance's hash code, so each page instance gets its own colour
        Box(
            modifier = Modifier
                .background(Color(Random(hashCode()).nextInt()))
                .fillMaxSize(),
        ) {
            // Shows the fixed TAG string.
            Text(text = TAG, modifier = Modifier.align(Alignment.Center))
        }
    }
}
