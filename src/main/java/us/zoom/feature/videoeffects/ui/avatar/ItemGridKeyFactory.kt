package us.zoom.feature.videoeffects.ui.avatar

import us.zoom.proguard.AvatarItem
import us.zoom.proguard.StringBuilderFactory

// Builds a stable grid key from the item, falling back to the index when the item has no path
internal object ItemGridKeyFactory : (Int, AvatarItem) -> Any {
    override fun invoke(index: Int, item: AvatarItem): Any {
        return if (item.path.isNotEmpty()) {
            StringBuilderFactory.create("key_").append(item.id).append('_').append(item.type).append('_').append(item.path).toString()
        } else {
            index.toString()
        }
    }
}
