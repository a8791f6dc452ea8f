/*
 * Suspend block that writes all of a SaveInfo's bytes to a content uri, then flushes the stream
 * and closes it. A null uri, or a null stream from openOutputStream, makes it return null without
 * writing.
 */
package com.belrozo.videobox.webwb.util

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the file data to the given content uri.
 * */
internal class MeetingWebExportHelperSaveFileByCustomClosure1x1(
    private val uri: Uri?,
    private val context: FragmentActivity,
    private val saveInfo: MeetingWebExportHelper.SaveInfo
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        return uri?.let {
            context.contentResolver.openOutputStream(it)?.use { stream ->
                stream.write(saveInfo.data)
                stream.flush()
            }
        }
    }
}
