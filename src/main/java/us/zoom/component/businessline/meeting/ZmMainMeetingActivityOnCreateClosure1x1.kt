/*
 * Composable content for the meeting activity. It picks one of three layouts from the activity's
 * stored fold mode, then adds three full-size boxes, each holding one large button at a different
 * edge. The buttons leave the meeting, call onClickBackBtn, or show the meeting chat.
 */
package us.zoom.component.businessline.meeting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.prism.compose.widgets.button.ButtonSize
import us.zoom.prism.compose.widgets.button.ZMBasicButtonVariations
import us.zoom.prism.compose.widgets.button.ZmBasicButton

internal class ZmMainMeetingActivityOnCreateClosure1x1(
    private val activity: ZmMainMeetingActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Read on each composition, this holds whatever ScreenFoldModeCollector last stored, so a
        // new fold event can change the chosen layout.
        val foldMode = activity.screenFoldMode.value
        if (foldMode == ScreenFoldMode.Tabletop) {
            activity.LayoutForTabletopMode()
        } else if (foldMode == ScreenFoldMode.Book) {
            activity.LayoutForBookMode()
        } else {
            // Flat and any other value, such as one set before the first fold event, use the flat
            // layout.
            activity.LayoutForFlatMode()
        }
        // The box fills the screen only so its button can be aligned to the box's top-end corner.
        Box(modifier = Modifier.fillMaxSize(),
            content = {
                ZmBasicButton(
                    modifier = Modifier.align(Alignment.TopEnd),
                    text = stringResource(id = us.zoom.videomeetings.R.string.zm_btn_leave_meeting),
                    size = ButtonSize.Large,
                    variation = ZMBasicButtonVariations.DestructivePrimary,
                    onClick = { activity.leaveMeeting() }
                )
            }
        )
        // The button is aligned top-start and uses the Primary variation rather than the
        // destructive one.
        Box(modifier = Modifier.fillMaxSize(),
            content = {
                ZmBasicButton(
                    modifier = Modifier.align(Alignment.TopStart),
                    text = "show pip",
                    size = ButtonSize.Large,
                    variation = ZMBasicButtonVariations.Primary,
                    onClick = { activity.onClickBackBtn() }
                )
            }
        )
        // The button is aligned bottom-centre and opens the meeting chat through showMeetingChat.
        Box(modifier = Modifier.fillMaxSize(),
            content = {
                ZmBasicButton(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    text = "show chat",
                    size = ButtonSize.Large,
                    variation = ZMBasicButtonVariations.Primary,
                    onClick = { activity.showMeetingChat() }
                )
            }
        )
    }
}
