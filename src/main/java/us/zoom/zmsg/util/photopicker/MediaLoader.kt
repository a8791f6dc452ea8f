/*
 * Queries the device media store for images and, optionally, videos and GIFs, and groups the rows
 * into folders by bucket. start runs the query on a fresh IO coroutine and hands the folder list
 * or the error text to the callback on the main thread. loadPhoto builds a selection whose
 * placeholders must line up with the array from getMimeTypes. It walks the cursor once, filling
 * one folder per bucket plus an all-items folder, and closes the cursor in a finally block. The
 * returned list puts the all-items folder first, then bucket folders by descending photo count.
 */
package us.zoom.zmsg.util.photopicker

import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.Logger2
import us.zoom.proguard.MediaScannerUtils
import us.zoom.proguard.PhotoFolder
import us.zoom.proguard.PhotoItem
import us.zoom.videomeetings.R

/**
 * A util to query videos and images.
 */
object MediaLoader {
    private const val TAG = "MediaLoader"
    private val CONTENT_URI = MediaStore.Files.getContentUri("external")
    private val PROJECTION = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.MIME_TYPE,
        MediaStore.MediaColumns.DURATION,
        MediaStore.MediaColumns.SIZE)


    // Determine which photos and videos to query
    // 要查询的照片和视频
    private val SELECTION = (MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            + " OR "
            + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
            + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)

    const val DEFAULT_FLAGS = 0

    /**
     * start invokes both methods on the main thread.
     */
    interface PhotoLoadCallback {

        fun onSuccess(folders: List<PhotoFolder>)

        fun onError(error: String)
    }

    @JvmStatic
    fun start(
        resultCallback: PhotoLoadCallback,
        showGif: Boolean,
        isShowVideo: Boolean
    ) {
        // Each call creates its own scope, so separate calls run independently and are not
        // cancelled together.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val folders = getPhotoFolders(showGif, isShowVideo)
                folders?.let {
                    withContext(Dispatchers.Main) {
                        resultCallback.onSuccess(it)
                    }
                }
            } catch (e: Throwable) {
                Logger2.error(TAG, e.toString())
                withContext(Dispatchers.Main) {
                    resultCallback.onError(e.toString())
                }
            }
        }
    }

    /**
     * 获取本地的照片和视频的所有文件夹
     *
     */
    private fun getPhotoFolders(showGif: Boolean, showVideo: Boolean): List<PhotoFolder>? {
        return loadPhoto(showGif, showVideo)
    }

    /**
     * 在本地的视频或照片库查询，过去所有的照片和视频的文件夹
     *
     */
    private fun loadPhoto(showGif: Boolean, showVideo: Boolean): List<PhotoFolder>? {

        // Without an application context the result is an empty list, which still reaches
        // onSuccess.
        val appContext = ZmBaseApplication.getAppContext() ?: return ArrayList()
        // The optional clauses come in the same order in which getMimeTypes adds its values, video
        // before GIF. For example, showVideo=false and showGif=true give four placeholders bound
        // to jpeg, png, jpg and gif. The video clause uses like so the video/% value matches any
        // video subtype.
        val selection: String = "(" + SELECTION + ") AND (" + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?" +
                " or " + MediaStore.Files.FileColumns.MIME_TYPE + "=? " +
                (if (showVideo) ("or " + MediaStore.Files.FileColumns.MIME_TYPE + " like ? ") else "") +
                (if (showGif) ("or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?") else "") + ")"

        val cancellationSignal = CancellationSignal()
        Logger2.info(TAG, "photo query start")
        // Rows arrive newest-added first, so every folder, including the all-items one, lists its
        // items in that order.
        val cursor = ContentResolverCompat.query(
            appContext.contentResolver, CONTENT_URI,
            PROJECTION, selection, getMimeTypes(showGif, showVideo),
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC", cancellationSignal
        ) // Sort by the date added in reverse order
            ?: return null
        Logger2.info(TAG, "photo query end")

        val folders = ArrayList<PhotoFolder>()
        // The key is nullable, so rows without a bucket id share one folder.
        val folderMap = HashMap<String?, PhotoFolder>()
        val allImagesFolder = PhotoFolder(ZmBaseApplication.getAppContext()?.getString(R.string.zm_picker_all_image) ?: "All Images")

        Logger2.info(TAG, "photo process start")
        try {
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val bucketIdCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_ID)
            val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
            val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
            val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
            val durationCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION)

            while (cursor.moveToNext()) {
                // 提出无效数据
                // Skip invalid data
                val videoId = cursor.getInt(idCol)
                val bucketId = cursor.getString(bucketIdCol)
                val path = cursor.getString(pathCol)
                val size = cursor.getInt(sizeCol).toLong()
                val dateTime = cursor.getLong(dateCol)
                val mimeType = cursor.getString(mimeCol)
                val duration = cursor.getLong(durationCol)

                // Rows with no size or no file path are dropped before they reach any folder.
                if (size < 1 || path.isNullOrEmpty()) {
                    continue
                }

                val photo = PhotoItem(videoId, bucketId, path, size, dateTime, mimeType, duration)
                var folder = folderMap[bucketId]
                if (folder == null) {
                    folder = PhotoFolder()
                    folder.setBucketId(photo.bucketId)
                    // The folder name is the last segment of the file's parent directory, taken
                    // from the first row seen for that bucket.
                    folder.setName(MediaScannerUtils.getFileName(MediaScannerUtils.getParentPath(path!!)))
                    folderMap[photo.bucketId] = folder
                    folders.add(folder)
                }

                folder.addPhoto(photo)
                allImagesFolder.addPhoto(photo)
            }
        } finally {
            closeQuietly(cursor)
        }

        // Largest folders come first, and the all-items folder is added after sorting so it stays
        // at index 0 whatever its count.
        folders.sortWith { o1, o2 -> o2.photoCount.compareTo(o1.photoCount) }

        // 所有的照片和视频的文件夹,添加到最前面
        // Add the folder of all photos and videos to the front
        folders.add(0, allImagesFolder)

        Logger2.info(TAG, "photo process end")

        return folders
    }

    private fun getMimeTypes(showGif: Boolean, showVideo: Boolean): Array<String> {
        val list = mutableListOf<String>("image/jpeg", "image/png", "image/jpg")
        if (showVideo) {
            list.add("video/%")
        }

        if (showGif) {
            list.add("image/gif")
        }
        return list.toTypedArray<String>()
    }

    /**
     * Close errors are logged rather than thrown, so they cannot replace an exception already
     * leaving the try block.
     */
    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            Logger2.error(TAG, e.toString())
        }
    }
}
