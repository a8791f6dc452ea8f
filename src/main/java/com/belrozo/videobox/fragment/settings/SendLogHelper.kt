/*
 * Collects the app log and sends it, either by email or as a troubleshooting request built from
 * form fields carried in an Intent. The send-log menu opens SendLogFragment, whose actions either
 * call sendLog(null) or open SendLogNavigator for a result. sendLog shows a progress dialog,
 * prepares the log on a background thread and posts a Message to a main-looper Handler. In that
 * Message, arg1 chooses the send path and the data Bundle carries the form fields. The
 * progressDialog field is shared by sendLog and the handler, and it is cleared at ON_DESTROY.
 */
package com.belrozo.videobox.fragment.settings

import android.app.ProgressDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.belrozo.videobox.fragment.SendLogFragment
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.ZmPTApp
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.LogFileUtils
import us.zoom.proguard.SendLogNavigator
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ThreadUtils
import us.zoom.proguard.TimeFormatUtils
import us.zoom.proguard.ToastUtils
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

class SendLogHelper(
    private val fragment: ZMFragment,
    private val refreshManager: SettingsRefreshManager
) : PolicyMenuProvider {

    /**
     * Assigned by sendLog and dismissed when the handler receives the result message.
     */
    private var progressDialog : ProgressDialog? = null

    /**
     * Bound to the main looper, so the dismiss, toast and send calls run on the UI thread even
     * though the message is posted from a background thread.
     */
    private val logHandler =
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // Dismissed before the activity checks, so the dialog closes even when the result is
            // then dropped.
            progressDialog?.dismiss()
            val activity = fragment.activity ?: return
            // A destroyed or finishing activity cannot show the toast or start the send, so the
            // result is discarded.
            if (activity.isDestroyed || activity.isFinishing) {
                return
            }
            val file = message.obj as String?
            if (file.isNullOrEmpty()) {
                ToastUtils.showToast(
                    activity.getString(R.string.zm_mm_send_log_file_empty_65868),
                    Toast.LENGTH_LONG
                )
                return
            }
            // Values of arg1 other than these two are ignored.
            when (message.arg1) {
                113 -> requestSendLogEmail(
                    message,
                    file
                )

                111 -> FragmentUtils.sendLogByEmail(
                    activity,
                    file
                )
            }
        }
    }

    init {
        fragment.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        // Cleared so that a result arriving after the fragment is gone has no
                        // dialog to dismiss.
                        progressDialog = null
                    }
                    else -> {

                    }
                }
            }
        )
    }
    /**
     * Returns true only when the dialog was shown and its listener attached; other menus, a
     * detached fragment or a null dialog all return false.
     */
    override fun handleMenuItem(menuName: ZmSettingEnums.MenuName): Boolean {
        if (menuName != ZmSettingEnums.MenuName.SETTING_ABOUT_SEND_LOG) {
            return false
        }
        val activity = fragment.activity ?: return false
        val sendLogFragment =
            SendLogFragment.showDialog(activity.supportFragmentManager)
        if (sendLogFragment != null) {
            sendLogFragment.setmListener(object : SendLogFragment.SendLogListener {
                override fun onAction(actionId: Int) {
                    when (actionId) {
                        111 ->
                            sendLog(null)

                        113 ->
                            SendLogNavigator.showForResult(
                                fragment,
                                148
                            )
                    }
                }
            })
            return true
        }
        return false
    }

    fun sendLogFromIntent(data: Intent) {
        // Wraps the Intent so its fields are copied into the Message on the background thread.
        sendLog(IntentBackedCallback(data))
    }

    /**
     * The callback runs after arg1 is set to 111, so it can override it: for example,
     * IntentBackedCallback sets 113, which sends the message to requestSendLogEmail instead of
     * sendLogByEmail.
     */
    fun sendLog(callback: MessageCallback?) {
        val application = ZmBaseApplication.getAppContext() ?: return
        val dialog = ProgressDialog(fragment.context)
        dialog.setMessage(application.getString(R.string.zm_mm_send_log_dialog_msg_65868))
        dialog.show()
        ThreadUtils.runInBackground {
            LogFileUtils.prepareLogFile(application)
            val file = LogFileUtils.getLogFilePath()
            val message = logHandler.obtainMessage()
            message.arg1 = 111
            message.obj = file
            callback?.populateMessage(message)
            message.sendToTarget()
        }
        progressDialog = dialog
    }

    /**
     * Missing Bundle keys fall back to empty strings and a time of 0, and the email subject embeds
     * that time as formatted by TimeFormatUtils. The fields are put into a SendTSLogParamsProto,
     * which is serialized to bytes for requestSendTroubleshootingLog.
     */
    private fun requestSendLogEmail(message: Message, file: String?) {
        val application = ZmBaseApplication.getAppContext() ?: return
        val email = message.data.getString(
            "State_Email",
            ""
        )
        val tid = message.data.getString(
            "State_Ticket_Id",
            ""
        )
        val clock = message.data.getLong(
            "State_Time",
            0
        )
        val desc = message.data.getString(
            "State_Brief",
            ""
        )
        val serverSendEmailSubject = application.getString(
            R.string.zm_send_log_server_send_email_subject,
            TimeFormatUtils.formatDateTime(application, clock)
        )
        val builder =
            PTAppProtos.SendTSLogParamsProto.newBuilder()
        builder
            .setContactEmail(email)
            .setDescription(desc)
            .setCaseId(tid)
            .setSendEmailTo(application.getString(R.string.zm_send_log_server_send_email_to))
            .setSendEmailToName(application.getString(R.string.zm_send_log_server_send_email_to_name))
            .setSendEmailSubject(serverSendEmailSubject)
            .setSendLogPath(file)
        ZmPTApp.getInstance().commonApp.requestSendTroubleshootingLog(
            builder.build().toByteArray()
        )
    }

    /**
     * Lets a caller add fields to the result Message before it is sent to the handler.
     */
    interface MessageCallback {
        fun populateMessage(message: Message)
    }

    /**
     * Copies the form fields under the same keys that requestSendLogEmail reads, and a missing
     * time extra defaults to 0.
     */
    class IntentBackedCallback(val intent: Intent) : MessageCallback {
        override fun populateMessage(message: Message) {
            val email =
                StringUtil.safeString(intent.getStringExtra("State_Email"))
            val tid = StringUtil.safeString(intent.getStringExtra("State_Ticket_Id"))
            val clock = intent.getLongExtra("State_Time", 0)
            val desc = StringUtil.safeString(intent.getStringExtra("State_Brief"))
            // Sets the value that makes the handler take the troubleshooting-request path.
            message.arg1 = 113
            message.data.putString("State_Email", email)
            message.data.putString("State_Ticket_Id", tid)
            message.data.putLong("State_Time", clock)
            message.data.putString("State_Brief", desc)
        }
    }
}
