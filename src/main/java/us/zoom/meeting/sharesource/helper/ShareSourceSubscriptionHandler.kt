/*
 * Keeps the list of share sources that can be subscribed to in a meeting and tells registered
 * listeners when that list, its highest-priority entry or the recommended source changes.
 * setReason rebuilds the list from the brief info of a completed share session. It tries instance
 * type 2 first when multi-instance share is enabled and otherwise uses the current instance type.
 * It then checks the selected source against the new list. setShareSourceInfo runs that refresh
 * through infoLocker.execute, and notifyListeners drops every notification while the locker
 * reports itself locked.
 */
package us.zoom.meeting.sharesource.helper

import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper
import us.zoom.proguard.InfoLocker
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingTypeHelper
import us.zoom.proguard.ShareInstTypeHelper
import us.zoom.proguard.ShareSource
import us.zoom.proguard.ShareSourceBriefInfoHelper
import us.zoom.proguard.ShareSourceController
import us.zoom.proguard.ShareSourceEvent
import us.zoom.proguard.ShareSourceInfo
import us.zoom.proguard.ShareSourceList
import us.zoom.proguard.ShareSourceListener
import us.zoom.proguard.WhiteBoardHelper

class ShareSourceSubscriptionHandler : ShareSourceController {
    companion object {
        private const val TAG = "ShareSourceSubscriptionHelper"
    }

    /**
     * The source the front end has selected, set through updateShareSource; after each refresh it
     * is checked against shareSourceList.
     */
    var currentShareSource: ShareSource? = null

    override fun getShareSourceInfo(): ShareSource? = currentShareSource

    override fun updateShareSource(newShareSource: ShareSource?) {
        currentShareSource = newShareSource
    }
    /**
     * Cached copy of the list's highestPriority, so listeners hear only real changes; also the
     * fallback when the selected source drops out of the list.
     */
    private var highestPriorityShareSource: ShareSource? = null
    /**
     * Stays null when no completed session yielded any usable entry, and then every validity check
     * returns false.
     */
    private var shareSourceList: ShareSourceList? = null

    private val listeners: MutableList<ShareSourceListener> = mutableListOf()

    /**
     * Built on first use without synchronization because the lazy mode is NONE.
     */
    private val infoLocker by lazy(LazyThreadSafetyMode.NONE) {
        InfoLocker()
    }

    // instance types whose share session has already been seen as completed
    private val completedInstTypes = LinkedHashSet<Int>()

    override fun addListener(listener: ShareSourceListener) {
        Logger2.i(TAG, "[registShareSourceChangedListener] listener@${listener.hashCode()}")
        listeners.add(listener)
    }

    override fun removeListener(listener: ShareSourceListener) {
        Logger2.i(TAG, "[unregistShareSourceChangedListener] listener@${listener.hashCode()}")
        listeners.remove(listener)
    }

    /**
     * The reason is only logged. If multi-instance share is enabled but the type 2 session is not
     * completed or yields no entries, the lookup returns null and the current instance type is
     * used instead. The list is updated before the check, so the check sees the new list and the
     * new highest-priority source.
     */
    override fun setReason(reason: ShareSourceEvent) {
        var newList: ShareSourceList? = null
        if (MeetingTypeHelper.isMultiInstShareEnabled()) {
            newList = getValidShareSubscriptionList(2)
        }
        if (newList == null) {
            newList =
                getValidShareSubscriptionList(ShareInstTypeHelper.getCurrentInstType())
        }
        Logger2.i(TAG, "[refreshShareSourceList] reason:$reason, new list:$newList")

        updateShareSourceList(newList)
        checkCurrentShareSource()
    }

    override fun setShareSourceInfo(info: ShareSource) {
        if (currentShareSource == info) {
            return
        }
        // Refreshes the list so the validity check below runs against current data.
        infoLocker.execute {
            setReason(ShareSourceEvent.ON_FRONTEND_SYNCHRONIZE)
        }
        // If the refresh itself made info the selected source, nothing more is done.
        if (currentShareSource == info) {
            Logger2.w(TAG, "[synchronizeSpecificShareSource] process error!")
            return
        }
        // A source missing from the refreshed list is silently ignored.
        val shareSubscriptionInfo = if (isShareSourceValid(info)) {
            info
        } else {
            null
        }
        if (shareSubscriptionInfo != null) {
            setRecommendedShareSource(shareSubscriptionInfo)
        }
    }

    override fun setRecommendedShareSource(info: ShareSource?) {
        Logger2.i(
            TAG,
            "[notifyShareSourceRequiredAutoChanged]"
        )
        // Listeners hear only about a source that differs from the selected one; recommending null
        // while a source is selected still notifies.
        if (currentShareSource != info) {
            notifyListeners(listeners) {
                it.onShareSourceRequiredAutoChanged(info)
            }
        } else {
            Logger2.w(TAG, "[notifyShareSourceRequiredAutoChanged] WRONG USAGE")
        }
    }

    override fun isShareSourceValid(info: ShareSource): Boolean {
        // Membership uses ShareSource equality, and a missing list counts as invalid.
        val validation: Boolean = shareSourceList?.shareSources?.contains(info) ?: false
        Logger2.i(TAG, "[isShareSubscriptionInfoValid] info:$info, validation:$validation")
        return validation
    }

    private fun notifyShareChanged(list: ShareSourceList?) {
        Logger2.i(TAG, "[onShareSourceListChanged] new list:$list")
        notifyListeners(listeners) {
            it.onShareSourceListChanged(list)
        }
        // List listeners are told first, then the highest-priority source is updated; a null list
        // resets it to null.
        updateHighestPriorityShareSource(list?.highestPriority)
    }

