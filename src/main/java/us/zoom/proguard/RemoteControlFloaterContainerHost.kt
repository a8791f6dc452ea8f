package us.zoom.proguard

import android.content.Context

/** What the remote control floater asks of its panel. */
interface RemoteControlFloaterContainerHost {
    fun getTapTipMessage(context: Context): String?
    fun canSwitchControllingStatus(): Boolean
}
