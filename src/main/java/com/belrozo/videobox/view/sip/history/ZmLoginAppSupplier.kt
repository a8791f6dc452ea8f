/*
 * Looks up the sign service through the service locator and returns its login app, or null when no
 * such service is found.
 */
package com.belrozo.videobox.view.sip.history

import us.zoom.module.api.sign.IZmSignService
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ZmLoginCallback

internal object ZmLoginAppSupplier : () -> ZmLoginCallback? {

    override fun invoke(): ZmLoginCallback? {
        val service = ServiceLocator.getInstance().getService(IZmSignService::class.java)
        return service?.getLoginApp()
    }
}
