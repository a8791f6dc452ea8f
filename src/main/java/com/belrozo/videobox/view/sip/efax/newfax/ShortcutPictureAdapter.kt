/*
 * A menu adapter for the fragment's attachment menu items. Its shortcut picture lookup goes
 * through the avatar data factory, using the shared messenger holder instance.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import android.content.Context
import us.zoom.proguard.AvatarDataFactory
import us.zoom.proguard.ZmBaseMenuAdapter
import us.zoom.zimmsg.module.ZmMessengerHolder

class ShortcutPictureAdapter internal constructor(
    context: Context,
) : ZmBaseMenuAdapter<PBXFaxNewFaxFragment.AttachmentMenuItem>(context) {

    override fun getChatAppShortCutPicture(item: Any?): String {
        return AvatarDataFactory.getChatAppShortCutPicture(ZmMessengerHolder.getInstance(), item)
    }
}
