package us.zoom.proguard

/** The observer type of ZmMeetingUISink's dispatch: a receiver of the meeting UI callbacks. */
typealias MeetingUIObserver = MeetingUISink
