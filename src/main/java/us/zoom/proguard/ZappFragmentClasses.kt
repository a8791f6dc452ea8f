package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import us.zoom.module.data.model.ZmChatAppModel
import us.zoom.module.data.types.ZmZappMsgType
import us.zoom.zapp.chatapp.smartsummary.IMSmartSummaryFragment
import us.zoom.zapp.fragment.ZappAppFragment
import us.zoom.zapp.onzoom.ZmOnZoomFragment
import us.zoom.zapp.onzoom.entrance.ZMEventsEntryFragment
import us.zoom.zapp.phoneapp.sms.PhoneSmsSummaryFragment

/**
 * The fragment that shows the page of each Zoom Apps message, and the showing of a sheet that a message opens (the
 * sender names its fragment class in the arguments, "fragment_class_name").
 */
object ZappFragmentClasses {

    @JvmStatic
    fun forType(msgType: ZmZappMsgType): String = when (msgType) {
        ZmZappMsgType.OPEN_LOBBY_CONTEXT, ZmZappMsgType.OPEN_NEW_LOBBY_WITH_DIFF_CONTEXT,
        ZmZappMsgType.OPEN_MINIMIZE_LOBBY_CONTEXT -> ZmOnZoomFragment::class.java.name

        ZmZappMsgType.OPEN_EVENTS_ENTRANCE -> ZMEventsEntryFragment::class.java.name
        ZmZappMsgType.OPEN_PHONE_APP_SMS_SUMMARY -> PhoneSmsSummaryFragment::class.java.name
        ZmZappMsgType.OPEN_CHATAPP_CONTEXT, ZmZappMsgType.OPEN_CHATAPP_SMART_SUMMARY ->
            IMSmartSummaryFragment::class.java.name

        else -> ZappAppFragment::class.java.name
    }

    /** Shows the sheet that the arguments name (else the message type's) with those arguments. */
    fun showSheet(fragmentManager: FragmentManager, args: Bundle, msgType: ZmZappMsgType) {
        val className = args.getString(ZmChatAppModel.KEY_FRAGMENT_CLASS_NAME) ?: forType(msgType)
        val fragment = fragmentManager.fragmentFactory.instantiate(ZappFragmentClasses::class.java.classLoader!!, className)
        if (fragment !is DialogFragment) {
            ErrorReporter.reportMessage("ZappFragmentClasses: $className is not a sheet")
            return
        }
        fragment.arguments = args
        fragment.show(fragmentManager, className)
    }
}
