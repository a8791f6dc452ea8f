/*
 * Shows a full-screen Compose page with a fixed "Popup" label in its bottom-left corner, after
 * composing whatever the base page's MainPage emits. The controller, host and parent page are
 * passed unchanged to ZmAbsComposePage.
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
import us.zoom.proguard.MeetingPopupController
import us.zoom.proguard.PageHost

class ZmMeetingPopupPage(
    private val controller: MeetingPopupController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmMeetingPopupPage"
    }

    @Composable
    override fun MainPage() {
        // The base class content is composed before the Box, so both end up in the same parent.
        super.MainPage()
        // fillMaxSize lets BottomStart align the label to the page's corner rather than to a box
        // wrapped around the text.
        Box(modifier = Modifier.fillMaxSize()) {
            Text(
                text = "Popup",
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
                modifier = Modifier.align(Alignment.BottomStart) // 相对于当前 Box
            )
        }
    }

}
