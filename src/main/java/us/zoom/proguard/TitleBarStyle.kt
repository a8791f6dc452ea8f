package us.zoom.proguard

/**
 * How a Zoom Apps page's title bar looks: whether it has a back button, and whether it is the meeting's (in the
 * meeting the page is a panel beside the meeting, with a close button instead).
 */
class TitleBarStyle private constructor(val showBack: Boolean, val inConference: Boolean) {

    companion object {
        fun forConference(): TitleBarStyle = TitleBarStyle(showBack = false, inConference = true)

        fun forMain(showBack: Boolean): TitleBarStyle = TitleBarStyle(showBack, inConference = false)

        fun createConfStyle(): TitleBarStyle = forConference()

        fun createDefaultStyle(showBack: Boolean): TitleBarStyle = forMain(showBack)
    }
}
