package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.module.data.types.ZmZappMsgType

/** Opens a chat app's sheet (from a chat message or the compose box). */
object ChatAppLauncher {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, args: Bundle) {
        ZappFragmentClasses.showSheet(fragmentManager, args, ZmZappMsgType.OPEN_CHATAPP_CONTEXT)
    }

    @JvmStatic
    fun launch(fragmentManager: FragmentManager, args: Bundle) = show(fragmentManager, args)
}
