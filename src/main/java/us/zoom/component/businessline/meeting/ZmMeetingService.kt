/*
 * Runs the meeting as an Android foreground service. onCreate checks a "meeting_legal" marker in
 * KeyValueStore, registers the meeting message handler, initializes MeetingModule and posts an
 * ongoing notification. onStartCommand reads a command type from the "ARGS_EXTRA" bundle and
 * routes it to init, release, media projection, microphone or connected-device handlers. On
 * Android U and above, the last three call startForeground again with a wider service-type
 * bitmask. releaseMeeting tears everything down once, guarded by the released flag, and onDestroy
 * then calls terminateMeetingProcess; subclasses can change PT service setup and process exit
 * through the two open hooks.
 */
package us.zoom.component.businessline.meeting

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.IBinder

import androidx.core.app.NotificationCompat

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.blbase.blcore.ipc.meeting.Meeting2PTIPCPort
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.AppLogger
import us.zoom.proguard.BlComponentProvider
import us.zoom.proguard.BluetoothDeviceManager
import us.zoom.proguard.BusinessLineHelper
import us.zoom.proguard.KeyValueStore
import us.zoom.proguard.MeetingMessageHandler
import us.zoom.proguard.MeetingModule
import us.zoom.proguard.MeetingNotificationConfig
import us.zoom.proguard.MeetingRequest
import us.zoom.proguard.PermissionHelper
import us.zoom.videomeetings.R

open class ZmMeetingService : Service() {

    companion object {
        private const val TAG = "ZmMeetingService"

        private const val NOTIFICATION_CHANNEL_ID = "zoom_service_notification_channel_id"
    }

    /**
     * Set only at the end of releaseMeeting and never reset, so a release command followed by
     * onDestroy runs the teardown just once.
     */
    private var released = false

    /**
     * Keyed by the meeting business-line ordinal; doInitMeeting connects it to the PT service with
     * callbacks, and releaseMeeting releases it.
     */
    private val businessLineHelper = BusinessLineHelper(IZmBusinessLine.Meeting.ordinal, MeetingModule.getPtHost())

    /**
     * stopSelf only schedules destruction, so the flag is already true when onDestroy calls this
     * method again and the second call does nothing.
     */
    private fun releaseMeeting() {
        if (!released) {
            logMessage("doReleaseMeeting")
            businessLineHelper.release(applicationContext)
            removeNotification()

            MeetingModule.getMeetingCtrl().reset()
            MeetingModule.clear()

            BlComponentProvider.getBlMessenger().unregister(applicationContext, IZmBusinessLine.Meeting.ordinal)

            // Clears the stored process id and ready markers that were kept for this meeting.
            KeyValueStore.removeValue(applicationContext, "meeting_process_id")
            KeyValueStore.removeValue(applicationContext, "meeting_ready")

            stopSelf()
            released = true
        }
    }


    /**
     * Starts from the types the service currently holds and always adds media playback. It then
     * adds or strips media projection based on isForegroundMultitasking. Example: the service
     * holds microphone and multitasking is off, so the result is microphone | media playback with
     * projection cleared.
     */
    private fun getCurrentForegroundServiceType(): Int {
        var foregroundServiceType = getForegroundServiceType()
        foregroundServiceType = foregroundServiceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
        // 是否包含 mediaProjection
        foregroundServiceType = if (MeetingModule.settings.isForegroundMultitasking) {
             foregroundServiceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
        } else {
            foregroundServiceType and ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION.inv()
        }
        logMessage("getCurrentForegroundServiceType foregroundServiceType=$foregroundServiceType")
        return foregroundServiceType
    }

