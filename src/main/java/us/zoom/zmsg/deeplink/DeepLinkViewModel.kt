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
import us.zoom.zmsg.ptapp.IChatDeepLinkUIHandler
import us.zoom.zmsg.ptapp.callback.ZoomChatDeepLinkUI

/**
 * Opens the links of a screen's messages: a chat link is read by the chat core and leads to its message, or (through
 * the core's bridge of chat links, whose sink this is) to its chat; any other link is to be opened outside the chat.
 */
class DeepLinkViewModel(
    private val params: DeepLinkParams,
    private val messenger: MessengerInstance
) : ViewModel(), IChatDeepLinkUIHandler {

    companion object {
        /** The bridge's action that opens a chat: its payload is the chat's session id. */
        const val ACTION_OPEN_CHAT = "openChat"
        /** The bridge's event of a link opened: its query is the link. */
        const val EVENT_LINK_OPENED = "linkOpened"
    }

    /** A chat link to a message: its session and message id. */
    class MessageTarget(val sessionId: String, val messageId: String) {
        /** The message is in the session the screen shows. */
        var isSameSession: Boolean = false
    }

    private val externalLinkEvent = MutableLiveData<Event<DeepLinkData>>()
    private val messageEvent = MutableLiveData<Event<MessageTarget>>()
    private val chatEvent = MutableLiveData<Event<String>>()
    private val deepLinkUI = ZoomChatDeepLinkUI(this)
    private val bridge = messenger.zoomMessenger?.chatDeepLinkHandler
    private var fromDeepLink = false
    private var owner: LifecycleOwner? = null

    fun getExternalLinkEvent(): LiveData<Event<DeepLinkData>> = externalLinkEvent

    /** The chat links opened that lead to a message. */
    fun getMessageEvent(): LiveData<Event<MessageTarget>> = messageEvent

    /** The chat links opened that lead to a chat: its session id. */
    fun getChatEvent(): LiveData<Event<String>> = chatEvent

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
        } else if (bridge != null && zoomMessenger?.isDeepLink(url) == true) {
            fromDeepLink = true
            bridge.registerUIActions(listOf(ACTION_OPEN_CHAT))
            bridge.registerUIHandler(deepLinkUI)
            bridge.NotifyAppBridgeEvent(0, EVENT_LINK_OPENED, url)
        } else {
            externalLinkEvent.value = Event(DeepLinkData(url, Uri.parse(url).host ?: url))
        }
        return true
    }

    override fun OnActionReceived(funcName: String, payLoad: String) {
        if (funcName == ACTION_OPEN_CHAT) {
            chatEvent.value = Event(payLoad)
        }
    }

    override fun onCleared() {
        bridge?.unregisterUIActions(listOf(ACTION_OPEN_CHAT))
    }
}
