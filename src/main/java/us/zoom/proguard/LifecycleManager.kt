package us.zoom.proguard

import us.zoom.component.businessline.meeting.api.IZmMeetingState

/**
 * The meeting's life cycle in its process: starts the meeting from its command line (in a process of its own or
 * in the current one), releases it, and tells the state it is in.
 */
interface LifecycleManager {
    fun initMeeting(commandLine: String, processId: Int, isMultiProc: Boolean)

    fun releaseMeeting()

    fun getState(): IZmMeetingState

    /** The meeting service's name for [initMeeting]. */
    fun launch(commandLine: String, processId: Int, isMultiProc: Boolean) = initMeeting(commandLine, processId, isMultiProc)

    /** The meeting service's name for [releaseMeeting]. */
    fun reset() = releaseMeeting()
}
