/*
 * Holds the multi-share state for the UI: the recommended share source, the current subscription
 * list and the share source being displayed, each in a StateFlow. Use-case callbacks write the
 * first two. Collectors started in init turn those changes into intents that pass through
 * sendIntent back to the use case. Control intents return a Flow that feeds the recommended
 * source, and refresh intents return a Flow that feeds the displayed source. The UI reads the
 * displayed source as a flow, a plain value or LiveData.
 */
package us.zoom.meeting.sharesource.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.meeting.sharesource.usecase.ShareSourceUseCase
import us.zoom.proguard.Logger2
import us.zoom.proguard.RefreshIntent
import us.zoom.proguard.ShareSinkUseCase
import us.zoom.proguard.ShareSource
import us.zoom.proguard.ShareSourceChangeListener
import us.zoom.proguard.ShareSourceCommunicatorService
import us.zoom.proguard.ShareSourceControlIntent
import us.zoom.proguard.ShareSourceIntent
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareSourceStatusIntent
import us.zoom.proguard.ShareSubscriptionList

/**
 * 多路共享的 ViewModel，连接真正的 UI 界面与多路
 * 共享相关的逻辑处理
 */
internal class ShareSourceViewModel(
    private val shareSinkUseCase: ShareSinkUseCase,
    private val shareSourceUseCase: ShareSourceUseCase,
) : ViewModel(),
    ShareSourceChangeListener,
    ShareSourceListener {

    companion object {
        private const val TAG = "ShareSourceViewModel"

        /**
         * ViewModelProvider keeps instances per activity, so repeated calls on the same activity
         * get the same ViewModel and the factory only builds it the first time.
         */
        internal fun FragmentActivity.getInstance(): ShareSourceViewModel {
            val factory = ShareSourceViewModelFactor(this)
            return ViewModelProvider(this, factory).get(ShareSourceViewModel::class.java)
        }
    }

    /**
     * Fed by onShareSourceRequiredAutoChanged and by flows returned for control intents, and kept
     * private. Each distinct value triggers a status intent followed by a display refresh.
     */
    private val recommendedShareSourceState = MutableStateFlow<ShareSource?>(null)

    /**
     * Written from onShareSourceListChanged. Each distinct value triggers a
     * SubscriptionListRefresh, which recomputes the displayed source.
     */
    private val shareSubscriptionListState = MutableStateFlow<ShareSubscriptionList?>(null)

    val shareSubscriptionListFlow = shareSubscriptionListState.asStateFlow()

    /**
     * Only processDisplayShareSubscriptionInfo writes this, from flows the use case returns for
     * refresh intents.
     */
    private val displayShareSourceState = MutableStateFlow<ShareSource?>(null)

    val displayShareSourceFlow = displayShareSourceState.asStateFlow()

    val displayShareSource: ShareSource?
        get() = displayShareSourceState.value

    /**
     * asLiveData collects the state only while the LiveData has active observers.
     */
    val displayShareSourceLiveData = displayShareSourceState.asLiveData()

    /**
     * Kept only so onCleared can unbind it. It stays null until bindShareSourceCommunicatorService
     * is called.
     */
    private var shareSourceCommunicatorService: ShareSourceCommunicatorService? = null

    init {
        // 添加共享变化的监听
        addListener(this)
        // 监听推荐共享源的变化
        viewModelScope.launch {
            // A StateFlow replays its current value to a new collector, so this first runs with
            // null before any real source has arrived.
            recommendedShareSourceState.collect {
                sendIntent(
                    ShareSourceStatusIntent.ShareSourceChanged(it)
                )

                // The status intent goes first, so the use case learns of the new source before it
                // is asked to refresh the display.
                sendIntent(
                    RefreshIntent.DisplayRefresh
                )
            }
        }

        viewModelScope.launch {
            shareSubscriptionListState.collect {
                sendIntent(
                    RefreshIntent.SubscriptionListRefresh
                )
            }
        }

        // Runs after both collectors are launched, so a recommended source it pushes through the
        // listener callback reaches them.
        shareSourceUseCase.synchronizeRecommendedShareSource()
    }

    fun getCurrentShareSubscriptionList(): ShareSubscriptionList? {
        val list = shareSubscriptionListState.value
        Logger2.e(TAG,"[getCurrentShareSubscriptionList] list:$list")
        return list
    }

    /**
     * Listener removal comes first so no callbacks reach this object while the use case and
     * service are torn down.
     */
    override fun onCleared() {
        // 移除监听
        removeListener(this)
        shareSourceUseCase.onCleared()
        shareSourceCommunicatorService?.unbind()
        shareSourceCommunicatorService = null
        super.onCleared()
    }

    /**
     * 收集推荐共享源信息的 Flow
     */
    private fun processRecommendedShareSubscriptionInfo(
        subscriptionInfo: Flow<ShareSource?>
    ) {
        viewModelScope.launch {
            // Each call launches its own collection, which runs until the flow completes or
            // viewModelScope is cancelled in onCleared.
            subscriptionInfo.collect { shareSource ->
                recommendedShareSourceState.update {
                    shareSource
                }
            }
        }
    }

    /**
     * 提供给外部发送 intent 的方法
     */
    fun sendIntent(
        shareSourceIntent: ShareSourceIntent
    ) {
        Logger2.e(TAG, "[sendIntent] intent:$shareSourceIntent")
        // Any other ShareSourceIntent subtype matches no branch and is ignored.
        when (shareSourceIntent) {
            is ShareSourceStatusIntent -> handleShareSourceStatusChangedIntent(shareSourceIntent)
            is ShareSourceControlIntent -> handleShareSourceControlIntent(shareSourceIntent)
            is RefreshIntent -> handleRefreshDisplayShareSourceIntent(shareSourceIntent)
        }
    }

    /**
     * 共享源的变化回调
     */
    override fun onShareSourceRequiredAutoChanged(
        shareSource: ShareSource?
    ) {
        Logger2.e(
            TAG,
            "[onShareSourceRequiredAutoChanged] before:${recommendedShareSourceState.value} -> new:$shareSource"
        )
        // StateFlow drops values equal to the current one, so a repeated source does not
        // re-trigger the collectors in init.
        recommendedShareSourceState.update {
            shareSource
        }
    }

    /**
     * 绑定当前要使用的组件，如 Activity
     */
    fun bindOwner(
        owner: FragmentActivity
    ) {
        shareSourceUseCase.bindOwner(owner)
    }

    fun bindShareSourceCommunicatorService(
        shareSourceCommunicatorService: ShareSourceCommunicatorService
    ) {
        Logger2.e(TAG,"[bindShareSourceCommunicatorService]")
        this.shareSourceCommunicatorService = shareSourceCommunicatorService
    }

    /**
     * 共享的变化，多路共享时自动刷新
     */
    override fun onShareSourceListChanged(
        shareSubscriptionList: ShareSubscriptionList?
    ) {
        Logger2.e(
            TAG,
            "[onShareSourceListChanged] before:${shareSubscriptionListState.value} -> new:${shareSubscriptionList}"
        )
        shareSubscriptionListState.update {
            shareSubscriptionList
        }
    }

    /**
     * 处理多路共享在 UI 上的状态的变化
     */
    private fun handleShareSourceStatusChangedIntent(
        shareSourceIntent: ShareSourceStatusIntent
    ) {
        Logger2.e(
            TAG,
            "[handleShareSourceStatusChangedIntent] intent:$shareSourceIntent"
        )
        // The use case gets the displayed source as it is now. Nothing is written back here.
        shareSourceUseCase.handleShareSourceStatusChangedIntent(
            displayShareSourceState.value,
            shareSourceIntent
        )
    }

    private fun handleShareSourceControlIntent(
        shareSourceIntent: ShareSourceControlIntent
    ) {
        Logger2.e(TAG,"[handleShareSourceControlIntent] intent:$shareSourceIntent")
        // The flow the use case returns is collected into the recommended state. That in turn
        // triggers a status intent and a display refresh.
        processRecommendedShareSubscriptionInfo(
            shareSourceUseCase.handleShareSourceControlIntent(shareSourceIntent)
        )
    }

    private fun handleRefreshDisplayShareSourceIntent(
        shareSourceIntent: RefreshIntent
    ) {
        Logger2.e(TAG, "[handleRefreshDisplayShareSourceIntent] intent:$shareSourceIntent")
        // Both DisplayRefresh and SubscriptionListRefresh arrive here. Either way, the use case
        // works from the current displayed source and its flow replaces the displayed state.
        processDisplayShareSubscriptionInfo(
            shareSourceUseCase.handleRefreshDisplayShareSourceIntent(
                displayShareSourceState.value,
                shareSourceIntent
            )
        )
    }

    /**
     * 处理 UI 上从 Intent 中取得的最新信息
     */
    private fun processDisplayShareSubscriptionInfo(
        subscriptionInfo: Flow<ShareSource?>
    ) {
        viewModelScope.launch {
            subscriptionInfo.collect { shareSource ->
                displayShareSourceState.update {
                    shareSource
                }
            }
        }
    }

    /**
     * Forwards to the use case. Init registers this ViewModel through here, which is how the use
     * case calls back into the two change callbacks.
     */
    override fun addListener(listener: ShareSourceListener) {
        shareSourceUseCase.addListener(listener)
    }

    override fun removeListener(listener: ShareSourceListener) {
        shareSourceUseCase.removeListener(listener)
    }
}
