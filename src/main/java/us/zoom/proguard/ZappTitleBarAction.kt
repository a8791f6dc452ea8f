package us.zoom.proguard

/**
 * A tap on a Zoom Apps page's title bar: back, the apps (launcher) button, or "more" (the page's action sheet).
 */
sealed class ZappTitleBarAction {
    object ZappTitleBarActionBack : ZappTitleBarAction()

    object ZappTitleBarActionGroup : ZappTitleBarAction()

    object ZappTitleBarActionMore : ZappTitleBarAction()
}
