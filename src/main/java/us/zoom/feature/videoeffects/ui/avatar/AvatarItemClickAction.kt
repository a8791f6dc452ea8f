package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem

internal class AvatarItemClickAction(
    private val onItemClick: (AvatarItem) -> Unit,
    private val item: AvatarItem
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        onItemClick(item)
    }
}
