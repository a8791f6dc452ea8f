/*
 * One-off events sent to the virtual background page; permission grant is the only one.
 */
package us.zoom.feature.videoeffects.ui.virtualbackground

sealed class VirtualBackgroundEvent {
    object PermissionGranted : VirtualBackgroundEvent()
}
