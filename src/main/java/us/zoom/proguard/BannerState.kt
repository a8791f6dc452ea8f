package us.zoom.proguard

import android.graphics.Bitmap

/** The background of the create-avatar page's banner: the picture the avatar is built from. */
data class BannerState(
    val bgImage: Bitmap? = null,
)
