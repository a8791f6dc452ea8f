package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * What a message menu is built for: the message and its screen.
 */
class MenuParams(val msg: MMMessageItem, val fragment: Fragment)

object MenuParamsFactory {
    fun create(msg: MMMessageItem, fragment: Fragment): MenuParams = MenuParams(msg, fragment)
}
