/*
 * Adds a copy-link action on top of CustomStatusViewModel. copyMyDirectChatLinkToClipboard
 * requests a one-to-one link and a CopyLinkListener receives it, so success comes back later
 * through copyLinkDone while unavailability is reported at once through copyLinkResult.
 */
package com.belrozo.videobox.vm

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.viewmodel.CustomStatusViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.MessengerInstance
import us.zoom.zimmsg.module.ZmMessengerHolder
import us.zoom.zmsg.ptapp.callback.DeepLinkV2ManagerUI

class MyProfileViewModel(application: Application, inst: MessengerInstance) : CustomStatusViewModel(application, inst) {
    private val copyLinkDone = LiveEvent<Unit>()
    private val copyLinkResult = LiveEvent<Boolean>()
    fun copyMyDirectChatLinkToClipboard(context: Context): Job = viewModelScope.launch {
        val messanger = ZmMessengerHolder.getInstance().zoomMessenger
        val deepLinkV2Manager = messanger?.deepLinkManager
        // A missing messenger, a missing link manager or disabled IM each post false; in this
        // class copyLinkResult is never posted true.
        if (deepLinkV2Manager == null || ZmMessengerHolder.getInstance().isIMDisabled) {
            getCopyLinkResult().postValue(false)
        } else {
            // The listener is registered before make1to1Link so a callback that arrives right
            // after the request is not missed.
            val copyListener = CopyLinkListener(context, this@MyProfileViewModel)
            DeepLinkV2ManagerUI.getInstance().addListener(copyListener)
            deepLinkV2Manager.make1to1Link()
        }
    }

    fun getCopyLinkDone(): LiveEvent<Unit> {
        return copyLinkDone
    }

    fun getCopyLinkResult(): LiveEvent<Boolean> {
        return copyLinkResult
    }
}
