package us.zoom.proguard

import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestManager
import java.io.File

/**
 * A picked image waiting to be sent: how to load it (placeholder, error art, crop) and whom to tell when it is
 * clicked or removed.
 */
class ImageItemEntry(
    path: String,
    glide: RequestManager,
    @DrawableRes val placeholderRes: Int,
    @DrawableRes val errorRes: Int,
    val cropWidth: Int,
    val isCircularCrop: Boolean,
    val cornerRadius: Int?,
    val callback: ImageSelectCallback
) : BaseImageItemEntry(path, glide) {
    val fileSize: Long? = File(path).let { if (it.isFile) it.length() else null }
}
