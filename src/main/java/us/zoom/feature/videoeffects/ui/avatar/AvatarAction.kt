package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.videomeetings.R

/** An action of the long-press sheet of an avatar. */
sealed class AvatarAction {
    /** An action shown in the sheet's highlighted colour. */
    interface Colored

    abstract fun labelRes(): Int

    object ApplyAction : AvatarAction() {
        override fun labelRes(): Int = R.string.zm_btn_apply
    }

    object EditAction : AvatarAction() {
        override fun labelRes(): Int = R.string.zm_btn_edit
    }

    object DeleteAction : AvatarAction(), Colored {
        override fun labelRes(): Int = R.string.zm_btn_delete
    }
}
