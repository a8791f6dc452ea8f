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
}
