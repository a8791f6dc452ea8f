package us.zoom.proguard

/**
 * Told, while its owner lives, when the meeting switches its scene (an app's page in the meeting registers one with
 * the meeting's scene host).
 */
class SceneSwitchedListener
