/*
 * Saves the byte payload held in Info to shared external storage and reports the outcome through a
 * callback. requestSave stores the caller's callback and starts saving at once when the permission
 * helper call returns true; otherwise handlePermissionResult starts it once for the write-storage
 * request code. startSave sends images to the default path, which runs in the host activity's
 * lifecycle scope, and sends other types to a per-fragment launcher for creating a document. From
 * Android Q on, saving inserts a MediaStore row marked pending and clears the flag after writing;
 * below Q it writes a plain File and then triggers a media refresh. Each callback gets whether a
 * picked Uri was used, the MIME value and a success flag.
 */
package us.zoom.hybrid

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.Logger
import us.zoom.proguard.MediaScannerUtils
import us.zoom.proguard.ToastUtils
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R

/**
 * The fragment supplies the host activity, its lifecycle scope and the key for the launcher
 * lookup, while info carries the bytes and naming inputs.
 */
class SaverExternal(internal val fragment: Fragment, internal val info: Info) {

    companion object {
        const val TAG = "SaverFactory"
        // 写权限
        const val REQUEST_CODE_WRITE_STORAGE = 4113


         /**
          * The result is PDF only when the first four bytes match the header. Anything else,
          * including arrays shorter than four bytes or empty ones, falls back to JPG.
          */
         fun detectMime(data: ByteArray): MIME {
             val pdfHeader = byteArrayOf(0x25, 0x50, 0x44, 0x46) // "%PDF"
             return if (data.size >= 4 && data.sliceArray(0..3).contentEquals(pdfHeader)) {
                 MIME.PDF
             } else {
                 MIME.JPG
             }
        }
    }

    data class Info(
        val data: ByteArray,
        private val fileName: String? = null,
        private val originMimeType: String = "",
        val subPath: String = ""
    ) {

        /**
         * A non-empty explicit type wins; an empty one falls back to sniffing the bytes.
         */
        val mimeType: MIME by lazy {
            if (originMimeType != "") {
                MIME.fromFormat(originMimeType)
            } else {
                detectMime(data)
            }
        }

        /**
         * Lazy, so the timestamp is fixed on first access. For example, a JPG with no given name
         * becomes "IMG_" plus the yyyyMMdd_HHmmss time plus ".jpg".
         */
        val realfileName: String by lazy {
            fileName ?: (mimeType.preSuffix + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
                Date()) + mimeType.lastSuffix)
        }
        /**
         * From Q on, this is a relative path such as "DCIM" used as RELATIVE_PATH; below Q it is
         * an absolute path under the external storage root.
         */
        val targetDir: String by lazy {
            val prefix = if (ZmOsUtils.isAtLeastQ()) {
                ""
            } else {
                Environment.getExternalStorageDirectory().absolutePath + File.separator
            }

            val path = (if (MIME.isImageType(mimeType)) Environment.DIRECTORY_DCIM else Environment.DIRECTORY_DOWNLOADS)
            // The stored preference is appended with no separator added, so a stored "/Snap"
            // yields "DCIM/Snap".
            val dst = prefix + path + PreferenceUtil.readStringValue(
                "sdk_annotation_snapshot_path", "")

            dst
        }

