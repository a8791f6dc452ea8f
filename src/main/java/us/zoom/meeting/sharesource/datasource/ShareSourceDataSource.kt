/*
 * Serves as the share source data source for one activity. It keeps a local proctoring share
 * source, writes normal and recommended share sources into shared multi-instance storage, and
 * answers a set of logged state queries. Every ShareSourceController call is forwarded to a single
 * ShareSourceSubscriptionHandler per instance. Whether the activity is in PiP decides what gets
 * written: the meeting side fills both storage slots and the companion-level recommended source,
 * while the PiP side fills only its own slot and pulls the recommended source into its handler
 * through synchronizeRecommendedShareSource. The meeting side therefore has to record the
 * recommended source before the PiP side synchronizes, or the PiP side has nothing to copy.
 */
package us.zoom.meeting.sharesource.datasource

import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManager
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType
import us.zoom.meeting.sharesource.helper.ShareSourceSubscriptionHandler
import us.zoom.module.api.meeting.IShareSourceHost
import us.zoom.proguard.ConfContextManager
import us.zoom.proguard.ConfEventBus
import us.zoom.proguard.ImmersiveUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageEvent
import us.zoom.proguard.MessageKey
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ShareSource
import us.zoom.proguard.ShareSourceController
import us.zoom.proguard.ShareSourceEvent
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.ShareUtils
import us.zoom.uicommon.datasource.BaseLifecycleDataSource

