/*
 * Clears the share control state through the wrapper's view model each time receiving share
 * content starts.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import com.belrozo.videobox.conference.jni.share.SimpleZoomShareUIListener

import us.zoom.proguard.Logger
import us.zoom.proguard.ShareControlIntent.ShareControlClearIntent

class ShareInfoLabelUIListener internal constructor(
    private val wrapper: ShareInfoLabelWrapper,
) : SimpleZoomShareUIListener() {

    override fun OnStartReceivingShareContent(shareType: Int, shareId: Long, userId: Long) {
        Logger.e("ShareInfoLabelWrapper", "[OnStartReceivingShareContent]")
        // The share type and ids are ignored. Nothing is sent while the wrapper holds no view
        // model.
        wrapper.viewModel?.sendIntent(ShareControlClearIntent)
    }
}
