package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Job
import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource

/**
 * The share sources of the meeting screen: the controller's, the user's pick in the list, and the share's sound.
 * While no share source is followed, the one of highest priority is recommended as it comes.
 */
class ShareSourceRepository(
    private val dataSource: ShareSourceDataSource,
    private val soundDataSource: NormalShareSoundDataSource,
) : ShareSourceController by dataSource, ShareSourceListener {

    init {
        dataSource.addListener(this)
    }

    override fun onHighestPriorityShareSourceChanged(shareSource: ShareSource?) {
        if (shareSource != null && getShareSourceInfo() == null) {
            setRecommendedShareSource(shareSource)
        }
    }

    private var selectedShareSource: ShareSource? = null

    /** The collection of the core's share events, ended with the repository. */
    var sinkJob: Job? = null

    fun synchronize() = dataSource.synchronizeRecommendedShareSource()

    fun bindOwner(owner: FragmentActivity) = dataSource.bindAttachedOwner(owner)

    fun refreshStatus(displayShareSource: ShareSource?) = dataSource.refreshMultiShareLabel()

    fun setSelectedShareSource(shareSource: ShareSource?) {
        selectedShareSource = shareSource
    }

    /** The user's pick in the list while it is still shared, else null. */
    fun getDisplayShareSource(): ShareSource? = selectedShareSource?.takeIf { isShareSourceValid(it) }

    /** The share shown is [shareSource] (the share followed stays); in proctoring mode it is shown full screen. */
    fun setDisplayShareSource(shareSource: ShareSource) {
        dataSource.updateNormalShareSourceInStorage(shareSource.info as? ShareSourceInfo.ShareSourceInfoItem)
        setShareSource(shareSource.takeIf { dataSource.isProctoringModeStarted2() })
    }

    /** The share of proctoring mode shown full screen, null: none (full screen left). */
    fun setShareSource(shareSource: ShareSource?) = dataSource.setShareSource(shareSource)

    /** The status area names the participant who started sharing [shareSource]. */
    fun showNewShareTip(shareSource: ShareSource) = shareSource.sharerName()?.let { dataSource.showNewNormalShareTip(it) }

    fun isAutoSwitchEnabled() = dataSource.isAutoSwitchEnabled()

    fun updateSubscription(oldShareSource: ShareSource?, newShareSource: ShareSource) =
        soundDataSource.updateShareSound(oldShareSource, newShareSource)

    fun saveRecommendedShareSource(shareSource: ShareSource) = dataSource.updateRecommendedShareSourceInStorage(shareSource)

    override fun clear() {
        sinkJob?.cancel()
        dataSource.clear()
    }
}
