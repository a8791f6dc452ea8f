package us.zoom.component.businessline.meeting

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.blbase.blcore.IZmBusinessLine.Meeting
import us.zoom.component.blbase.blcore.ipc.platform.PT2MeetingIPCPort
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.Bundles
import us.zoom.proguard.BlHelper
import us.zoom.proguard.ProcessUtils
import us.zoom.proguard.BlUtils
import us.zoom.proguard.Logger
import us.zoom.proguard.BusinessLineController
import us.zoom.proguard.MeetingState
import us.zoom.proguard.BlMessenger
import us.zoom.proguard.MeetingListener
import us.zoom.proguard.MeetingBinder
import us.zoom.proguard.MeetingHost
import us.zoom.uicommon.activity.ZMBLLaunchingActivity

class ZmMeetingCtrl(
    appCtx: Context,
    mainScope: CoroutineScope,
    blHelper: BlHelper,
    blMessenger: BlMessenger,
    utils: BlUtils
) : BusinessLineController {
    companion object {
        /** key of pid of meeting process */
        const val KEY_MEETING_PROCESS_ID = "meeting_process_id"

        /** key of whether the meeting is ready */
        const val KEY_MEETING_READY = "meeting_ready"

        /** key of the meeting legal flag */
        const val KEY_MEETING_LEGAL = "meeting_legal"

        /** key of extra args */
        const val KEY_ARGS_EXTRA = "ARGS_EXTRA"

        /** key of command type */
        const val KEY_COMMAND_TYPE = "commandType"

        /** key of request id of command */
        const val KEY_COMMAND_REQUEST_ID = "commandRequestId"

        /** key of PT process id */
        const val KEY_PT_PROCESS_ID = "ARG_PT_PROCESS_ID"

        /** key of PT service name */
        const val KEY_PT_SERVICE_NAME = "ARG_PT_SERVICE_NAME"

        /** key of command line */
        const val KEY_COMMAND_LINE = "ARG_COMMAND_LINE"

        /** key of zpp info */
        const val KEY_ZPP_INFO = "ARG_ZPP_INFO"

        /** key of camera capacity */
        const val KEY_CAMERA_CAPACITY = "ARG_CAMERA_CAPACITY"

        /** key of multitasking tag for new toolbar */
        const val KEY_USE_NEW_TOOLBAR_MULTITASKING =
            "ARG_USE_NEW_TOOLBAR_MULTITASKING"

        /** counter of ids handed out in the current process mode */
        private val requestIdCounter = AtomicInteger(1)

        /** the value of starting command */
        val COMMAND_TYPE_LAUNCH = 1

        /** the value of ending command */
        val COMMAND_TYPE_END = 2

        val COMMAND_TYPE_3 = 3

        val COMMAND_TYPE_4 = 4

        val COMMAND_TYPE_5 = 5

        val COMMAND_TYPE_6 = 6

        val COMMAND_TYPE_7 = 7

        val COMMAND_TYPE_8 = 8

        val COMMAND_TYPE_9 = 9

        private var nextCommandType = 11

        val COMMAND_TYPE_10 = 10

        // The command types under the names the meeting service reads them by.
        val commandInitMeeting = COMMAND_TYPE_LAUNCH
        val commandReleaseMeeting = COMMAND_TYPE_END
        val commandShareScreenClick = COMMAND_TYPE_3
        val commandShareScreenUpdate = COMMAND_TYPE_4
        val commandStartMediaProjection = COMMAND_TYPE_5
        val commandStopMediaProjection = COMMAND_TYPE_6
        val commandAddMicrophone = COMMAND_TYPE_7
        val commandEnableMicrophone = COMMAND_TYPE_8
        val commandAddConnectedDeviceWithScan = COMMAND_TYPE_9
        val commandAddConnectedDevice = COMMAND_TYPE_10

        /** the tag */
        private const val TAG = "ZmMeetingCtrl"
    }

    /** the used app context */
    private val appContext = appCtx

    /** the used main scope */
    private val mainScope = mainScope

    /** the used business line helper */
    private val blHelper = blHelper

    /** the used business line messenger */
    private val blMessenger = blMessenger

    /** the used business line utils */
    private val blUtils = utils

    /** the state of meeting */
    private var state = MeetingState()

    /** set of meeting listener */
    private var listeners: MutableSet<MeetingListener> = mutableSetOf()

    /** the service connection of meeting */
    private var serviceConnection: ServiceConnection? = null

    /** the used meeting binder */
    private var meetingBinder: MeetingBinder? = null

    override fun getMeetingState(): Int {
        return state.getMeetingState()
    }

    override fun getMeetingPid(): Int {
        return state.getMeetingPid()
    }

    override fun isMeetingActive(): Boolean {
        return state.isMeetingActive()
    }

    override fun launchMeeting(
        commandLine: String,
        ptServiceName: String,
        args: Bundle
    ): Int {
        state.setCommandLine(commandLine)
        state.setPtProcessId(Process.myPid())
        // The caller's bundle is changed in place. The same bundle then travels as the start
        // intent extra and the bind intent extra.
        args.putInt(KEY_COMMAND_TYPE, COMMAND_TYPE_LAUNCH)
        args.putInt(KEY_PT_PROCESS_ID, Process.myPid())
        args.putString(KEY_PT_SERVICE_NAME, ptServiceName)
        args.putString(KEY_COMMAND_LINE, commandLine)

        // launch meeting and get pid
        val pid = doLaunchMeeting(commandLine, args)
        state.setMeetingPid(pid)

        // request launching activity
        ZMBLLaunchingActivity.requestDoingAction(
            appContext, "action_show_prepare",
            LaunchingCallback(pid)
        )

        return pid
    }

    override fun requestEndMeeting(calledInMeeting: Boolean): Boolean {
        val result =
            doRequestEndMeeting(calledInMeeting, blUtils.isNewProcessMode(Meeting.ordinal))
        // State is reset only after the end request, because sendCommandToMeetingService() reads
        // isMeetingActive() from this state. Resetting first would drop the command.
        state = MeetingState()
        return result
    }

    override fun terminateMeeting(pid: Int): Boolean {
        val result = if (blUtils.isNewProcessMode(Meeting.ordinal)) {
            terminateMeetingInNewProcess(pid)
        } else {
            terminateMeetingInCurrentProcess(pid)
        }
        // As in requestEndMeeting, the reset must follow the end request, which still reads the
        // old state.
        state = MeetingState()
        return result
    }

    override fun addListener(listener: MeetingListener): Boolean {
        // Listeners are kept in a set. Adding the same listener twice returns false and it is
        // notified once.
        return listeners.add(listener)
    }

    override fun removeListener(listener: MeetingListener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * Terminate meeting process in the new process mode.
     *
     * @param pid the pid of meeting process
     * @return the result
     */
    private fun terminateMeetingInNewProcess(pid: Int): Boolean {
        Logger.info(TAG, "terminateMeetingInNewProcess called, pid=$pid")
        // Killing our own pid would end the caller. The meeting process therefore has to end
        // through requestEndMeeting(true) instead.
        if (pid == Process.myPid()) {
            Logger.error(
                TAG, "terminateMeeting failed, can't call inside meeting process"
            )
            return false
        }
        // The end command is sent before the kill, so an active meeting service receives it while
        // its process is still alive.
        doRequestEndMeeting(false, true)
        Process.killProcess(pid)
        val processName = appContext.packageName +
                ":" + Meeting.processExtName
        var waitingTime: Long = 0
        // Polls every 20 ms for up to about 4 s while the meeting process name still maps to the
        // killed pid. It returns true even if the process outlived the wait.
        while (ProcessUtils.findProcessPid(
                appContext, processName
            ) == pid && waitingTime <= 4000L
        ) {
            // waiting meeting process exit
            try {
                Thread.sleep(20)
            } catch (e: InterruptedException) {
            }
            waitingTime += 20L
        }
        return true
    }

    /**
     * Terminate meeting process in the current process mode.
     *
     * @param pid the pid of meeting process
     * @return true the result
     */
    private fun terminateMeetingInCurrentProcess(pid: Int): Boolean {
        Logger.info(
            TAG, "terminateMeetingInCurrentProcess called, pid=$pid"
        )
        return doRequestEndMeeting(false, false)
    }

    /**
     * Launch meeting.
     *
     * @param commandLine the command line
     * @param args the extra arguments
     * @return the pid of meeting process
     */
    private fun doLaunchMeeting(commandLine: String, args: Bundle?): Int {
        Logger.info(TAG, "doLaunchMeeting called, commandLine=$commandLine")
        // Cached IPC messages are cleared before a new meeting starts, so nothing queued for an
        // earlier meeting carries over.
        PT2MeetingIPCPort.getInstance()
            .clearAllCachedMessages()
        val newProcess = blUtils.isNewProcessMode(Meeting.ordinal)
        val serviceName =
            getMeetingServiceName(newProcess)

        // prepare for launching a new meeting process
        unbindMeetingService()
        stopMeetingService(serviceName)
        serviceConnection = null
        setMeetingBinder(null)
        blUtils.removeSetting(appContext, KEY_MEETING_PROCESS_ID)
        blUtils.removeSetting(appContext, KEY_MEETING_READY)
        // The key name itself is written as the value.
        blUtils.writeSetting(
            appContext, KEY_MEETING_LEGAL,
            KEY_MEETING_LEGAL
        )

        // launch meeting service
        startMeetingService(args, serviceName)
        bindMeetingService(args, serviceName)

        // query pid of meeting process
        val pid: Int
        if (newProcess) {
            var waitingTime: Long = 0
            var waitingPid: Int = -1
            // This blocks the calling thread. It sleeps 200 ms before each lookup, so the first
            // check comes at 200 ms and the last at 4200 ms, about 21 lookups. A pid of 0 or below
            // means the process was not found yet.
            while (waitingPid <= 0 && waitingTime <= 4000L) {
                // wait for creating meeting process
                Thread.sleep(200L)
                waitingTime += 200L
                val processName =
                    appContext.packageName + ":" + Meeting.processExtName
                waitingPid = ProcessUtils.findProcessPid(
                    appContext, processName
                )
            }
            // Success means the pid was found by the 4000 ms check. After a timeout, the pid from
            // the last lookup is still returned, but the launched flag and the stored pid are not
            // written.
            if (waitingTime <= 4000L) {
                blHelper.setMeetingLaunched(true)
                blUtils.writeSetting(
                    appContext, KEY_MEETING_PROCESS_ID,
                    waitingPid.toString()
                )
                Logger.info(
                    TAG, "doLaunchMeeting new process end, " +
                            "waiting time is " + waitingTime + " ms"
                )
            } else {
                Logger.error(TAG, "doLaunchMeeting new process end, waiting timeout")
            }
            pid = waitingPid
        } else {
            // compute process id
            pid = nextRequestId()
            blHelper.setMeetingLaunched(true)
            blUtils.writeSetting(
                appContext, KEY_MEETING_PROCESS_ID,
                pid.toString()
            )
            Logger.info(TAG, "doLaunchMeeting current process end")
        }
        Logger.info(TAG, "doLaunchMeeting end, meetingPid=$pid")
        return pid
    }

    /**
     * Request end meeting.
     *
     * @param calledInMeeting true if ending meeting initiatively,
     * otherwise terminating by the outside process
     * @param newProcess whether meeting process was launched in a new process
     * @return true the result
     */
    private fun doRequestEndMeeting(
        calledInMeeting: Boolean,
        newProcess: Boolean
    ): Boolean {
        Logger.info(
            TAG,
            "doRequestEndMeeting called, calledInMeeting=" + calledInMeeting +
                    ", newProcess=" + newProcess
        )
        sendCommandToMeetingService(
            calledInMeeting,
            COMMAND_TYPE_END,
            getMeetingServiceName(newProcess)
        )
        // In-meeting callers only send the end command. The binding, stored settings, listeners
        // and launched flag are left as they are here. This method returns true on every path.
        if (!calledInMeeting) {
            unbindMeetingService()
            stopMeetingService(getMeetingServiceName(newProcess))
            setMeetingBinder(null)
            serviceConnection = null
            blUtils.removeSetting(appContext, KEY_MEETING_PROCESS_ID)
            blUtils.removeSetting(appContext, KEY_MEETING_READY)
            notifyListeners(false)
            blHelper.setMeetingLaunched(false)
        }
        return true
    }

    private fun notifyListeners(connected: Boolean) {
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (listener in listeners.toSet()) {
            if (connected) {
                listener.onBusinessLineConnected(Meeting.ordinal)
            } else {
                listener.onBusinessLineDisconnected(Meeting.ordinal)
            }
        }
    }

    private fun nextRequestId(): Int {
        var current: Int
        var next: Int
        do {
            current = requestIdCounter.get()
            next = current + 1
            // Worked numbers: the counter starts at 1, so the first id is 1. When it holds
            // 0xFFFFFF (16777215), that value is returned and the counter restarts at 1. Ids
            // therefore stay in 1..16777215 and are never 0 or negative. The compare-and-set retry
            // keeps concurrent callers from getting the same id.
            if (next > 0xFFFFFF) {
                next = 1
            }
        } while (!requestIdCounter.compareAndSet(
                current, next
            )
        )
        return current
    }

    /**
     * Get the meeting service name.
     * 
     * @param newProcess whether meeting process was launched in a new process
     *
     * @return the meeting service name
     */
    private fun getMeetingServiceName(newProcess: Boolean): String {
        return if (newProcess) ZmMeetingService::class.java.name else ZmSingleProcessMeetingService::class.java.name
    }

    /**
     * Start meeting service.
     *
     * @param args  params of the arguments.
     * @param serviceName  meeting service name
     */
    private fun startMeetingService(args: Bundle?, serviceName: String) {
        Logger.info(TAG, "startMeetingService called, serviceName=$serviceName")
        try {
            val serviceIntent = Intent()
            serviceIntent.setClassName(
                appContext.packageName,
                serviceName
            )
            serviceIntent.putExtra(KEY_ARGS_EXTRA, args)
            // From Android O on, background starts must use startForegroundService(). The started
            // service then has to call startForeground() within the system time limit.
            if (ZmOsUtils.isAtLeastO()) {
                // start meeting service
                appContext.startForegroundService(serviceIntent)
            } else {
                appContext.startService(serviceIntent)
            }
        } catch (e: Exception) {
            Logger.info(TAG, "startMeetingService called, startService failed")
        }
    }

    /** stop meeting service */
    private fun stopMeetingService(serviceName: String) {
        Logger.info(TAG, "stopMeetingService called, serviceName=$serviceName")
        try {
            val serviceIntent = Intent()
            serviceIntent.setClassName(
                appContext.packageName,
                serviceName
            )
            appContext.stopService(serviceIntent)
        } catch (e: Exception) {
            Logger.info(TAG, "stopMeetingService called, stopService failed")
        }
    }

    /** Set the meeting binder and register or unregister it at the messenger */
    private fun setMeetingBinder(binder: MeetingBinder?) {
        // A null binder also removes the Meeting entry from the messenger, so the messenger never
        // keeps a binder for a closed connection.
        binder?.let {
            blMessenger.addBinder(
                appContext, Meeting.ordinal, it
            )
        } ?: blMessenger.removeBinder(appContext, Meeting.ordinal)
        this.meetingBinder = binder
    }

    /**
     * Bind to meeting service.
     * 
     * @param args  params of the arguments.
     * @param serviceName  meeting service name
     */
    private fun bindMeetingService(args: Bundle?, serviceName: String) {
        Logger.info(TAG, "bindMeetingService called, serviceName=$serviceName")
        try {
            val bindIntent = Intent()
            bindIntent.setClassName(
                appContext.packageName,
                serviceName
            )
            bindIntent.putExtra(KEY_ARGS_EXTRA, args)

            // create service connection
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(
                    name: ComponentName?, service: IBinder?
                ) {
                    onMeetingServiceConnected(name, service)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    onMeetingServiceDisconnected(name)
                }
            }

            // bind meeting service, with extra flags on newer systems
            val bindFlags = if (ZmOsUtils.isAtLeastU()) 576 else 64
            appContext.bindService(
                bindIntent, serviceConnection!!, bindFlags
            )
        } catch (e: Exception) {
            Logger.info(TAG, "bindMeetingService called, bindService failed")
        }
    }

    /** unbind from meeting service */
    private fun unbindMeetingService() {
        Logger.info(TAG, "unbindMeetingService called")
        if (serviceConnection != null) {
            try {
                // unbind service
                appContext.unbindService(serviceConnection!!)
            } catch (e: Exception) {
                Logger.info(TAG, "unbindMeetingService called, unbindService failed")
            }
        }
    }

    /**
     * Send command to meeting service.
     * 
     * @param calledInMeeting set true if sent inside meeting process,
     * otherwise in another process
     * @param command command
     * @param serviceName meeting service name
     */
    private fun sendCommandToMeetingService(
        calledInMeeting: Boolean,
        command: Int,
        serviceName: String
    ) {
        Logger.info(
            TAG, "sendCommandToMeetingService called, calledInMeeting="
                    + calledInMeeting + ", command=" + command + ", serviceName=" + serviceName
        )
        // Commands travel as start-service intents carrying only a command type. The check keeps
        // an inactive meeting from having its service started just to receive a command.
        if (isMeetingActive() || calledInMeeting) {
            // send command to meeting service
            startMeetingService(
                Bundles.generate(
                    KEY_COMMAND_TYPE, command
                ), serviceName
            )
        }
    }

    /** Called when meeting service is connected */
    private fun onMeetingServiceConnected(
        name: ComponentName?, service: IBinder?
    ) {
        Logger.info(TAG, "onMeetingServiceConnected called, name=$name")
        // The binder is registered before buffered messages are flushed and before listeners hear
        // of the connection.
        setMeetingBinder(
            MeetingBinder.Stub.asInterface(
                service
            )
        )
        PT2MeetingIPCPort.getInstance()
            .flushAllBufferedMessage()
        notifyListeners(true)
    }

    /** Called when meeting service is disconnected */
    private fun onMeetingServiceDisconnected(name: ComponentName?) {
        Logger.info(TAG, "onMeetingServiceDisconnected called, name=$name")
        // The same tear-down as an outside end request, followed by a full state reset. A service
        // that goes away unexpectedly leaves no stale pid, ready flag or binder.
        unbindMeetingService()
        setMeetingBinder(null)
        serviceConnection = null
        blUtils.removeSetting(appContext, KEY_MEETING_PROCESS_ID)
        blUtils.removeSetting(appContext, KEY_MEETING_READY)
        notifyListeners(false)
        blHelper.setMeetingLaunched(false)
        state = MeetingState()
    }

    private class LaunchingCallback(val pid: Int) :
        ZMBLLaunchingActivity.ILaunchingCallback {
        /**
         * Aborting the prepare screen terminates using the value launchMeeting() returned. In
         * current-process mode that value is a request id, and terminateMeetingInCurrentProcess()
         * only uses it for logging.
         */
        override fun onAbortLaunching() {
            MeetingHost.getMeetingController().terminateMeeting(pid)
        }
    }

}
