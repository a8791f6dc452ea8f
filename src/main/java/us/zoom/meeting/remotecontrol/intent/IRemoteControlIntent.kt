package us.zoom.meeting.remotecontrol.intent

/**
 * Marker interface for all remote control intents
 */
interface IRemoteControlIntent
