package us.zoom.proguard

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel.Companion.getInstance
import us.zoom.videomeetings.R

/**
 * The status area of the conference's screen: the label that tells how many participants share when more than one
 * does (a tap lists the shares by their sharers' names; the one picked is shown), and the tip that names the
 * participant who just started sharing, until that share ends.
 */
class MeetingStatusContainer(private val activity: FragmentActivity) : LinearLayout(activity) {

    private val multiShareLabel = TextView(activity)
    private val newShareTip = TextView(activity)
    private var newSharer: String? = null

    init {
        orientation = VERTICAL
        multiShareLabel.visibility = View.GONE
        newShareTip.visibility = View.GONE
        addView(multiShareLabel)
        addView(newShareTip)
        multiShareLabel.setOnClickListener { pickShare() }
    }

    private fun pickShare() {
        val shares = activity.getInstance()
        val sources = shares.getCurrentShareSubscriptionList()?.shareSources ?: return
        AlertDialog.Builder(activity).setItems(sources.map { it.sharerName().orEmpty() }.toTypedArray()) { _, which ->
            shares.sendIntent(RefreshIntent.ListItemClicked(sources[which]))
        }.show()
    }

    fun refreshMultiShareLabel() {
        val shares = activity.getInstance().getCurrentShareSubscriptionList()?.shareSources.orEmpty()
        val count = shares.size
        multiShareLabel.text = resources.getString(R.string.zm_lbl_multi_share_count, count)
        multiShareLabel.visibility = if (count > 1) View.VISIBLE else View.GONE
        // the tip goes when the share it names ends
        if (shares.none { it.sharerName() == newSharer }) newShareTip.visibility = View.GONE
    }

    fun showNewNormalShareTip(screenName: String?) {
        if (screenName.isNullOrEmpty()) {
            return
        }
        newSharer = screenName
        newShareTip.text = resources.getString(R.string.zm_msg_sharing, screenName)
        newShareTip.visibility = View.VISIBLE
    }
}