    override fun clear() {
        Logger2.i(TAG, "[resetShareSourceSubscriptionHelper]")
        // Notifies listeners only if a list was held; registered listeners are kept.
        updateShareSourceList(null)
        updateHighestPriorityShareSource(null)
        currentShareSource = null
        completedInstTypes.clear()
    }

    private fun updateShareSourceList(list: ShareSourceList?) {
        // Equality check stops repeat notifications when a refresh yields an equal list.
        if (shareSourceList != list) {
            shareSourceList = list
            notifyShareChanged(list)
        }
    }

    private fun updateHighestPriorityShareSource(info: ShareSource?) {
        if (highestPriorityShareSource != info) {
            highestPriorityShareSource = info
            notifyListeners(listeners) {
                it.onHighestPriorityShareSourceChanged(info)
            }
        }
    }

    private fun checkCurrentShareSource() {
        // With no selected source there is nothing to check.
        val myShare: ShareSource = currentShareSource ?: return
        val myShareValidation: Boolean = shareSourceList?.shareSources?.contains(myShare) ?: false
        if (myShareValidation) {
            Logger2.i(TAG, "[checkCurrentSelectedShareSource] valid")
        } else {
            Logger2.e(
                TAG,
                "[checkCurrentSelectedShareSource] invalid, use highest priority share source"
            )
            // This may recommend null when the list is empty, and since a source is selected,
            // listeners are still notified.
            setRecommendedShareSource(highestPriorityShareSource)
        }
    }

    private fun isShareSessionCompleted(instType: Int): Boolean {
        // The cache alone is not trusted; the live session must still report completed, otherwise
        // the full check below runs.
        if (completedInstTypes.contains(instType) &&
            ZmShareMultiInstHelper.getInstance().settingsByInstType.getShareObj(instType)?.isShareSessionCompleted == true
        ) {
            Logger2.d(
                TAG,
                "[isShareSessionCompleted] share session is already completed, inst type:$instType"
            )
            return true
        }
        val shareSession = ZmShareMultiInstHelper.getInstance().settingsByInstType.getShareObj(instType)
        // A missing session is not cached, so it is queried again on the next refresh.
        if (shareSession == null) {
            Logger2.w(
                TAG,
                "[isShareSessionCompleted] share session is null, inst type:${instType}"
            )
            return false
        }
        val isCompleted = shareSession.isShareSessionCompleted
        if (isCompleted) {
            Logger2.i(TAG, "[isShareSessionCompleted] share session is completed")
        } else {
            Logger2.w(TAG, "[isShareSessionCompleted] share session is not completed")
        }
        // remember completed instance types so they are not queried again
        if (isCompleted) {
            completedInstTypes.add(instType)
        }
        return isCompleted
    }

    /**
     * get valid share subscription list
     * @param instType share instance type
     * @return valid share subscription list
     */
    private fun getValidShareSubscriptionList(instType: Int): ShareSourceList? {
        // only a completed share session provides a source list
        val result = isShareSessionCompleted(instType)
        // Returning null lets setReason fall back to the current instance type.
        if (!result) {
            Logger2.w(TAG, "[getValidShareSubscriptionList] share session not completed!")
            return null
        }
        Logger2.i(TAG, "[getValidShareSubscriptionList] inst type:$instType")
        val formalList = mutableListOf<ShareSource>()
        val list = ShareSourceBriefInfoHelper.getBriefInfoList(instType)
        list?.apply {
            infosList?.forEach {
                // Category 1 maps to an item, 2 to a pair and 3 to a single without a source id;
                // any other category is logged and skipped.
                val temp = when (it.category) {
                    1 -> ShareSourceInfo.ShareSourceInfoItem(instType, it.userId, it.shareSourceId)
                    2 -> ShareSourceInfo.ShareSourceInfoPair(instType, it.userId, it.shareSourceId)
                    3 -> ShareSourceInfo.ShareSourceInfoSingle(instType, it.userId)
                    else -> {
                        Logger2.w(
                            TAG,
                            "[getValidShareSubscriptionList] wrong category:${it.category}"
                        )
                        null
                    }
                }
                // Entries rejected by isValidShareType are skipped like unknown categories.
                val info = if (temp != null && isValidShareType(temp)) temp else null
                if (info != null) {
                    val share = ShareSource(info)
                    formalList.add(share)
                }
            }
        }
        // An empty list is reported as null, so "no sources" and "no session" look the same to
        // callers.
        return if (formalList.isEmpty()) {
            null
        } else {
            ShareSourceList(formalList)
        }
    }

    private fun isValidShareType(store: ShareSourceInfo): Boolean {
        // Only pair entries are affected by the whiteboard block; items and singles always pass.
        if (store is ShareSourceInfo.ShareSourceInfoPair) {
            if (WhiteBoardHelper.isBlockedInSpecialCase()) {
                Logger2.d(
                    TAG,
                    "[isValidShareType] should block white board in special case"
                )
                return false
            }
        }
        return true
    }

    private fun notifyListeners(
        list: List<ShareSourceListener>,
        function: (ShareSourceListener) -> Unit
    ) {
        // While locked, notifications are dropped, not queued, so listeners miss events raised
        // during the locked refresh.
        if (infoLocker.isLocked()) {
            Logger2.e(TAG, "[notifyChanged] info is locked ")
            return
        }
        list.forEach(function)
    }
}
