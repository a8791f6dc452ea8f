/*
 * Turns share-related UI intents into calls on a share source repository, and forwards every
 * ShareSourceController operation to that same repository. Status intents are handled at once,
 * mostly by recording a ShareSourceEvent reason through setReason. Control and refresh intents
 * instead return cold flows that emit a ShareSource only when the selected or displayed source
 * actually changes. The instance registers itself as a listener when it is built; onCleared
 * unregisters it and clears the repository.
 */
package us.zoom.meeting.sharesource.usecase

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import us.zoom.proguard.Logger2
import us.zoom.proguard.RefreshIntent
import us.zoom.proguard.ShareSource
import us.zoom.proguard.ShareSourceController
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceEvent
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareSourceRepository
import us.zoom.proguard.ShareSourceStatusIntent

// 共享内容来源管理, 处理select, change等行为。
class ShareSourceUseCase(
    private val repository: ShareSourceRepository,
) : ShareSourceController by repository, ShareSourceListener {

    companion object {
        private const val TAG = "ShareSourceUseCase"
    }

    /**
     * Registration goes through the delegated addListener, so it reaches the repository, and
     * onCleared undoes it.
     */
    init {
        addListener(this)
    }

    fun onCleared() {
        Logger2.d(TAG, "[onCleard]")
        removeListener(this)
        repository.clear()
    }

    fun synchronizeRecommendedShareSource() {
        Logger2.d(TAG, "[synchronizeRecommendedShareSource]")
        repository.synchronize()
    }

    fun bindOwner(owner: FragmentActivity) {
        repository.bindOwner(owner)
    }

    fun handleShareSourceStatusChangedIntent(
        currentDisplayShareSource: ShareSource?,
        intent: ShareSourceStatusIntent
    ) {
        Logger2.d(
            TAG,
            "[handleShareSourceStatusChangedIntent] display share source:$currentDisplayShareSource, intent:$intent"
        )
        // Only the ActiveStatusChanged branch uses currentDisplayShareSource; every other branch
        // just logs it.
        when (intent) {
            is ShareSourceStatusIntent.ShareSourceChanged -> updateShareSource(intent.shareSource)

            is ShareSourceStatusIntent.ShareSourceClosed -> {
                setReason(ShareSourceEvent.ShareSourceClosed)
            }

            is ShareSourceStatusIntent.SidebarStopShareClicked -> {
                setReason(ShareSourceEvent.SidebarStopShare)
            }

            is ShareSourceStatusIntent.ActiveStatusChanged -> {
                repository.refreshStatus(currentDisplayShareSource)
            }

            is ShareSourceStatusIntent.NewShareStarted -> {
                repository.showNewShareTip(intent.shareSource)
                // The tip is shown for every new share, but the new source becomes current and is
                // saved as recommended only when auto-switch is enabled.
                if (repository.isAutoSwitchEnabled()) changeRecommendedShareSource(intent.shareSource)
            }

            is ShareSourceStatusIntent.CmrStatusChanged -> {
                setReason(if (intent.isStarted) ShareSourceEvent.CmrStarted else ShareSourceEvent.CmrStopped)
            }

            is ShareSourceStatusIntent.RemoteControlStatusChanged -> {
                setReason(
                    if (intent.isStarted) ShareSourceEvent.RemoteControlStarted else ShareSourceEvent.RemoteControlStopped
                )
            }

            is ShareSourceStatusIntent.TriggerOrderChanged -> {
                setReason(
                    if (intent.isEnabled) ShareSourceEvent.TriggerOrderEnabled else ShareSourceEvent.TriggerOrderDisabled
                )
            }
        }
    }

    /**
     * Because this is built with flow, nothing here runs, not even the log, until the result is
     * collected, and it runs again on each collection. Stop intents never emit; only a successful
     * selection emits the chosen source.
     */
    fun handleShareSourceControlIntent(intent: ShareSourceControlIntent): Flow<ShareSource> = flow {
        Logger2.d(TAG, "[handleShareSourceControlIntent] intent:$intent")
        when (intent) {
            // Stopping the current share and stopping all shares record the same StopShare reason,
            // so the reason alone does not tell them apart.
            ShareSourceControlIntent.StopCurrentShare -> {
                setReason(ShareSourceEvent.StopShare)
            }
            is ShareSourceControlIntent.StopAllShares -> {
                setReason(ShareSourceEvent.StopShare)
            }
            // 选择共享源
            is ShareSourceControlIntent.SelectShareSource -> {
                val targetShareSource = intent.shareSource
                switchShareSource(targetShareSource)
            }
        }
    }

    fun handleRefreshDisplayShareSourceIntent(
        oldDisPlayShareSource: ShareSource?,
        intent: RefreshIntent
    ): Flow<ShareSource> = flow {
        Logger2.d(
            TAG,
            "[handleRefreshDisplayShareSourceIntent] oldDisPlayShareSource:$oldDisPlayShareSource, intent:$intent"
        )
        when (intent) {
            is RefreshIntent.ShareSourceChanged, is RefreshIntent.ShareSourceRefreshed -> {
                // When there is no current share source info, the elvis return ends the flow
                // without emitting and without touching the subscription.
                updateDisplayShareSubscriptionInfo(oldDisPlayShareSource, getShareSourceInfo() ?: return@flow)
            }

            is RefreshIntent.ListItemClicked -> {
                // a share that ended since the list was shown is not picked
                if (!isShareSourceValid(intent.shareSource)) return@flow
                // The clicked source is stored as selected and also passed on as the display
                // candidate.
                repository.setSelectedShareSource(intent.shareSource)
                updateDisplayShareSubscriptionInfo(oldDisPlayShareSource, intent.shareSource)
            }

            is RefreshIntent.ExitFullScreen -> repository.setShareSource(null)

            is RefreshIntent.ClearSelection -> {
                // With the selection cleared, the candidate falls back to the current share source
                // info, the same path as a refresh.
                repository.setSelectedShareSource(null)
                updateDisplayShareSubscriptionInfo(oldDisPlayShareSource, getShareSourceInfo() ?: return@flow)
            }
        }
    }

    /**
     * Emits the target only when it differs from the current share source info and passes
     * isShareSourceValid; otherwise it logs a warning and the flow completes empty. It never calls
     * setShareSourceInfo itself.
     */
    private suspend fun FlowCollector<ShareSource>.switchShareSource(targetShareSource: ShareSource) {
        Logger2.d(
            TAG,
            "[switchShareSource] switch share source from ${getShareSourceInfo()} to $targetShareSource"
        )
        if (getShareSourceInfo() == targetShareSource) {
            Logger2.w(TAG, "[switchShareSource] same share source")
            return
        }
        if (isShareSourceValid(targetShareSource)) {
            // 切换到有效的共享源
            emit(targetShareSource)
        } else {
            Logger2.w(TAG, "[switchShareSource] target info is invalid")
        }
    }

    private suspend fun FlowCollector<ShareSource>.updateDisplayShareSubscriptionInfo(
        oldDisPlayShareSource: ShareSource?,
        newDisplayShareSource: ShareSource
    ) {
        // A display source the repository already holds wins over the candidate. For example, with
        // old A, repository display null and candidate B, the result is B, so the subscription
        // moves from A to B. With repository display A and old A, nothing changes even if the
        // candidate is B.
        val newDisPlayShareSource = repository.getDisplayShareSource() ?: newDisplayShareSource
        if (oldDisPlayShareSource == newDisPlayShareSource) {
            Logger2.i(TAG, "[updateDisplayShareSubscriptionInfo] no changes")
            return
        }

        // The repository stores the new display source and moves the subscription before the emit,
        // so collectors see the emission only after both updates.
        repository.setDisplayShareSource(newDisPlayShareSource)
        repository.updateSubscription(oldDisPlayShareSource, newDisPlayShareSource)
        emit(newDisplayShareSource)
    }

    /**
     * Called only from the auto-switch path; it makes the source current through the delegated
     * setShareSourceInfo and saves it as the recommended source.
     */
    private fun changeRecommendedShareSource(info: ShareSource) {
        Logger2.d(TAG, "[changeRecommendedShareSource] info:$info")

        setShareSourceInfo(info)

        repository.saveRecommendedShareSource(info)
    }

}