    private fun buildNotification(): Notification? {
        val notificationTiltle = getString(R.string.zm_app_name_in_app_675433)
        val notificationText = getString(R.string.zm_msg_conf_in_progress)
        val notificationImageResourceId = R.drawable.meeting_notification_icon
        val notificationAccentColor = getColor(R.color.zm_v1_gray_B200)
        // From Android O, a notification needs a channel. The channel is created once, with low
        // importance and badges off. A missing NotificationManager returns null, and every caller
        // then skips startForeground.
        val builder = if (ZmOsUtils.isAtLeastO()) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return null
            // create channel if needed
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                val notificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    resources.getString(R.string.zm_service_notification_channel_name_43235),
                    NotificationManager.IMPORTANCE_LOW
                )
                if (notificationChannel.canShowBadge()) {
                    notificationChannel.setShowBadge(false)
                }
                notificationManager.createNotificationChannel(notificationChannel)
            }
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
        } else {
            NotificationCompat.Builder(this)
        }
        // This builder is rebuilt each time startForeground runs again. setOnlyAlertOnce and
        // setOngoing keep those repeated posts silent and non-dismissable.
        builder.setWhen(0)
            .setAutoCancel(false)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setColor(notificationAccentColor)
            .setContentTitle(notificationTiltle)
            .setContentText(notificationText)
            .setSmallIcon(notificationImageResourceId)
        return builder.build()
    }


    private fun removeNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // Failures are only logged, so teardown in releaseMeeting continues.
        try {
            manager.cancel(MeetingNotificationConfig.getNotificationId())
        } catch (e: Exception) {
            AppLogger.e(TAG, "removeNotification failed, MEETING_NOTIFICATION_ID")
        }
    }

    private fun showForegroundNotification() {
        val notification = buildNotification() ?: return
        // From Android U the type mask is passed explicitly; below that, the two-argument form is
        // used.
        if (ZmOsUtils.isAtLeastU()) {
            @Suppress("DEPRECATION")
            startForeground(
                MeetingNotificationConfig.getNotificationId(), notification, getCurrentForegroundServiceType()
            )
        } else {
            @Suppress("DEPRECATION")
            startForeground(MeetingNotificationConfig.getNotificationId(), notification)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        logMessage("onBind")
        // Uses the same ordinal that onCreate registers MeetingMessageHandler under.
        return BlComponentProvider.getBlMessenger().getBinder(IZmBusinessLine.Meeting.ordinal)
    }

    override fun onCreate() {
        logMessage("onCreate")
        applicationContext.let { context ->
            // 首先判断当前 service 是否是合法的
            if (isLegalService(context)) {
                KeyValueStore.removeValue(context, "meeting_legal")
            } else {
                // The rest of onCreate still runs for an illegal instance, including the
                // foreground notification, before the delayed stopSelf.
                logMessage("onCreate: illegal service, stop it in 1s")
                MeetingModule.getScope().launch {
                    delay(1000)
                    stopSelf()
                }
            }
        }
        super.onCreate()

        BlComponentProvider.getBlMessenger().register(applicationContext, IZmBusinessLine.Meeting.ordinal, MeetingMessageHandler())
        MeetingModule.init()
        showForegroundNotification()
    }

    /**
     * By default this ends the whole process with exit code 0. onDestroy calls it last, after
     * releaseMeeting.
     */
    open fun terminateMeetingProcess() {
        logMessage("terminateMeetingProcess")
        Runtime.getRuntime().exit(0)
    }

    override fun onDestroy() {
        logMessage("onDestroy")
        super.onDestroy()

        releaseMeeting()
        terminateMeetingProcess()
    }


    /**
     * Hook: false skips BlHelper setup and is passed on to the meeting launch.
     */
    open fun shouldInitPtService(): Boolean {
        return true
    }

    /**
     * Order: optional PT setup, IPC port initialization, connection of businessLineHelper to the
     * PT service, then the meeting launch with the command line.
     */
    private fun doInitMeeting(commandLine: String, ptServiceName: String) {
        AppLogger.i(TAG, "doInitMeeting called, commandLine=$commandLine, ptServiceName=$ptServiceName")
        if (shouldInitPtService()) {
            BlComponentProvider.getBlHelper().setup(applicationContext, ptServiceName)
        }

        // init ipc port
        Meeting2PTIPCPort.getInstance().initialize()

        // init pt
        businessLineHelper.init(applicationContext, ptServiceName, ::onPTServiceConnected) {
            onPTServiceDisconnected(it)
        }

        // init meeting
        MeetingModule.getMeetingCtrl().launch(commandLine, 2, shouldInitPtService())
    }


    private fun onPTServiceConnected(name: ComponentName?, service: IBinder?) {
        AppLogger.i(TAG, "onPTServiceConnected called")
    }

    /**
     * Losing the PT service stops this service, and the resulting onDestroy runs releaseMeeting
     * and terminateMeetingProcess.
     */
    private fun onPTServiceDisconnected(name: ComponentName?) {
        AppLogger.i(TAG, "onPTServiceDisconnected called")
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logMessage("onStartCommand")
        // A null intent or a missing bundle gives empty strings and commandType -1.
        val argsExtra = intent?.getBundleExtra("ARGS_EXTRA") ?: Bundle()
        val commandLine =
            argsExtra.getString("ARG_COMMAND_LINE") ?: ""
        val ptServiceName =
            argsExtra.getString("ARG_PT_SERVICE_NAME") ?: ""
        val commandType = argsExtra.getInt("commandType", -1)
        when {
            commandType == ZmMeetingCtrl.commandInitMeeting -> {
                // launch meeting
                doInitMeeting(commandLine, ptServiceName)
            }

            commandType == ZmMeetingCtrl.commandReleaseMeeting -> {
                // stop meeting
                releaseMeeting()
            }

            commandType == ZmMeetingCtrl.commandShareScreenClick || commandType == ZmMeetingCtrl.commandShareScreenUpdate -> {
                // no action needed
            }

            commandType == ZmMeetingCtrl.commandStartMediaProjection -> {
                doMediaProjection(true, argsExtra)
            }

            commandType == ZmMeetingCtrl.commandStopMediaProjection -> {
                doMediaProjection(false, argsExtra)
            }

            commandType == ZmMeetingCtrl.commandAddMicrophone -> {
                addMicrophoneType()
            }

            // Enabling and adding the microphone take the same path: both add the microphone
            // foreground type.
            commandType == ZmMeetingCtrl.commandEnableMicrophone -> {
                addMicrophoneType()
            }

            commandType == ZmMeetingCtrl.commandAddConnectedDeviceWithScan -> {
                addConnectedDeviceType(true)
            }

            commandType == ZmMeetingCtrl.commandAddConnectedDevice -> {
                addConnectedDeviceType(false)
            }
        }
        // The system will not recreate the service with a null intent after killing it.
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        logMessage("onTaskRemoved, intent=${rootIntent}")
        super.onTaskRemoved(rootIntent)
        // The service stops only when the removed task's root intent is a launcher MAIN intent or
        // targets ZmMainMeetingActivity; any other task leaves it running.
        val isLauncherIntent = rootIntent?.action == Intent.ACTION_MAIN
                && (rootIntent?.categories?.contains(Intent.CATEGORY_LAUNCHER) == true)
        val isMeetingIntent =
            ZmMainMeetingActivity::class.java.name == rootIntent?.component?.className
        logMessage("onTaskRemoved, isLauncherIntent=$isLauncherIntent, isMeetingIntent=$isMeetingIntent")
        if (isLauncherIntent || isMeetingIntent) {
            stopSelf()
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        logMessage("onUnbind")
        return super.onUnbind(intent)
    }


    /**
     * Below Android U nothing happens, and no MediaProjectionStarted request is dispatched. The
     * explicit start flag overrides the projection bit that getCurrentForegroundServiceType set
     * from the multitasking setting. Example: stop with multitasking on first adds projection,
     * then strips it again.
     */
    private fun doMediaProjection(start: Boolean, bundle: Bundle) {
        if (ZmOsUtils.isAtLeastU()) {
            var type = getCurrentForegroundServiceType()
            type = if (start) {
                type or ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
            } else {
                type and ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION.inv()
            }

            logMessage("doMediaProjection, start=$start, foregroundServiceType=$type")
            val notification = buildNotification() ?: return
            startForeground(
                MeetingNotificationConfig.getNotificationId(), notification, type
            )

            if (start) {
                // The request id defaults to -1 when the caller supplied none.
                val requestId = bundle.getInt("commandRequestId", -1)
                val intent = MeetingRequest.MediaProjectionStarted(requestId)
                MeetingModule.getRequestHandler().dispatch(MeetingModule.getScope(), intent)
            }
        }
    }

    private fun addMicrophoneType() {
        // Requires Android U and RECORD_AUDIO; otherwise the foreground types stay unchanged.
        if (ZmOsUtils.isAtLeastU() && PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            val type = getCurrentForegroundServiceType() or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            logMessage("doAddMicrophoneType, foregroundServiceType=$type")
            val notification = buildNotification() ?: return
            try {
                startForeground(
                    MeetingNotificationConfig.getNotificationId(), notification, type
                )
            } catch (e: Exception) {
                // The fallback keeps only media playback, which drops every type held before.
                startForeground(
                    MeetingNotificationConfig.getNotificationId(), notification, getFallbackServiceType()
                )
            }
        }
    }

    private fun addConnectedDeviceType(isNeedScanBtDevice: Boolean) {
        // Same pattern as addMicrophoneType, gated on BLUETOOTH_CONNECT instead.
        if (ZmOsUtils.isAtLeastU() && PermissionHelper.hasPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            val type = getCurrentForegroundServiceType() or
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            logMessage("doAddConnectedDeviceType, isNeedScanBtDevice=$isNeedScanBtDevice, foregroundServiceType=$type")
            val notification = buildNotification() ?: return
            try {
                startForeground(
                    MeetingNotificationConfig.getNotificationId(), notification, type
                )
            } catch (e: Exception) {
                startForeground(
                    MeetingNotificationConfig.getNotificationId(), notification, getFallbackServiceType()
                )
            }
            // The scan starts only after startForeground has been called with the new types.
            if (isNeedScanBtDevice) {
                BluetoothDeviceManager.getInstance().startBtScan()
            }
        }
    }

    private fun isLegalService(context: Context): Boolean {
        // The check passes only when the stored value equals the literal "meeting_legal".
        return KeyValueStore.getValue(context, "meeting_legal") == "meeting_legal"
    }

    private fun logMessage(log: String) {
        // Appending this tells apart log lines from different service instances.
        AppLogger.i(TAG, "$log, this=$this")
    }

    /**
     * Used when startForeground rejects the wider type mask.
     */
    private fun getFallbackServiceType(): Int {
        return ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
    }
}
