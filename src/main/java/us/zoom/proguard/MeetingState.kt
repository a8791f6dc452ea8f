package us.zoom.proguard

/**
 * What the platform knows of the meeting it launched: the command line, the platform's process, and the meeting's
 * pid (0 until launched). The state is 1 while a meeting is launched, 0 otherwise.
 */
class MeetingState {
    private var commandLine: String? = null
    private var ptProcessId = 0
    private var meetingPid = 0

    fun setCommandLine(commandLine: String) {
        this.commandLine = commandLine
    }

    fun setPtProcessId(pid: Int) {
        ptProcessId = pid
    }

    fun setMeetingPid(pid: Int) {
        meetingPid = pid
    }

    fun getMeetingPid(): Int = meetingPid

    fun isMeetingActive(): Boolean = meetingPid > 0

    fun getMeetingState(): Int = if (isMeetingActive()) 1 else 0
}
