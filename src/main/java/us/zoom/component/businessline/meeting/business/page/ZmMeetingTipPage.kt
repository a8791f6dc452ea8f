/*
 * Shows a tip banner across the top of a full-screen page whenever the controller's state holds a
 * message string resource id. MainPage collects controller.state, so each new state recomposes the
 * page. When message is null, nothing is drawn. MeetingStatusTip resolves the id to text and
 * passes it, with the theme's tip background and content colours, to baseTip.
 */
package us.zoom.component.businessline.meeting.business.page

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import us.zoom.component.businessline.meeting.business.controller.ZmMeetingTipPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.prism.compose.theme.LocalZMPrismColors
import us.zoom.proguard.PageHost
import us.zoom.uinova.compose.baseTip

class ZmMeetingTipPage(
    private val controller: ZmMeetingTipPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmMeetingTipPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        Box(modifier = Modifier.fillMaxSize()) {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // so updates pause while the page is in the background.
            val tipState by controller.state.collectAsStateWithLifecycle()
            // A null message removes the banner on the next recomposition instead of showing an
            // empty tip.
            tipState.message?.let {
                MeetingStatusTip(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                    messageRes = it
                )
            }
        }
    }

    @Composable
    private fun MeetingStatusTip(modifier: Modifier = Modifier, @StringRes messageRes: Int) {
        baseTip(
            modifier,
            stringResource(id = messageRes),
            LocalZMPrismColors.current.tipBackgroundColor(),
            LocalZMPrismColors.current.tipContentColor()
        ) {
            // The lambda's string argument is the resolved message. Text longer than two lines is
            // cut and ends with an ellipsis.
            Text(
                text = it,
                maxLines = 2,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

}
