package us.zoom.proguard

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import kotlinx.coroutines.MainScope

/**
 * Hears the core's share events: has the share source list refreshed, and tells the meeting screen's panels when the
 * share of proctoring mode goes full screen or leaves it.
 */
class ShareSinkUseCase(private val repository: ShareSourceRepository) {
    init {
        repository.sinkJob = ConfEventBus.getDefault().collectNativeEvent(MainScope()) { event ->
            val message = event as? NativeMessageEvent
            when (message?.header?.msgType) {
                ZmConfNativeMsgType.ON_SHARE_SOURCE_LIST_CHANGED -> repository.setReason(ShareSourceEvent.ON_SHARE_SOURCE_LIST_CHANGED)
                ZmConfNativeMsgType.ON_PROCTORING_MODE_SHARE_STATUS_CHANGED ->
                    AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.ON_PROCTORING_MODE_SHARE_STATUS_CHANGED, message.data as Boolean)
                else -> {}
            }
        }
    }
}
