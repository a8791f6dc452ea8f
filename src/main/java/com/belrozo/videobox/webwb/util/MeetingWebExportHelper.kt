/*
 * Saves exported whiteboard bytes from a fragment, either through a create-document launcher or
 * through a custom save started on the activity's lifecycle scope. saveFile decides whether to go
 * ahead, and startToSaveFile then sends PDF data to the launcher and everything else to
 * saveFileByCustom. processCreateDocUri writes a SaveInfo's bytes to a given uri on the IO
 * dispatcher, then shows a success or failure message on the main dispatcher. SaveInfo holds the
 * name and bytes, and derives the PDF flag, the MIME type and the target directory from them.
 */
package com.belrozo.videobox.webwb.util

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.module.api.meeting.IZmMeetingService
import us.zoom.proguard.AppDirUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageFormatter3
import us.zoom.proguard.ModuleManager
import us.zoom.proguard.ServiceLocator
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R

object MeetingWebExportHelper {
    const val PERMISSION_REQUEST_CODE = 1031

    const val LOG_TAG = "MeetingWebExportHelper"

    const val MIME_PDF = "application/pdf"
    const val MIME_PNG = "image/png"

    /**
     * Set by saveFile before either check runs, so it holds the last data even when neither check
     * lets the save start.
     */
    @JvmStatic
    var pendingSaveInfo: SaveInfo? = null

    /**
     * The save starts at once when the meeting service returns true from
     * exportWhiteboardFileBySDK. A missing service gives null, which is not true, so control falls
     * through to the write-permission check. If both fail, nothing is saved here.
     */
    @JvmStatic
    fun saveFile(fragment: Fragment, launcher: ActivityResultLauncher<String>, fileName: String, data: ByteArray) {
        pendingSaveInfo = SaveInfo(fileName, data)
        if (ServiceLocator.getInstance().getService(IZmMeetingService::class.java)?.exportWhiteboardFileBySDK(fragment) == true) {
            startToSaveFile(fragment, launcher, SaveInfo(fileName, data))
            return
        }
        if (ZmPermissionUIUtils.checkStoragePermission(fragment.requireActivity(), PERMISSION_REQUEST_CODE, ZmPermissionUIUtils.StorageType.WRITE)) {
            startToSaveFile(fragment, launcher, SaveInfo(fileName, data))
        }
    }

    /**
     * PDF data is handed to the launcher, with the file name as input. Non-PDF data, or a PDF when
     * no activity can handle the launch, goes to saveFileByCustom; a null fragment activity means
     * nothing is saved.
     */
    @JvmStatic
    fun startToSaveFile(fragment: Fragment, launcher: ActivityResultLauncher<String>, saveInfo: SaveInfo) {
        Logger2.info(LOG_TAG, "startToSaveFile saveInfo=%s", saveInfo)
        // use createDocument for pdf file
        if (saveInfo.isPdfFile) {
            try {
                launcher.launch(saveInfo.fileName)
                return
            } catch (e: ActivityNotFoundException) {
                Logger2.error(LOG_TAG, "startToSaveFile activityNotFound, saveInfo=%s", saveInfo)
            }
        }
        // fall back to custom saving
        saveFileByCustom(fragment.activity, saveInfo)
    }

    /**
     * Returns silently when activity or info is null. The result message uses fromCreateDocument
     * true, so it picks the generic saved or failed string, and any Exception from the write
     * becomes the failure message.
     */
    @JvmStatic
    fun processCreateDocUri(activity: FragmentActivity?, info: SaveInfo?, uri: Uri) {
        activity ?: return
        info ?: return
        activity.lifecycleScope.launch {
            try {
                savePdfToUri(activity, uri, info)
                showResultToast(true, true,  true)
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, e, "processCreateDocUri fail fileName=${info.fileName} uri=$uri")
                showResultToast(true, true, false)
            }
        }
    }

    /**
     * The work runs in the activity's lifecycleScope, so it is cancelled when that activity is
     * destroyed.
     */
    private fun saveFileByCustom(activity: FragmentActivity?, info: SaveInfo) {
        activity ?: return
        activity.lifecycleScope.launch(block = MeetingWebExportHelperSaveFileByCustomClosure(activity, info))
    }

    /**
     * Suspends until the IO block finishes; exceptions from it reach the caller, which
     * processCreateDocUri catches.
     */
    internal suspend fun savePdfToUri(activity: FragmentActivity, uri: Uri, info: SaveInfo) {
        withContext(Dispatchers.IO, MeetingWebExportHelperSavePdfToUriClosure2(info, activity, uri))
    }

    /**
     * Create-document results use the generic strings; otherwise PDFs use the download strings and
     * other files the album strings. For example, (false, false, true) gives
     * zm_mm_msg_saved_to_album. With no app context it returns without showing anything.
     */
    internal suspend fun showResultToast(fromCreateDocument: Boolean, isPdf: Boolean, save: Boolean) {
        val text = ZmBaseApplication.getAppContext()?.run {
            if (fromCreateDocument) {
                getString(if (save) R.string.zm_wb_saved_succ_771868 else R.string.zm_wb_saved_fail_771868)
            } else {
                if (isPdf) {
                    getString(if (save) R.string.zm_wb_saved_to_download_succ_771868 else R.string.zm_wb_saved_to_download_fail_771868)
                } else {
                    getString(if (save) R.string.zm_mm_msg_saved_to_album else R.string.zm_mm_msg_saved_to_album_failed_102727)
                }
            }
        } ?: return
        withContext(Dispatchers.Main, MeetingWebExportHelperShowResultToastClosure2(AtomicReference<String?>(text)))
    }

    @JvmStatic
    fun initialize() {
        // empty
    }

    class SaveInfo(val fileName: String, val data: ByteArray) {
        val isPdfFile by lazy {
            // "%PDF" file header
            val startEOF = byteArrayOf(0x25, 0x50, 0x44, 0x46)
            // Data shorter than four bytes is never a PDF; an empty array, for example, gives
            // false and so the PNG MIME type.
            data.size >= 4 && data.sliceArray(0 until 4).contentEquals(startEOF)
        }
        /**
         * This value is not lazy, so building a SaveInfo already computes isPdfFile.
         */
        val mimeType = if (isPdfFile) MIME_PDF else MIME_PNG

        val targetDir by lazy {
            // Before Android Q the path starts at the external storage root plus a separator; from
            // Q on it is relative. The stored snapshot path preference is appended to Download or
            // DCIM with no separator added.
            val rootDir = if (!ZmOsUtils.isAtLeastQ()) Environment.getExternalStorageDirectory().absolutePath + File.separator else ""
            val subDir = (if (isPdfFile) Environment.DIRECTORY_DOWNLOADS else Environment.DIRECTORY_DCIM) +
                    PreferenceUtil.readStringValue("sdk_annotation_snapshot_path", "")
            val separator = File.separator
            if (ModuleManager.getInstance().isSdk()) {
                AppDirUtils.getDirName()
            }
            MessageFormatter3.concat(rootDir, subDir)
        }

        /**
         * Reports only the byte count, not the data; building this string also computes targetDir.
         */
        override fun toString(): String {
            return "fileName=$fileName, targetDir=$targetDir, dateLength=${data.size}"
        }
    }
}
