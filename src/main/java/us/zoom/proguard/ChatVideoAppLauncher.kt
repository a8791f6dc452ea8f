package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.module.data.model.ZmChatAppModel
import us.zoom.uicommon.activity.ZMActivity

/** Opens the page of a video app from a chat message (the app of the arguments' "data"). */
object ChatVideoAppLauncher {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, args: Bundle) {
        val data = args.getSerializable("data") as? ZmChatAppModel.Data ?: return
        val appId = data.appId ?: return
        val activity = ZMActivity.getFrontActivity() ?: return
        ZappNavigator.openApp(activity, appId, data.url)
    }
}
