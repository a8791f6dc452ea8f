package us.zoom.proguard

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType
import kotlinx.coroutines.MainScope

/** Hears the core's share events and has the share source list refreshed. */
class ShareSinkUseCase(private val repository: ShareSourceRepository) {
    init {
        repository.sinkJob = ConfEventBus.getDefault().collectNativeEvent(MainScope()) { event ->
            if ((event as? NativeMessageEvent)?.header?.msgType == ZmConfNativeMsgType.ON_SHARE_SOURCE_LIST_CHANGED) {
                repository.setReason(ShareSourceEvent.ON_SHARE_SOURCE_LIST_CHANGED)
            }
        }
    }
}
