/*
 * Keeps the extension combine unit in the present-mode viewer in step with template reloads, share
 * resolution changes and user zoom. Each event reads values from ExtensionUnitRepository and
 * applies them to the first Extension-type combine unit held by RenderInfoRepository; if no such
 * unit exists, the event does nothing. The repository's template-reloading flag is shared state:
 * onTemplateReloading sets it and onTemplateReloaded clears it. While it is set, watermark
 * position changes skip resizing. Size updates go through one cached ExtensionUnitSizeHelper that
 * is filled with size, share size and position before it resizes the render unit.
 */
package us.zoom.presentmode.viewer.usecase

import kotlin.LazyThreadSafetyMode
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.presentmode.viewer.render.combine.CombineUnit
import us.zoom.presentmode.viewer.repository.RenderInfoRepository
import us.zoom.proguard.CombineUnitType
import us.zoom.proguard.ExtensionUnitRepository
import us.zoom.proguard.ExtensionUnitSizeHelper
import us.zoom.proguard.IViewerUseCase
import us.zoom.proguard.Logger2

class ExtensionUnitUseCase(
    private val extensionUnitRepository: ExtensionUnitRepository,
    private val renderInfoRepository: RenderInfoRepository
) : IViewerUseCase {

    companion object {
        private const val TAG = "ExtensionUnitUseCase"
    }

    /**
     * One helper is reused across calls, so any value it was given earlier stays until
     * overwritten.
     */
    private val extensionUnitSizeHelper by lazy(LazyThreadSafetyMode.NONE) {
        ExtensionUnitSizeHelper()
    }

    private fun getRenderUnit(): ZmBaseRenderUnit? {
        return getCombineUnit()?.getRenderUnit() as? ZmBaseRenderUnit
    }

    private fun getCombineUnit(): CombineUnit.ButtonStyleGhost? {
        // Only the first Extension unit is checked. If that unit is not a ButtonStyleGhost, the
        // result is null even when later units would match.
        return renderInfoRepository.getCombineUnits(CombineUnitType.Extension.INSTANCE).firstOrNull()
                as? CombineUnit.ButtonStyleGhost
    }

    private fun updateExtensionRelativeUserId() {
        val combineUnit = getCombineUnit() ?: return
        val relativeUserId = extensionUnitRepository.getRelativeUserId()
        Logger2.info(TAG, "[updateExtensionRelativeUserId] id:$relativeUserId")
        combineUnit.updateRelativeUserId(relativeUserId)
    }

    private fun updateExtensionUnitSize() {
        // The repository gate is checked before the unit lookup, so a refused update never touches
        // the render unit.
        if (!extensionUnitRepository.canUpdateUnitSize()) {
            Logger2.info(TAG, "[updateExtensionUnitSize] ignore")
            return
        }

        val unit = getRenderUnit() ?: return
        Logger2.info(TAG, "[updateExtensionUnitSize]")

        extensionUnitSizeHelper.apply {
            setExtensionSize(extensionUnitRepository.getExtensionSize())
            // When the share data size is null, the setter is skipped and the helper keeps
            // whatever share size it held from an earlier update.
            renderInfoRepository.getShareDataSize()?.let { setShareDataSize(it) }
            setExtensionPosition(extensionUnitRepository.getExtensionPosition())
        }.updateUnitSize(unit)
    }

    /**
     * 刷新扩展单元
     */
    fun refreshExtension() {
        Logger2.debug(TAG, "[refreshExtension]")
        getCombineUnit()?.refresh()
    }

    /**
     * 当水印位置改变时
     */
    fun onWaterMarkUnitPositionChanged() {
        Logger2.debug(TAG, "[onWaterMarkUnitPositionChanged]")
        (if (!extensionUnitRepository.isTemplateReloading()) {
            this
        } else null)?.updateExtensionUnitSize()
    }

    /**
     * 加载模板开始
     */
    fun onTemplateReloading() {
        Logger2.debug(TAG, "[onTemplateReloading]")
        extensionUnitRepository.setTemplateReloading(true)
    }

    /**
     * 加载模板完成
     */
    fun onTemplateReloaded() {
        Logger2.debug(TAG, "[onTemplateReloaded]")
        // The flag is cleared before the user id update, so later watermark events resize again.
        // Only the relative user id is refreshed here, not the size.
        extensionUnitRepository.setTemplateReloading(false)
        updateExtensionRelativeUserId()
    }

    /**
     * 当用户缩放共享单元时
     */
    fun onUserZoomShareUnit() {
        Logger2.debug(TAG, "[onUserZoomShareUnit]")
        updateExtensionUnitSize()
    }

    /**
     * 分享分辨率改变时
     */
    fun onShareDataSizeChanged() {
        Logger2.debug(TAG, "[onShareDataSizeChanged]")
        // The user id is updated before the size. Each step looks up the combine unit
        // independently and may skip on its own.
        updateExtensionRelativeUserId()
        updateExtensionUnitSize()
    }

}