class ShareSourceDataSource constructor(activity: FragmentActivity) :
    BaseLifecycleDataSource<FragmentActivity>(activity),
    ShareSourceController {

    companion object {
        private const val TAG = "ShareSourceDataSource"

        // 在 in meeting 和 in pip 中共享的 recommended share view info，
        // 只在主会场中设置，供 PIP 使用
        private var recommendedShareSource: ShareSource? = null
    }

    /**
     * Every override below forwards here, and both clear and onCleared end in its clear().
     */
    private val subscriptionHandler = ShareSourceSubscriptionHandler()

    /**
     * Proctoring-mode source, kept apart from the handler's subscribed source. Only setShareSource
     * changes it, and each change is mirrored to storage and the event bus.
     */
    private var shareSource: ShareSource? = null

    private fun getShareSourceHost(): IShareSourceHost? {
        return ServiceLocator.getInstance().getService(IShareSourceHost::class.java)
    }

    fun getShareSource() = shareSource

    private fun isInPip(): Boolean {
        // Gives false when the owner is gone or no host is registered, so such calls act as the
        // meeting side and also write the conference slot.
        return getShareSourceHost()?.isPip(attachedOwner ?: return false) ?: false
    }

    fun refreshMultiShareLabel() {
        Logger2.e(
            TAG,
            "[refreshMultiShareLabel]"
        )
        // Does nothing once the owner has been released.
        getShareSourceHost()
            ?.refreshMultiShareLabel(attachedOwner ?: return)
    }

    fun showNewNormalShareTip(screenName: String) {
        Logger2.e(
            TAG,
            "[showNewNoramalShareTip] screen name:${screenName}"
        )
        getShareSourceHost()
            ?.showNewNoramalShareTip(attachedOwner ?: return, screenName)
    }

    fun setShareSource(newShareSource: ShareSource?) {
        // Thanks to the equality check, setting the same source again, or null twice, posts no
        // event. Going from A to B, both non-null, still posts with isOn true.
        if (shareSource == newShareSource) {
            return
        }
        shareSource = newShareSource
        onProctoringShareSourceChanged(newShareSource)
    }

    fun updateNormalShareSourceInStorage(shareSourceInfo: ShareSourceInfo.ShareSourceInfoItem?) {
        val isInPip = isInPip()

        Logger2.e(
            TAG,
            "[updateNormalShareSoureInStorage] info: $shareSourceInfo, isInPip:$isInPip"
        )

        // Only the meeting side writes the conference slot, so a PiP instance leaves it as it was.
        if (!isInPip) {
            ConfMultiInstStorageManager.instance()
                .getSharedStorage()
                .normalShareSourceInConf = (
                    shareSourceInfo?.let { sourceInfo ->
                        Triple(
                            sourceInfo.getInstType(),
                            sourceInfo.getUserId(),
                            sourceInfo.getShareSourceId()
                        )
                    }
                )
        }

        // The PiP slot is written in both modes, so it holds whatever either side stored last. A
        // null info sets it to null.
        ConfMultiInstStorageManager.instance()
            .getSharedStorage()
            .normalShareSourceInPip = (
                shareSourceInfo?.let { sourceInfo ->
                    Triple(
                        sourceInfo.getInstType(),
                        sourceInfo.getUserId(),
                        sourceInfo.getShareSourceId()
                    )
                }
            )
    }

    fun updateRecommendedShareSourceInStorage(shareSource: ShareSource?) {
        val isInPip = isInPip()

        Logger2.e(
            TAG,
            "[updateRecommendedShareSourceInStorage] is in pip:$isInPip, info:$shareSource"
        )

        // In PiP this only logs, and the shared value stays as the meeting side set it.
        if (!isInPip) {
            recommendedShareSource = shareSource
        }
    }

    fun synchronizeRecommendedShareSource() {
        val isInPip = isInPip()

        Logger2.e(
            TAG,
            "[synchronizeRecommendedShareSource] is in pip:$isInPip"
        )
        if (isInPip) {
            // A null recommended source leaves the handler unchanged rather than clearing it.
            recommendedShareSource?.let {
                setShareSourceInfo(it)
            }
        }
    }

    fun isInRemoteControlMode(shareSource: ShareSource?): Boolean {
        val info = shareSource?.getInfo()
        // Only a ShareSourceInfoItem carries a user id. A null source or any other info type gives
        // false.
        val isInRemoteControlMode = (info as? ShareSourceInfo.ShareSourceInfoItem)
            ?.getUserId()
            ?.let { userId ->
                ShareUtils.isRemoteControlShare(userId)
            }

        Logger2.e(
            TAG,
            "[isInRemoteControlMode] result:$isInRemoteControlMode"
        )
        return isInRemoteControlMode ?: false
    }

    fun isImmersiveEnabled(): Boolean {
        val isImmersiveEnabled = ImmersiveUtils.isEnabled()
        Logger2.e(
            TAG,
            "[isImmersiveEnabled] result:$isImmersiveEnabled"
        )
        return isImmersiveEnabled
    }

    fun isSharingOut(): Boolean {
        val isSharingOut = ShareUtils.isSharingOut()
        Logger2.e(
            TAG,
            "[isSharingOut] result:$isSharingOut"
        )
        return isSharingOut
    }

    fun isViewingPureComputerAudio2(): Boolean {
        val isViewingPureComputerAudio = ZmShareMultiInstHelper.getInstance()
            .currentSettings
            .isViewingPureComputerAudio
        Logger2.e(
            TAG,
            "[isViewingPureComputerAudio] result:$isViewingPureComputerAudio"
        )
        return isViewingPureComputerAudio
    }

    fun isProctoringModeStarted2(): Boolean {
        val isProctoringModeStarted =
            ZmConfMultiInstHelper.getInstance()
                .isProctoringModeStarted
        Logger2.e(
            TAG,
            "[isProctoringModeStarted] result:$isProctoringModeStarted"
        )
        return isProctoringModeStarted
    }

    fun isAutoSwitchEnabled(): Boolean {
        // False when there is no current conference context.
        val isAutoSwitchEnabled = ConfContextManager.getInstance()
            .currentContext
            ?.isAutoSwitchToNewestShareEnabled
            ?: false
        Logger2.e(
            TAG,
            "[isAutoSwitchEnabled] result:$isAutoSwitchEnabled"
        )
        return isAutoSwitchEnabled
    }

    fun isInAnnotationMode(): Boolean {
        val isInAnnotationMode = getShareSourceHost()
            ?.isInAnnotationMode()
        Logger2.e(
            TAG,
            "[isInAnnotationMode] result:$isInAnnotationMode"
        )
        return isInAnnotationMode ?: false
    }

    /**
     * Same effect as clear(), plus a log line.
     */
    fun onCleared() {
        Logger2.e(
            TAG,
            "[onCleard]"
        )
        clear()
    }

    override fun setReason(reason: ShareSourceEvent) {
        subscriptionHandler.setReason(reason)
    }

    private fun onProctoringShareSourceChanged(newShareSource: ShareSource?) {
        // Any non-null source counts as on. The flag is written to shared storage before the event
        // is posted under the current conference instance type, so a receiver that reads storage
        // sees the new value.
        val isOn = newShareSource != null
        Logger2.e(
            TAG,
            "[onPrescribedShareSourceInProctoringModeChanged] isOn:$isOn, info:$newShareSource"
        )
        ConfMultiInstStorageManager.instance()
            .getSharedStorage()
            .isProctoringEnterFullShareScreen = isOn
        val curConfInstType = ZmConfMultiInstHelper.getInstance().currentSetting.geCurrentConfInstType()
        ConfEventBus.getDefault()
            .post(
                MessageEvent(
                    MessageKey(
                        curConfInstType,
                        ZmConfNativeMsgType.ON_PROCTORING_MODE_SHARE_STATUS_CHANGED
                    ), isOn
                )
            )
    }

    /**
     * Returns the handler's subscribed source, not the proctoring shareSource field.
     */
    override fun getShareSourceInfo(): ShareSource? = subscriptionHandler.getShareSourceInfo()

    override fun addListener(listener: ShareSourceListener) {
        subscriptionHandler.addListener(listener)
    }

    override fun removeListener(listener: ShareSourceListener) {
        subscriptionHandler.removeListener(listener)
    }

    override fun updateShareSource(newShareSource: ShareSource?) {
        subscriptionHandler.updateShareSource(newShareSource)
    }

    override fun setShareSourceInfo(info: ShareSource) {
        subscriptionHandler.setShareSourceInfo(info)
    }

    override fun setRecommendedShareSource(newShareSource: ShareSource?) {
        subscriptionHandler.setRecommendedShareSource(newShareSource)
    }

    /**
     * Validity is decided entirely by the handler.
     */
    override fun isShareSourceValid(info: ShareSource): Boolean {
        return subscriptionHandler.isShareSourceValid(info)
    }

    override fun clear() {
        subscriptionHandler.clear()
    }
}
