/*
 * Writes the PDF bytes in saveInfo.data to a ContentResolver uri. It then clears pendingSaveInfo
 * even when openOutputStream returns null.
 */
package com.belrozo.videobox.webwb.util

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.zoom.proguard.Logger2

private const val TAG = "MeetingWebExportHelper"

internal class MeetingWebExportHelperSavePdfToUriClosure2(
    private val saveInfo: MeetingWebExportHelper.SaveInfo,
    private val activity: FragmentActivity,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = saveInfo.data
        // use closes the stream even if write throws.
        activity.contentResolver.openOutputStream(uri)?.use { out ->
            out.write(data)
            out.flush()
            Logger2.info(TAG, "savePdfToUri success fileName=${saveInfo.fileName} uri=$uri")
        }
        // The shared pendingSaveInfo is written only on the main thread.
        withContext(Dispatchers.Main) {
            MeetingWebExportHelper.pendingSaveInfo = null
        }
    }
}
