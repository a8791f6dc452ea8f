/*
 * Draws a full-size control page with two fixed black labels, one pinned to the top-start corner
 * and one to the bottom-end corner, after whatever the base MainPage emits first.
 */
package us.zoom.component.businessline.meeting.business.page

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
import us.zoom.proguard.ControlPageController
import us.zoom.proguard.PageHost

class ZmMeetingControlPage(
    controller: ControlPageController,
    host: PageHost,
    parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    @Composable
    override fun MainPage() {
        // Called first so the base page content is emitted before this Box.
        super.MainPage()

        // fillMaxSize gives the Box the whole available area, so the align modifiers place each
        // label at the real corners.
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = "Control Top",
                modifier = Modifier.align(Alignment.TopStart),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )

            // Same styling as the top label; only the text and alignment differ.
            Text(
                text = "Control Bottom",
                modifier = Modifier.align(Alignment.BottomEnd),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }
    }

    companion object {
        private const val TAG = "ZmMeetingControlPage"
    }
}
