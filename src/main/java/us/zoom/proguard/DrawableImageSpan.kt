package us.zoom.proguard

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** A drawable set in a text, on the text's baseline. */
class DrawableImageSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)
