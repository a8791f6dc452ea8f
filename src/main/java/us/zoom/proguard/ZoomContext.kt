package us.zoom.proguard

import us.zoom.zimmsg.module.ZmMessengerHolder
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/**
 * The team chat's messenger and navigation, for the screens of team chat.
 */
object ZoomContext {
    fun getMessengerInst(): MessengerInstance = ZmMessengerHolder.getInstance()

    fun getNavContext(): NavContext = IMNavContext.getInstance()

    fun getZoomMessenger(): ZoomMessenger? = getMessengerInst().zoomMessenger
}
