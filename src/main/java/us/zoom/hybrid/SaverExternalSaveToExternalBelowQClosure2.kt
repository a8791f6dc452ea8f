/*
 * Writes info.data to a File through FileOutputStream, which replaces any existing content. use
 * closes the stream, and IOExceptions reach the caller.
 */
package us.zoom.hybrid

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope

/**
 * 将数据写入[file]
 */
internal class SaverExternalSaveToExternalBelowQClosure2(
    private val file: File,
    private val info: SaverExternal.Info
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FileOutputStream(file).use { fos ->
            fos.write(info.data)
            fos.flush()
        }
    }
}
