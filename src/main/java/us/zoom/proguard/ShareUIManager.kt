package us.zoom.proguard

import com.belrozo.videobox.conference.jni.share.SimpleZoomShareUIListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The meeting's share events: the share core raises them here (on the main thread) and they go to each listener
 * that the meeting's panels added.
 */
class ShareUIManager private constructor() {

    private val listeners = CopyOnWriteArrayList<SimpleZoomShareUIListener>()

    fun addListener(listener: SimpleZoomShareUIListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: SimpleZoomShareUIListener) {
        listeners.remove(listener)
    }

    fun OnRemoteControlPrivilegeChanged(sharerId: Long, granted: Boolean) {
        listeners.forEach { it.OnRemoteControlPrivilegeChanged(sharerId, granted) }
    }

    fun OnStartReceivingShareContent(shareType: Int, shareId: Long, userId: Long) {
        listeners.forEach { it.OnStartReceivingShareContent(shareType, shareId, userId) }
    }

    companion object {
        private val INSTANCE = ShareUIManager()

        @JvmStatic
        fun getInstance(): ShareUIManager = INSTANCE
    }
}
