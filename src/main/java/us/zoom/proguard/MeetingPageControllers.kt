/*
 * Reads the page and scene controllers from the component container it was given, on every call.
 * It keeps that container, so after the host clears its meeting components an existing instance
 * still returns the old meeting's controllers.
 */
package us.zoom.proguard

import us.zoom.component.businessline.meeting.di.ZmMeetingDIContainer

/** The controllers of the meeting's pages and scenes, from the running meeting's components. */
class MeetingPageControllers(private val components: ZmMeetingDIContainer) {
    fun blankPageController(): BlankPageController = components.blankPageCtrl

    fun sceneDependencies(): ScenePageDependencies = components.meetingScenePageCtrl

    /**
     * Returns the same field as blankPageController.
     */
    fun blankController(): BlankPageController = components.blankPageCtrl

    fun driverController(): DriverSceneController = components.driverPageCtrl

    fun primaryController(): SceneController = components.primaryPageCtrl

    fun aslController(): AslSceneController = components.aslPageCtrl

    fun galleryController(): PageController = components.galleryPageCtrl
}
