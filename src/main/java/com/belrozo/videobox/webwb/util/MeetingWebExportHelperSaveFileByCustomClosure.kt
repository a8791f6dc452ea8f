/*
 * Saves the bytes held in a SaveInfo into a chosen folder, and is run as a suspend block that
 * takes a CoroutineScope. Without storage permission it logs and returns early, leaving
 * pendingSaveInfo set. On Android Q and later it inserts a pending MediaStore row, writes it on
 * the IO dispatcher and then publishes it. On older versions it writes a File under targetDir and
 * then registers it. A finished save or an IOException each show a result toast, and
 * pendingSaveInfo is then cleared.
 */
package com.belrozo.videobox.webwb.util

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.MediaScannerUtils
import us.zoom.uicommon.utils.ZmPermissionUIUtils

private const val TAG = "MeetingWebExportHelper"

/**
 * Implements the suspend function type, so an instance can be passed wherever a suspend
 * (CoroutineScope) -> Unit block is expected; activity supplies the ContentResolver.
 */
internal class MeetingWebExportHelperSaveFileByCustomClosure(
    private val activity: FragmentActivity,
    private val saveInfo: MeetingWebExportHelper.SaveInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!ZmPermissionUIUtils.hasStoragePermission(activity)) {
            Logger2.info(TAG, "saveFileByCustom no permission,return startToSave fileName=${saveInfo.fileName}")
            return
        }
        Logger2.info(TAG, "saveFileByCustom start saveFileByCustom $saveInfo")
        try {
            if (ZmOsUtils.isAtLeastQ()) {
                // Insert a pending MediaStore entry, write it, then publish it
                val customPath = saveInfo.targetDir
                // IS_PENDING set to 1 hides the new entry from other apps until the bytes are
                // written; RELATIVE_PATH places it under targetDir.
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, saveInfo.fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, saveInfo.mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, customPath)
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                    put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
                }

                // PDFs go to the Downloads collection; every other type goes to Images.
                val uri: Uri? = if (saveInfo.isPdfFile) {
                    activity.contentResolver.insert(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        values
                    )
                } else {
                    activity.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                }
                withContext(Dispatchers.IO, MeetingWebExportHelperSaveFileByCustomClosure1x1(uri, activity, saveInfo))
                // Clearing first means the update sends only IS_PENDING=0, which publishes the
                // finished entry without rewriting its other columns.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                // A null uri from insert skips this publish step.
                uri?.let {
                    activity.contentResolver.update(uri, values, null, null)
                }
            } else {
                val customDir = File(saveInfo.targetDir)
                // mkdirs also creates any missing parent folders.
                if (!customDir.exists()) {
                    customDir.mkdirs()
                }
                val file = File(customDir, saveInfo.fileName)
                withContext(Dispatchers.IO, MeetingWebExportHelperSaveFileByCustomClosure1x3(file, saveInfo))
                // PDFs are registered through MediaScannerUtils; other types go through
                // ZmMimeTypeUtils instead.
                if (saveInfo.isPdfFile) {
                    MediaScannerUtils.scanFile(ZmBaseApplication.getInstance(), file)
                } else {
                    ZmMimeTypeUtils.a(ZmBaseApplication.getInstance(), file)
                }
            }

            Logger2.debug(TAG,"saveFileByCustom name=${saveInfo.fileName}, saved file successfully")
            // The first argument is false in both outcomes; the third one reports success.
            MeetingWebExportHelper.showResultToast(false,saveInfo.isPdfFile, true)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "saveFileByCustom name=${saveInfo.fileName}, saved file fail")
            MeetingWebExportHelper.showResultToast(false,saveInfo.isPdfFile, false)
        }
        // Reached after success or a caught IOException, so a handled failure still drops the
        // pending request.
        MeetingWebExportHelper.pendingSaveInfo = null
    }
}
