package us.zoom.proguard

/** The controller of the meeting's driving-mode scene page. */
abstract class DriverSceneController : PageController()
