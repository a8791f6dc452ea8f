package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import us.zoom.module.data.types.ZmZappMsgType

/** Opens the SMS summary sheet of an SMS thread. */
object PhoneSmsLauncher {
    @JvmStatic
    fun show(fragmentManager: FragmentManager, args: Bundle) {
        ZappFragmentClasses.showSheet(fragmentManager, args, ZmZappMsgType.OPEN_PHONE_APP_SMS_SUMMARY)
    }
}
