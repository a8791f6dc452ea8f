package us.zoom.proguard

import com.bumptech.glide.RequestManager

/** An image entry with the way it is laid out: 1 is the plain photo tile, anything else the photo v2 tile. */
abstract class BaseImageItemEntry(path: String, glide: RequestManager, var layoutType: Int = 1) :
    AbstractImageItemEntry(path, glide)
