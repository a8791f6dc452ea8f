package us.zoom.feature.videoeffects.ui.avatar

/** An action of the long-press sheet of an avatar. */
sealed class AvatarAction {
    object ApplyAction : AvatarAction()

    object EditAction : AvatarAction()

    object DeleteAction : AvatarAction()
}
