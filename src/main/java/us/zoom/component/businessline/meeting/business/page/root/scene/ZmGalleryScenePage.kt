/*
 * Defines a compose page that lets the base page render first and then fills its area with a
 * yellow box holding a centered black "Gallery Page" label.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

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
import us.zoom.proguard.PageController
import us.zoom.proguard.PageHost

/**
 * The controller, host and optional parent are forwarded unchanged to the base page constructor.
 */
class ZmGalleryScenePage(
    private val controller: PageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmGalleryScenePage"
    }

    @Composable
    override fun renderMainPage() {
       // The base page's content is emitted before the box, so the box is laid out after it in the
       // same caller's layout.
       super.renderMainPage()

       // fillMaxSize makes the yellow background cover all the space the parent gives this page,
       // not just the label's bounds.
       Box(
           modifier = Modifier
               .fillMaxSize()
               .background(Color.Yellow),
       ) {
           // align(Alignment.Center) is available because Text sits in the Box's scope, which
           // centers the label both ways.
           Text(
               text = "Gallery Page",
               modifier = Modifier.align(Alignment.Center),
               color = Color.Black,
               fontSize   = 30.sp,
               fontWeight = FontWeight.W400,
               textAlign  = TextAlign.Center,
               lineHeight = 20.sp
           )
       }

    }
}
