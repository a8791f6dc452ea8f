package us.zoom.proguard

import android.content.Context
import android.text.format.Formatter

/** A size in bytes as the user reads it ("10 MB"). */
object FileSizeFormatter {
    @JvmStatic
    fun format(context: Context?, bytes: Long): String =
        if (context == null) "$bytes B" else Formatter.formatShortFileSize(context, bytes)
}
