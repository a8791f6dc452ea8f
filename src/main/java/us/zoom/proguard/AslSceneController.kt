package us.zoom.proguard

/** The controller of the meeting's ASL (sign-language interpretation) scene page. */
abstract class AslSceneController : PageController()
