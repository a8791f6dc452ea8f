package us.zoom.zmsg.deeplink

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.proguard.DeepLinkData
import us.zoom.proguard.DeepLinkParams
import us.zoom.proguard.Event
import us.zoom.proguard.MessengerInstance

/**
 * Opens the links of a screen's messages: a chat link (to a message of a chat) is read by the chat core and leads
 * to its message; any other link is to be opened outside the chat.
 */
class DeepLinkViewModel(
    private val params: DeepLinkParams,
    private val messenger: MessengerInstance
) : ViewModel() {

    /** A chat link to a message: its session and message id. */
    class MessageTarget(val sessionId: String, val messageId: String) {
        /** The message is in the session the screen shows. */
        var isSameSession: Boolean = false
    }

    private val externalLinkEvent = MutableLiveData<Event<DeepLinkData>>()
    private val messageEvent = MutableLiveData<Event<MessageTarget>>()
    private var fromDeepLink = false
    private var owner: LifecycleOwner? = null

    fun getExternalLinkEvent(): LiveData<Event<DeepLinkData>> = externalLinkEvent

    /** The chat links opened that lead to a message. */
    fun getMessageEvent(): LiveData<Event<MessageTarget>> = messageEvent

    /** The screen was opened by a chat link. */
    fun isFromDeepLink(): Boolean = fromDeepLink

    fun attach(owner: LifecycleOwner) {
        this.owner = owner
    }

    fun release() {
        owner = null
    }

    /** Opens the link; false if it is empty. */
    fun openDeepLink(url: String?): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }
        val zoomMessenger = messenger.zoomMessenger
        val target = zoomMessenger?.parseMessageLink(url)
        if (target != null && target.size == 2) {
            fromDeepLink = true
            messageEvent.value = Event(MessageTarget(target[0], target[1]).apply {
                isSameSession = target[0] == params.sessionId
            })
        } else {
            externalLinkEvent.value = Event(DeepLinkData(url, Uri.parse(url).host ?: url))
        }
        return true
    }
}
