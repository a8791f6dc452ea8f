/*
 * A callback that does nothing, for places that require a click handler.
 */
package us.zoom.feature.videoeffects.ui.avatar.create

internal object ZmCreateAvatarPageActionButtonsClosure1x7 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
