package us.zoom.proguard

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

/** Copies of what a content uri holds. */
object ContentUriUtils {
    private const val TAG = "ContentUriUtils"

    /** Copies the content to the file at [path]; false when it could not be read or written. */
    @JvmStatic
    fun copyFileFromUri(context: Context, uri: Uri, path: String): Boolean {
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return false
            input.use { source -> File(path).outputStream().use { source.copyTo(it) } }
            true
        } catch (e: IOException) {
            Logger2.error(TAG, e, "copyFileFromUri failed")
            false
        } catch (e: SecurityException) {
            Logger2.error(TAG, e, "copyFileFromUri failed")
            false
        }
    }
}
