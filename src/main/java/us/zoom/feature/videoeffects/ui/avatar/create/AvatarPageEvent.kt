/*
 * Page events: a dismissal, or a change to width and height.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

sealed class AvatarPageEvent {
    object Dismissed : AvatarPageEvent()

    class SizeChanged(
        val width: Int,
        val height: Int
    ) : AvatarPageEvent()
}
