package us.zoom.proguard

import us.zoom.zmsg.ptapp.callback.IMCallbackUI

/** Gives the chat core's IM callback sink of this process. */
object IMCallbackUIProvider {
    @JvmStatic
    fun getInstance(): IMCallbackUI = IMCallbackUI.getInstance()
}
