package us.zoom.proguard

import android.content.Context
import java.io.File
import java.io.IOException

/** Installs the app's raw resources (the meeting's sounds) as files of the app's private data folder. */
object ResourceInstaller {
    private const val TAG = "ResourceInstaller"

    /**
     * Copies raw resource [resId] to [fileName] in the private data folder, unless it [isInstalled] already and the
     * file is there. True when the file is in place.
     */
    @JvmStatic
    fun installRawResource(context: Context, resId: Int, fileName: String, isInstalled: Boolean): Boolean {
        val dir = MediaScannerUtils.getDataPath(context, true, true) ?: return false
        val file = File(dir, fileName)
        if (isInstalled && file.exists()) {
            return true
        }
        return try {
            context.resources.openRawResource(resId).use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            true
        } catch (e: IOException) {
            Logger2.e(TAG, "installRawResource failed, fileName=$fileName, e=$e")
            false
        }
    }
}
