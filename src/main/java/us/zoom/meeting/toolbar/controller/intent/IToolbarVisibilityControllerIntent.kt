/*
 * Marker interface that places toolbar visibility intents under IToolbarControllerIntent and adds
 * no members.
 */
package us.zoom.meeting.toolbar.controller.intent

interface IToolbarVisibilityControllerIntent : IToolbarControllerIntent
