/*
 * Shows a waiting message and a sharing user's title inside a constraint layout, fed by a
 * ShareInfoLabelProxy. On attach, the view registers with the proxy and replays whatever non-null
 * content the proxy already holds. After that, proxy callbacks update the views only while the
 * view is attached. On detach, the view unregisters and drops the proxy and its child references.
 * A later reattach therefore registers nothing and shows no new updates.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy.ShareInfoLabelProxy

import us.zoom.proguard.IShareInfoLabelContentChangedListener
import us.zoom.proguard.Logger
import us.zoom.videomeetings.R

class ShareInfoLabelPanelView @JvmOverloads constructor(
    private var proxy: ShareInfoLabelProxy?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), IShareInfoLabelContentChangedListener {
    companion object {
        private const val TAG = "ShareInfoLabelPanelView"
    }

    private var waitingGroup: Group? = null

    private var waitingTextView: TextView? = null

    private var shareUserInfoTextView: TextView? = null

    /**
     * Because attachToRoot is true, inflate returns this view itself, and the lookups search the
     * children just inflated into it.
     */
    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.share_info_label_panel_view_layout, this, true)
        waitingGroup = root.findViewById(R.id.panelWaitingShare)
        waitingTextView = root.findViewById(R.id.txtMsgWaitingShare)
        shareUserInfoTextView = root.findViewById(R.id.txtSharingTitle)
    }

    private fun updateShareUserInfoView(content: String?) {
        Logger.e(TAG, "[updateShareUserInfoView] content:$content")
        // Null clears the title's text and accessibility description and removes it from layout.
        // Any non-null string becomes both the text and the description and shows the title.
        if (content == null) {
            shareUserInfoTextView?.let {
                it.text = ""
                it.contentDescription = ""
                it.visibility = View.GONE
            }
        } else {
            shareUserInfoTextView?.let {
                it.text = content
                it.contentDescription = content
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun updateWaitingInfoView(content: String?) {
        Logger.e(TAG, "[updateWaitingInfoView] content:$content")
        if (content == null) {
            waitingTextView?.let {
                it.text = ""
                it.contentDescription = ""
            }
            // The whole waiting group is toggled, not only the text, so every view in that group
            // appears and disappears with the message.
            waitingGroup?.visibility = View.GONE
        } else {
            waitingTextView?.let {
                it.text = content
                it.contentDescription = content
            }
            waitingGroup?.visibility = View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        proxy?.let { p ->
            p.addListener(this)
            // Only non-null values are replayed. Where the proxy holds null, the views keep the
            // state they were inflated with.
            p.waitingInfoContent?.let {
                updateWaitingInfoView(it)
            }
            p.shareUserInfoContent?.let {
                updateShareUserInfoView(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering comes first so the proxy stops calling into this view before its
        // references are cleared.
        proxy?.removeListener(this)
        proxy = null

        waitingGroup = null
        waitingTextView = null
        shareUserInfoTextView = null

        super.onDetachedFromWindow()
    }

    private fun runIfAttached(block: () -> Unit) {
        // Callbacks that arrive while the view is detached are dropped, not queued.
        if (!isAttachedToWindow) {
            return
        }
        block.invoke()
    }

    override fun onWaitingInfoChanged(content: String?) {
        runIfAttached {
            updateWaitingInfoView(content)
        }
    }

    override fun onShareUserInfoChanged(content: String?) {
        runIfAttached {
            updateShareUserInfoView(content)
        }
    }
}
