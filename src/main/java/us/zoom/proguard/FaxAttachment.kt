package us.zoom.proguard

/**
 * A file attached to a new fax: where the user picked it ([rawPath], a content uri or a path), the local copy that
 * is sent ([filePath]), its name and its size in bytes.
 */
data class FaxAttachment(val rawPath: String, val filePath: String, val fileName: String, val fileSize: Long)
