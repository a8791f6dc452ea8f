package com.belrozo.videobox

import com.belrozo.videobox.push.PushDispatcher
import com.belrozo.videobox.sip.ptt.CmmPttManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import us.zoom.module.api.sign.IZmSignService
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ZmBaseLoginApp

/**
 * Receives the app's Firebase Cloud Messaging pushes (chat, calls, phone, meetings, ...) and hands their data to
 * [PushDispatcher], which routes each to its push strategy.
 */
class ZMFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        LOGGER.i(TAG, "onMessageReceived, messageId: ${remoteMessage.messageId}, keys: ${data.keys}")
        if (data.isEmpty()) {
            return
        }
        PushDispatcher.instance.dispatch(this, data, remoteMessage)
        if (autoLoginRecoveryTime == 0L) {
            recoverAutoLogin()
        }
    }

    /** The device's new push token goes to push-to-talk, which registers it with the phone server. */
    override fun onNewToken(token: String) {
        LOGGER.i(TAG, "onNewToken")
        CmmPttManager.setPushToken(PUSH_DEVICE_TYPE, token)
    }

    /** The last push needs the user signed in (a call, a meeting, a reminder): sign in again if signed out. */
    private fun recoverAutoLogin() {
        val loginApp = ServiceLocator.getInstance().getService(IZmSignService::class.java)?.getLoginApp()
        if (loginApp is ZmBaseLoginApp && !loginApp.isWebSignedOn()) {
            LOGGER.i(TAG, "recoverAutoLogin, autoSignin=${loginApp.autoSignin()}")
        }
    }

    /** The push log: what the push strategies write as they handle a message. */
    class Logger internal constructor() {

        fun i(tag: String, msg: String?) {
            Logger2.i(tag, msg)
        }

        fun w(tag: String, msg: String?) {
            Logger2.w(tag, msg)
        }

        fun e(tag: String, t: Throwable?, msg: String?) {
            Logger2.e(tag, t, msg)
        }

        fun info(tag: String, msg: String?) {
            Logger2.info(tag, msg)
        }

        fun warn(tag: String, msg: String?) {
            Logger2.warn(tag, msg)
        }

        fun error(tag: String, t: Throwable?, msg: String?) {
            Logger2.error(tag, t, msg)
        }

        fun debug(tag: String, msg: String?) {
            Logger2.debug(tag, msg)
        }

        fun logInfo(tag: String, msg: String?) {
            Logger2.info(tag, msg)
        }

        fun logError(tag: String, msg: String?) {
            Logger2.error(tag, msg)
        }

        fun logException(tag: String, t: Throwable?, msg: String?) {
            Logger2.logException(tag, t, msg)
        }
    }

    companion object {
        private const val TAG = "ZMFirebaseMessagingService"

        /** The kind of the push token: no value in the code names the kinds, so it is the proto's default, 0. */
        private const val PUSH_DEVICE_TYPE = 0L

        /** The push log; [PushLogger], [PushLog] and [logger] are the same log. */
        @JvmField
        val LOGGER = Logger()

        @JvmField
        val PushLogger = LOGGER

        @JvmField
        val PushLog = LOGGER

        @JvmField
        val logger = LOGGER

        /**
         * When the last handled push let the app stop recovering the auto login: 0 while a push that needs the
         * auto login (a call, a meeting reminder) was the last one handled.
         */
        @Volatile
        private var autoLoginRecoveryTime = 0L

        @JvmStatic
        fun setAutoLoginRecoveryTime(time: Long) {
            autoLoginRecoveryTime = time
        }

        fun log(tag: String, msg: String?) {
            LOGGER.i(tag, msg)
        }
    }
}
