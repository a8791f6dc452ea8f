/*
 * Does the same avatar lookup as the titled menu adapter, but for an untitled menu list, fetching
 * the messenger from the holder on each call.
 */
package com.belrozo.videobox.view.sip.history

import android.content.Context
import us.zoom.proguard.AvatarDataFactory
import us.zoom.proguard.HistoryMenuItem
import us.zoom.proguard.MenuListAdapter
import us.zoom.zimmsg.module.ZmMessengerHolder

class PhonePBXHistoryPictureListAdapter internal constructor(
    context: Context
) : MenuListAdapter<HistoryMenuItem>(context) {

    override fun getChatAppShortCutPicture(item: Any?): String {
        return AvatarDataFactory.getChatAppShortCutPicture(
            ZmMessengerHolder.getZoomMessenger(), item
        )
    }
}
