package com.belrozo.videobox.view.sip.efax.newfax

import us.zoom.proguard.EventTask
import us.zoom.proguard.UIElement

class PermissionResultTask internal constructor(
    private val requestCode: Int,
    private val permissions: Array<String>,
    private val grantResults: IntArray
) : EventTask("PBXFaxNewFaxFragmentPermissionResult") {

    override fun run(target: UIElement) {
        if (target is PBXFaxNewFaxFragment && target.isAdded) {
            target.forwardPermissionResult(requestCode, permissions, grantResults)
        }
    }

}
