package us.zoom.component.businessline.meeting

import android.app.PictureInPictureParams
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.business.page.ZmMeetingControlPage
import us.zoom.component.businessline.meeting.business.page.ZmMeetingPopupPage
import us.zoom.component.businessline.meeting.business.page.ZmMeetingTipPage
import com.galsalin.pip.utils.ZmPipEntrance
import us.zoom.component.businessline.meeting.business.page.root.ZmMeetingRootPage
import us.zoom.component.clientbase.uicore.ScreenFoldMode
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.meeting.multitasking.controller.ui.ZmMultitaskingViewContainer
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingHost
import us.zoom.proguard.PageHost
import us.zoom.proguard.PipUtils
import us.zoom.proguard.SwitchSceneHost
import us.zoom.videomeetings.R
import us.zoom.zmeetingmsg.fragment.ZmMeetingChatMultitaskingFragment
import com.belrozo.videobox.conference.ui.ZmConfActivity

/**
 * The in-meeting screen: the meeting's root page (the scenes), with its control, tip and popup pages over it, laid
 * out for the fold of the screen (flat, tabletop or book); a "Leave meeting" button ends the meeting, "show pip"
 * (or back) puts the meeting in a picture-in-picture window (the app's floating window when it may draw over other apps),
 * and "show chat" opens the meeting chat in the multitasking sheet over the meeting. Its scenes are its scene host.
 */
open class ZmMainMeetingActivity : ZmConfActivity(), PageHost,
    SwitchSceneHost by MeetingHost.meetingComponents().meetingScenePageCtrl {

    companion object {
        private const val TAG = "ZmMainMeetingActivity"
    }

    /**
     * Starts null, before any fold state is known; whatever picks the layout has to handle null.
     */
    val screenFoldMode: MutableState<ScreenFoldMode?> = mutableStateOf(null)

    private val components = MeetingHost.meetingComponents()

    /**
     * The pages live as long as the screen: they are prepared in onCreate and cleared in
     * onDestroy.
     */
    private val rootPage = ZmMeetingRootPage(components.rootPageCtrl, this, null)
    private val tipPage = ZmMeetingTipPage(components.tipPageCtrl, this, null)
    private val controlPage = ZmMeetingControlPage(components.controlPageCtrl, this, null)
    private val popupPage = ZmMeetingPopupPage(components.popupPageCtrl, this, null)

    private lateinit var multitaskingSheet: ZmMultitaskingViewContainer

    /**
     * Builds a new list on each read. Its order (root, tip, control, popup) is the order prepare
     * and clear run in.
     */
    val allPages: List<ZmAbsComposePage?>
        get() = listOf(rootPage, tipPage, controlPage, popupPage)

    override fun getAttachedActivity(): FragmentActivity = this

    override fun requestClosePage() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pages are prepared before setContent, so they are ready before the first composition.
        allPages.forEach { it?.prepare() }
        val content = ZmMainMeetingActivityOnCreateClosure1x1(this)
        setContent { content.invoke() }
        // the multitasking sheet, hidden until opened (there already for a chat restored with the screen)
        multitaskingSheet = layoutInflater.inflate(R.layout.zm_meeting_multitasking_sheet, null) as ZmMultitaskingViewContainer
        // Added after setContent, so the full-screen sheet lies over the composed pages.
        addContentView(multitaskingSheet, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Tied to lifecycleScope, so listening to fold events stops when the screen is destroyed.
        lifecycleScope.launch(block = ZmMainMeetingActivityListenToFoldableEventsClosure2x1(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        allPages.forEach { it?.clear() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back never leaves the meeting; it moves it to a picture-in-picture window instead.
        onClickBackBtn()
    }

    /** Ends the meeting from inside it and closes the screen. */
    fun leaveMeeting() {
        Logger2.i(TAG, "leaveMeeting")
        // The end is requested and the screen closes without waiting for the meeting to end.
        MeetingHost.getMeetingController().requestEndMeeting(true)
        finish()
    }

    /** Keeps the meeting running in a picture-in-picture window. */
    fun onClickBackBtn() {
        Logger2.i(TAG, "onClickBackBtn")
        // When the app may draw its own floating window, it uses that and hides the task.
        // Otherwise it falls back to the system picture-in-picture, which needs API 26.
        if (PipUtils(this).canShowPipWindow()) {
            ZmPipEntrance.onLeaveButtonClicked()
            moveTaskToBack(true)
            return
        }
        enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    /** Opens the meeting chat in the multitasking sheet, half the screen high. */
    fun showMeetingChat() {
        // Reuses a chat fragment already in the container, such as one restored with the screen.
        // commitNow attaches a new one before it is handed to the sheet.
        val chat = supportFragmentManager.findFragmentById(R.id.containerRoot) as? ZmMeetingChatMultitaskingFragment
            ?: ZmMeetingChatMultitaskingFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.containerRoot, it).commitNow()
            }
        // Keeps the sheet above anything added to the screen after it.
        multitaskingSheet.bringToFront()
        multitaskingSheet.setIMultitaskingBottomSheet(chat)
        multitaskingSheet.openBottomSheet()
    }

    @Composable
    fun LayoutForFlatMode() {
        // Later children draw on top, so the tips cover the popups, the popups cover the controls,
        // and the controls cover the scenes.
        Box(modifier = Modifier.fillMaxSize()) {
            rootPage.MainPage()
            controlPage.MainPage()
            popupPage.MainPage()
            tipPage.MainPage()
        }
    }

    @Composable
    fun LayoutForTabletopMode() {
        LayoutInHalves(topAndBottom = true)
    }

    @Composable
    fun LayoutForBookMode() {
        LayoutInHalves(topAndBottom = false)
    }

    /** The scenes in one half of the folded screen, the controls in the other, the tips over both. */
    @Composable
    private fun LayoutInHalves(topAndBottom: Boolean) {
        Box(modifier = Modifier.fillMaxSize()) {
            if (topAndBottom) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Equal weights split the screen into two equal halves.
                    Box(modifier = Modifier.weight(1f)) { rootPage.MainPage() }
                    Box(modifier = Modifier.weight(1f)) { ControlPages() }
                }
            } else {
                Row(modifier = Modifier.fillMaxSize()) {
                    Box(modifier = Modifier.weight(1f)) { rootPage.MainPage() }
                    Box(modifier = Modifier.weight(1f)) { ControlPages() }
                }
            }
            // Drawn last, so the tips lie over both halves.
            tipPage.MainPage()
        }
    }

    @Composable
    private fun ControlPages() {
        // Popups draw over the controls within their half.
        controlPage.MainPage()
        popupPage.MainPage()
    }
}
