package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel

import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy.ShareInfoLabelProxy

// Creates the proxy that the wrapper hands to its info label panel.
internal object ShareInfoLabelWrapperShareInfoLabelProxyClosure2 : () -> ShareInfoLabelProxy {
    override fun invoke(): ShareInfoLabelProxy = ShareInfoLabelProxy()
}
