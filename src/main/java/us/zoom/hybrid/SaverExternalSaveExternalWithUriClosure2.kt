/*
 * Writes info.data to the document at a Uri through the activity's content resolver. It returns
 * Unit on success and null when the uri is null or no output stream opens.
 */
package us.zoom.hybrid

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.Logger

/**
 * 将数据写入[uri]指向的文档
 */
internal class SaverExternalSaveExternalWithUriClosure2(
    private val uri: Uri?,
    private val activity: FragmentActivity,
    private val saverExternal: SaverExternal
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        if (uri == null) return null
        val fileDescriptor = activity.contentResolver.openOutputStream(uri) ?: return null
        // use closes the stream even if write throws, but write errors are not caught here.
        fileDescriptor.use {
            it.write(saverExternal.info.data)
            it.flush()
            Logger.debug("SaverFactory", "savePdfToUri success fileName=${saverExternal.info.realfileName} uri=$uri")
        }
        return Unit
    }
}
