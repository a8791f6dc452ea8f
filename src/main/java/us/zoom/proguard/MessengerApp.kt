package us.zoom.proguard

import android.content.Context
import android.content.ContextWrapper
import com.belrozo.videobox.VideoBoxApplication
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr

/**
 * The team chat part of the application: the app's context, with the formatter of message bodies and the
 * notification settings of the chat core.
 */
class MessengerApp private constructor(base: Context) : ContextWrapper(base) {

    /** Formats a message's body for a text view; its emoji are drawn by the emoji text views. */
    class MessageFormatter {
        fun formatMessage(textSize: Float, body: CharSequence?, keepStyle: Boolean): CharSequence? =
            if (keepStyle) body else body?.toString()
    }

    val messageFormatter = MessageFormatter()

    val notificationSettingMgr: NotificationSettingMgr?
        get() = NavContextProvider.getNavContext()?.notificationSettings

    companion object {
        private var instance: MessengerApp? = null

        @JvmStatic
        fun getInstance(): MessengerApp {
            val app = VideoBoxApplication.getNonNullAppContext()
            return instance?.takeIf { it.baseContext === app } ?: MessengerApp(app).also { instance = it }
        }
    }
}
