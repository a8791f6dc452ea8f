package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

/**
 * A message to send: its text (title) and files, the session, and where the session keeps its files.
 * type 6: a message of videos that may be clipped.
 */
data class Request(
    val requestId: String,
    val sessionId: String,
    val context: FragmentActivity,
    val title: String? = null,
    val type: Int = 0,
    val isSupportVideoClip: Boolean = false,
    val sessionDataPath: String? = null,
    val maxImageFileSize: Long = Long.MAX_VALUE,
    val files: MutableList<MediaFile> = ArrayList(),
    val images: MutableList<MediaFile> = ArrayList(),
    val videos: MutableList<MediaFile> = ArrayList(),
    val audios: MutableList<MediaFile> = ArrayList(),
    val attachments: MutableList<MediaFile> = ArrayList()
)
