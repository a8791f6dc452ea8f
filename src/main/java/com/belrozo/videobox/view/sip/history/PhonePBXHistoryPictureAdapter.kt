/*
 * Supplies avatar pictures for a titled history menu by resolving each item's chat app shortcut
 * picture against the current messenger.
 */
package com.belrozo.videobox.view.sip.history

import android.content.Context
import com.belrozo.videobox.view.sip.CallMenuAdapter
import us.zoom.proguard.AvatarDataFactory
import us.zoom.proguard.HistoryMenuItem
import us.zoom.zimmsg.module.ZmMessengerHolder

class PhonePBXHistoryPictureAdapter internal constructor(
    context: Context,
    title: String
) : CallMenuAdapter<HistoryMenuItem>(context, title) {

    /**
     * The messenger is fetched from the holder again on each call.
     */
    override fun getChatAppShortCutPicture(item: Any?): String {
        return AvatarDataFactory.getChatAppShortCutPicture(
            ZmMessengerHolder.getZoomMessenger(), item
        )
    }
}
