package us.zoom.meeting.toolbar.controller.intent

// Base interface for all the toolbar relative action or events.
interface IToolbarControllerIntent