        override fun toString(): String {
            return "fileName=$realfileName, targetDir=$targetDir, dateLength=${data.size}"
        }
    }

    /**
     * The format is the MIME string written to MediaStore and the launcher, and the two suffix
     * fields build default file names.
     */
    enum class MIME(val format: String, val preSuffix: String, val lastSuffix: String) {
        PDF("application/pdf", "PDF_", ".pdf"),
        JPG("image/jpeg", "IMG_", ".jpg"),
        PNG("image/png", "IMG_", ".png"),
        JPEG("image/jpeg", "IMG_", ".jpeg");

        companion object {
            /**
             * Unknown strings fall back to JPG. Because JPG and JPEG share "image/jpeg", that
             * string resolves to JPG.
             */
            fun fromFormat(format: String): MIME {
                return when (format) {
                    PDF.format -> PDF
                    JPG.format -> JPG
                    PNG.format -> PNG
                    JPEG.format -> JPEG
                    else -> JPG
                }
            }

            fun isImageType(mime: MIME): Boolean {
                return when (mime) {
                    JPG, JPEG, PNG -> true
                    PDF -> false
                }
            }
        }
    }

    // 写权限是否已申请
    private var saveStarted = false

    // 默认回调
    internal var mCallback: (Boolean, MIME, Boolean) -> Unit = SaverExternalMCallbackClosure(this)

    /**
     * The launcher is looked up lazily, keyed by the fragment. When it is null, the launch call
     * for non-image types is skipped.
     */
    val launcher: ActivityResultLauncher? by lazy {
        SaverFactory.launchers[fragment]
    }

    /**
     * 入口方法
     * [call] 回调方法，在整个流程完整后回调，Boolean 参数为是否成功
     */
    fun requestSave(call: ((isUriSave: Boolean, mime: MIME, success: Boolean) -> Unit)? = null) {
        // A null argument keeps the previously set callback.
        mCallback = call ?: mCallback
        // Saving starts here only when this call returns true; otherwise the flow waits for
        // handlePermissionResult.
        if (ZmPermissionUIUtils.b(fragment, REQUEST_CODE_WRITE_STORAGE,
                ZmPermissionUIUtils.StorageType.WRITE
            )
        ) {
            startSave()
            // 有写权限时，才认为保存流程开始了
            saveStarted = true
        }
    }

    /**
     * 申请权限后回调，只有再此回调后，才使写权限生效
     */
    fun handlePermissionResult(requestCode: Int): Boolean {
        // saveStarted makes this start the save at most once, and only for the write-storage
        // request code. The return value tells the caller whether the result was consumed.
        if (!saveStarted && requestCode == REQUEST_CODE_WRITE_STORAGE) {
            startSave()
            // 防止 onRequestPermissionsResult 方法多次回调
            saveStarted = true
            return true
        }
        return false
    }

    /**
     * 默认的结果提示
     */
    fun showSaveResult(isUriSave: Boolean, mimeType: MIME, success: Boolean) {
        ZmBaseApplication.a()?.apply {
            // A Uri save uses the generic saved strings; otherwise images get album strings and
            // other types get download strings.
            val toastTip = if (isUriSave) {
                getString(if (success) R.string.zm_wb_saved_succ_771868 else R.string.zm_wb_saved_fail_771868)
            } else {
                if (MIME.isImageType(mimeType)) {
                    getString(if (success) R.string.zm_mm_msg_saved_to_album else R.string.zm_mm_msg_saved_to_album_failed_102727)
                } else {
                    getString(if (success) R.string.zm_wb_saved_to_download_succ_771868 else R.string.zm_wb_saved_to_download_fail_771868)
                }
            }
            ToastUtils.a(toastTip)
        }
    }

    /**
     * Runs after document creation returns a Uri and always reports isUriSave as true. Any
     * exception becomes a failure callback, and nothing runs if the fragment has no activity.
     */
    fun processCreateDocumentAction(uri: Uri) {
        fragment.activity?.apply {
            lifecycleScope.launch {
                try {
                    saveExternalWithUri(this@apply, uri)
                    mCallback(true, info.mimeType, true)
                } catch (e: Exception) {
                    Logger.b(TAG, e, "processCreateDocUri fail fileName=${info.realfileName} uri=$uri")
                    mCallback(true, info.mimeType, false)
                }
            }
        }
    }

    /**
     * The write runs on the IO dispatcher, so callers may invoke it from the main thread.
     */
    internal suspend fun saveExternalWithUri(activity: FragmentActivity, uri: Uri?) =
        withContext(Dispatchers.IO, SaverExternalSaveExternalWithUriClosure2(uri, activity, this))

    /**
     * 默认保存逻辑
     */
    private fun defaultAction() {
        fragment.activity?.apply {
            lifecycleScope.launch(block = SaverExternalDefaultActionClosure(this@apply, this@SaverExternal))
        }
    }

    /**
     * Q以上保存文件
     */
    internal suspend fun saveToExternalAboveQ(activity: FragmentActivity, info: Info) {
        // Q以上适配
        val dst = info.targetDir
        // IS_PENDING set to 1 keeps the new entry hidden until the bytes are written and the
        // update below sets it to 0.
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, info.realfileName)
            put(MediaStore.MediaColumns.MIME_TYPE, info.mimeType.format)
            put(MediaStore.MediaColumns.RELATIVE_PATH, dst)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
        }

        // Images go to the Images collection and everything else to Downloads; insert can return
        // null.
        val uri = if (MIME.isImageType(info.mimeType)) {
            activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            activity.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        }

        // 向uri中写文件数据
        saveExternalWithUri(activity, uri)

        // The values are cleared first so the update changes only IS_PENDING.
        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        uri?.apply {
            activity.contentResolver.update(this@apply, values, null, null)
        }
    }

    /**
     * Q以下保存文件
     */
    internal suspend fun saveToExternalBelowQ(info: Info) {
        val targetDirFile = File(info.targetDir)
        // Missing parent directories are created before the file is written.
        if (!targetDirFile.exists()) {
            targetDirFile.mkdirs()
        }

        // The file is written on the IO dispatcher before the media refresh, so the refresh sees
        // the complete file.
        File(targetDirFile, info.realfileName).apply {
            // 保存文件
            withContext(Dispatchers.IO, SaverExternalSaveToExternalBelowQClosure2(this, info))

            // 刷新MediaStore
            if (MIME.isImageType(info.mimeType)) {
                ZmMimeTypeUtils.a(ZmBaseApplication.a(), this)
            } else {
                MediaScannerUtils.a(ZmBaseApplication.a(), this)
            }
        }
    }

    /**
     * 实际保存流程启动入口
     */
    private fun startSave() {
        // Images never go through the launcher; they are saved directly to DCIM.
        if (MIME.isImageType(info.mimeType)) {
            defaultAction()
        } else {
            try {
                launcher?.launch(
                    ActivityResultLauncher.Type.DOCUMENT,
                    info.realfileName,
                    info.mimeType.format
                )
            } catch (e: ActivityNotFoundException) {
                // When no activity can handle the document request, saving falls back to the
                // direct path.
                defaultAction()
            }
        }
    }
}
