package us.zoom.proguard

import us.zoom.feature.videoeffects.ui.avatar.AvatarAction

/** The long-press action sheet of an avatar: the avatar and the actions offered. */
data class ActionSheetState(
    val item: AvatarItem? = null,
    val actions: List<AvatarAction> = emptyList(),
) {
    /** The avatar of a sheet that is shown. */
    val sheetItem: AvatarItem get() = checkNotNull(item)
}
