/*
 * Suspend block that writes a SaveInfo's bytes to a file, creating or truncating it. use closes
 * the stream even when the write throws, and the exception still reaches the caller.
 */
package com.belrozo.videobox.webwb.util

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the file data to the given file.
 * */
internal class MeetingWebExportHelperSaveFileByCustomClosure1x3(
    private val file: File,
    private val saveInfo: MeetingWebExportHelper.SaveInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FileOutputStream(file).use {
            it.write(saveInfo.data)
            it.flush()
        }
    }
}
