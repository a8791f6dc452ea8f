/*
 * Runs the default save as a suspend action. It first checks storage permission and returns
 * without writing or reporting anything if it is missing. Otherwise it writes through
 * SaverExternal's Android 10+ or older path, then reports success or failure through mCallback.
 */
package us.zoom.hybrid

import androidx.fragment.app.FragmentActivity
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.Logger
import us.zoom.uicommon.utils.ZmPermissionUIUtils

/**
 * 默认保存流程：检查权限后按系统版本写入外部存储，并通过callback返回结果
 */
internal class SaverExternalDefaultActionClosure(
    private val activity: FragmentActivity,
    private val saverExternal: SaverExternal
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 检测权限
        if (!ZmPermissionUIUtils.hasPermission(activity)) {
            Logger.info(
                "SaverFactory",
                "saveFileByCustom no permission,return startToSave fileName=${saverExternal.info.realfileName}"
            )
            return
        }
        Logger.debug("SaverFactory", "saveFileByCustom start saveFileByCustom ${saverExternal.info}")
        // 保存、释放资源
        try {
            // The Android 10+ path needs the activity; the older path writes from info alone.
            if (ZmOsUtils.isAtLeastQ()) {
                saverExternal.saveToExternalAboveQ(
                    activity,
                    saverExternal.info
                )
            } else {
                saverExternal.saveToExternalBelowQ(saverExternal.info)
            }
            Logger.info(
                "SaverFactory",
                "saveFileByCustom name=${saverExternal.info.realfileName}, saved file successfully"
            )
            // Success reports status true, and the first argument is false on both paths.
            saverExternal.mCallback.invoke(
                false,
                saverExternal.info.mimeType,
                true
            )
        } catch (e: IOException) {
            // Only IOException is caught, so other exceptions leave invoke without mCallback being
            // called.
            Logger.error(
                "SaverFactory", e,
                "saveFileByCustom name=${saverExternal.info.realfileName}, saved file fail"
            )
            saverExternal.mCallback.invoke(
                false,
                saverExternal.info.mimeType,
                false
            )
        }
    }
}
