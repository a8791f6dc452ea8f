/*
 * Forwards each toolbar visibility change to the wrapper's view model as a user toggle intent and
 * logs the new value.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import us.zoom.proguard.IShareInfoLabelStatusChangedListener
import us.zoom.proguard.Logger
import us.zoom.proguard.UserIntent.UserToggleIntent

class ShareInfoLabelStatusChangedListener internal constructor(
    private val wrapper: ShareInfoLabelWrapper,
) : IShareInfoLabelStatusChangedListener {

    override fun onToolbarVisibilityChanged(visible: Boolean) {
        Logger.e("ShareInfoLabelWrapper", "[onToolbarVisibilityChanged] visible:$visible")
        // The `?.` skips sending while the wrapper holds no view model.
        wrapper.viewModel?.sendIntent(UserToggleIntent(visible))
    }
}
