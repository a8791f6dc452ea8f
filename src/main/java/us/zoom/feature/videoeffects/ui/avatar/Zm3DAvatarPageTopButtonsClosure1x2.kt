package us.zoom.feature.videoeffects.ui.avatar

/** The click of the Add button while the avatar elements download (the button is disabled then). */
internal object Zm3DAvatarPageTopButtonsClosure1x2 : () -> Unit {
    override fun invoke() {}
}
