/*
 * An event action that carries a permission result. When run, it passes the stored code,
 * permissions and results on only if the target is this fragment type and is currently added.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import us.zoom.proguard.EventAction
import us.zoom.proguard.IUIElement

class PermissionResultTask internal constructor(
    private val requestCode: Int,
    private val permissions: Array<out String>,
    private val grantResults: IntArray
) : EventAction("PBXFaxNewFaxFragmentPermissionResult") {

    override fun run(target: IUIElement) {
        if (target is PBXFaxNewFaxFragment && target.isAdded) {
            target.handlePermissionResult(requestCode, permissions, grantResults)
        }
    }

}
