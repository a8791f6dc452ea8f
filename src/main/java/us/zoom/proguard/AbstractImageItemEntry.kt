package us.zoom.proguard

import com.bumptech.glide.RequestManager

/** A picked image of an attachment list: where it is, the loader that shows it, and whether it has been shown. */
abstract class AbstractImageItemEntry(val path: String, val glide: RequestManager) : ItemEntry() {
    var isLoaded = false
}
