/*
 * Lays three overlays over the screen's own content: a full-screen share area, a full-screen
 * whiteboard area and the status container. A lifecycle-bound collector of the share subscription
 * list shows or removes the share viewer and reports share status changes. A conference UI command
 * observer does the same for the whiteboard. Both go through showPart, which changes the fragments
 * only when the tagged fragment's presence differs from what is wanted.
 */
package com.belrozo.videobox.conference.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.ui.fragment.selector.ShareViewerSelectorFragment
import kotlinx.coroutines.launch
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel.Companion.getInstance
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.MeetingStatusContainer
import us.zoom.proguard.ShareSource
import us.zoom.proguard.ShareSourceStatusIntent
import us.zoom.proguard.WebWbViewHost
import us.zoom.proguard.startSafeTransaction
import us.zoom.uicommon.activity.ZMActivity

/**
 * The conference's screen (the in-meeting screen is one): over the meeting it shows the share viewer while someone
 * in the meeting shares, the whiteboard canvas while the meeting's whiteboard is open, and its status area.
 */
open class ZmConfActivity : ZMActivity() {

    /**
     * Created in onCreate and attached in onPostCreate; null before onCreate runs.
     */
    var meetingStatusContainer: MeetingStatusContainer? = null
        private set

    /**
     * The generated id is the container that showPart adds the share viewer into.
     */
    private val shareArea by lazy { FrameLayout(this).apply { id = View.generateViewId() } }
    private val whiteboardArea by lazy { FrameLayout(this).apply { id = View.generateViewId() } }
    private val confUiCommands = AddOrRemoveConfLiveDataImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meetingStatusContainer = MeetingStatusContainer(this)
        val shares = getInstance()
        var sharing = emptyList<ShareSource>()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection stops below STARTED and restarts after, and showPart's tag check
                // keeps a repeated emission from adding a second viewer.
                shares.shareSubscriptionListFlow.collect { list ->
                    showPart(shareArea, SHARE_VIEWER_TAG, list != null) { ShareViewerSelectorFragment.newInstance() }
                    shares.sendIntent(ShareSourceStatusIntent.ActiveStatusChanged)
                    // a share started beside another one
                    val now = list?.shareSources.orEmpty()
                    // Announces only sources absent from the previous list, and nothing when the
                    // previous list was empty. For example, previous [A] and now [A, B] sends
                    // NewShareStarted(B), while previous [] and now [A] sends nothing.
                    if (sharing.isNotEmpty()) (now - sharing.toSet()).forEach { shares.sendIntent(ShareSourceStatusIntent.NewShareStarted(it)) }
                    sharing = now
                }
            }
        }
        confUiCommands.addObservers(this, mapOf(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED to Observer<Boolean> {
            showPart(whiteboardArea, WHITEBOARD_TAG, it) { WebWbViewHost() }
        }))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // over the screen's own content, set by now
        addContentView(shareArea, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Added after the share area, so the whiteboard draws above a share. The status container,
        // added last, draws above both.
        addContentView(whiteboardArea, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addContentView(meetingStatusContainer, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }

    private fun showPart(area: FrameLayout, tag: String, show: Boolean, part: () -> Fragment) {
        val shown = supportFragmentManager.findFragmentByTag(tag)
        // The fragment factory runs only in the add case; a wanted fragment that is already
        // present, or an unwanted one already gone, leaves the manager untouched.
        if (show && shown == null) {
            startSafeTransaction(this) { add(area.id, part(), tag) }
        } else if (!show && shown != null) {
            startSafeTransaction(this) { remove(shown) }
        }
    }

    companion object {
        private const val SHARE_VIEWER_TAG = "ShareViewerSelectorFragment"
        private const val WHITEBOARD_TAG = "WebWbViewHost"
    }
}
