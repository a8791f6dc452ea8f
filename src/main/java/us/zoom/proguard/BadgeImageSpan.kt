package us.zoom.proguard

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** A badge (a drawable) set in a text, on the text's baseline. */
class BadgeImageSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)
