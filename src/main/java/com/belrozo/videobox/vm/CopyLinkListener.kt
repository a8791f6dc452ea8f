/*
 * Waits for the result of a one-to-one link request, copies a returned link to the clipboard and
 * signals MyProfileViewModel through its copyLinkDone event.
 */
package com.belrozo.videobox.vm

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import us.zoom.zmsg.ptapp.callback.DeepLinkV2ManagerUI

class CopyLinkListener(private val context: Context, private val model: MyProfileViewModel) : DeepLinkV2ManagerUI.DeepLinkV2ManagerUIListener() {
    override fun onMake1to1LinkCallback(link: String?, notableErrorType: Int) {
        // A null link leaves the clipboard unchanged and posts no event, but the listener is still
        // removed below.
        if (link != null) {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(link, link)
            cm.setPrimaryClip(clip)
            model.getCopyLinkDone().postValue(Unit)
        }
        // One-shot listener: unregister after the first callback
        DeepLinkV2ManagerUI.getInstance().removeListener(this)
    }
}
