package us.zoom.zmsg.deeplink

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.JumpToMessageEvent
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContextProvider
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ThreadsChatNavService
import us.zoom.proguard.ThreadsNavParam
import us.zoom.module.api.chat.IIMChatService
import us.zoom.zmsg.navigation2.Host
import us.zoom.zmsg.navigation2.SessionKey
import us.zoom.zmsg.fragment.comm.MMMessageListData

/**
 * Leads the chat links that the view model opens to their messages: the screen is told to jump to the message
 * (and to close first when the message is in another session, through dismiss); and to their chats: the chat opens
 * from the screen (a public channel I am not in, for a preview to join it).
 */
internal fun bindDeepLinkFragment(
    context: Context,
    viewModel: DeepLinkViewModel,
    lifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager,
    specialHandler: Fragment,
    requestKey: String?,
    messenger: MessengerInstance,
    dismiss: () -> Unit
) {
    viewModel.attach(lifecycleOwner)
    viewModel.getMessageEvent().observe(lifecycleOwner) { event ->
        val target = event.getContentIfNotHandled() ?: return@observe
        val item = MMMessageListData.from(context, messenger, NavContextProvider.getNavContext(), target.sessionId,
            target.messageId) ?: return@observe
        if (!target.isSameSession) {
            dismiss()
        }
        EventBusHelper.getInstance().post(JumpToMessageEvent(item))
    }
    viewModel.getChatEvent().observe(lifecycleOwner) { event ->
        val sessionId = event.getContentIfNotHandled() ?: return@observe
        val zoomMessenger = messenger.zoomMessenger ?: return@observe
        val group = zoomMessenger.getGroupById(sessionId)
        val myJid = zoomMessenger.myself?.jid
        if (group != null && group.isPublicRoom && myJid != null && !group.isJidInGroup(myJid)) {
            ServiceLocator.get(IIMChatService::class.java)?.showJoinPublicChannelByPreview(specialHandler, sessionId)
            return@observe
        }
        ServiceLocator.get(ThreadsChatNavService::class.java)
            ?.setParam(ThreadsNavParam(SessionKey(sessionId, Host.buildFragmentHost(specialHandler)), group != null,
                null, 0, false))
            ?.navigate(context, null)
    }
}
