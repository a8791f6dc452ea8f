package us.zoom.component.businessline.meeting.business.page

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import us.zoom.prism.compose.theme.LocalZMPrismColors

/**
 * Shared composable lambdas of the meeting tip page.
 */
object ComposableSingletonsZmMeetingTipPage {
  // Small spinner shown next to the tip text.
  val progressIndicator: @Composable () -> Unit = {
      CircularProgressIndicator(
                modifier = Modifier
                    .size(16.dp),
                color = LocalZMPrismColors.current.progressColor,
                strokeWidth = 2.dp)
  }
}
