/*
 * Renders the speaker page as a Compose screen: it passes its controller, host and optional parent
 * page to ZmAbsComposePage, then draws the base page content followed by a full-size cyan box with
 * a centered label.
 */
package us.zoom.component.features.speaker.business.page

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmSpeakerPageController

class ZmSpeakerPage(
    private val controller: ZmSpeakerPageController,
    private val host: PageHost,
    private val composePage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, composePage) {
    companion object {
        private const val TAG = "ZmSpeakerPage"
        /**
         * Holds the fully qualified JVM name of this class as a string.
         */
        val CLASS_NAME: String = ZmSpeakerPage::class.java.name
    }

    @Composable
    override fun MainPage() {
        // The base page's content is composed first, and the box below follows it in the same
        // parent layout.
        super.MainPage()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    color = Color.Cyan
                )
        ) {
            Text(
                text = "Speaker Page",
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black,
                fontSize = 30.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
    }
}
