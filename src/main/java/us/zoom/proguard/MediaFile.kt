package us.zoom.proguard

import java.io.File
import java.util.UUID

/**
 * A file (a document, a picture, a video, a voice clip) to send in a chat message, at its path on the device.
 */
class MediaFile @JvmOverloads constructor(var path: String, var width: Int = 0, var height: Int = 0) {
    /** For a video: how it may be clipped, as the chat core takes it. */
    var clipParams: String? = null
    private var title: String? = null
    private val uuid = UUID.randomUUID().toString()

    /** The text sent with the file. */
    fun setTitle(title: String?) {
        this.title = title
    }

    fun getTitle(): String? = title

    fun getUuid(): String = uuid

    fun getFileName(): String = File(path).name

    fun getFileSize(): Long = File(path).length()
}
