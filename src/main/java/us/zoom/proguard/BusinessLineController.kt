package us.zoom.proguard

import android.os.Bundle

/**
 * The platform's control of a business line that runs beside it (the meeting): launches it from the command line
 * of the core, ends or terminates it, tells its state and process, and tells listeners when it connects.
 */
interface BusinessLineController {
    fun getMeetingState(): Int

    fun getMeetingPid(): Int

    fun isMeetingActive(): Boolean

    fun launchMeeting(commandLine: String, ptServiceName: String, args: Bundle): Int

    fun requestEndMeeting(calledInMeeting: Boolean): Boolean

    fun terminateMeeting(pid: Int): Boolean

    fun addListener(listener: MeetingListener): Boolean

    fun removeListener(listener: MeetingListener): Boolean
}
