package us.zoom.zmsg.deeplink

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.JumpToMessageEvent
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContextProvider
import us.zoom.zmsg.fragment.comm.MMMessageListData

/**
 * Leads the chat links that the view model opens to their messages: the screen is told to jump to the message
 * (and to close first when the message is in another session, through dismiss).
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
}
