/*
 * Converts view coordinates into share-resolution coordinates and reports the render info of the
 * share unit. Both features depend on the first Share-type combine unit in RenderInfoRepository,
 * cast to ButtonStylePrimary. transformPoint refreshes one cached
 * ShareInfoUseCasePointTransformHelper with the unit's render area, the share data size and the
 * current zoom state, then transforms the point. When the unit or share size is missing, the
 * helper is reset and null is returned. release resets the helper and clears ShareInfoRepository.
 */
package us.zoom.presentmode.viewer.usecase

import kotlin.LazyThreadSafetyMode
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.presentmode.viewer.render.combine.CombineUnit
import us.zoom.presentmode.viewer.repository.RenderInfoRepository
import us.zoom.presentmode.viewer.repository.ShareZoomRepository
import us.zoom.presentmode.viewer.util.ShareInfoUseCasePointTransformHelper
import us.zoom.proguard.CombineUnitType
import us.zoom.proguard.IShareInfoProvider
import us.zoom.proguard.IViewerUseCase
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareInfoRepository

class ShareInfoUseCase(
    private val shareInfoRepository: ShareInfoRepository,
    private val renderInfoRepository: RenderInfoRepository,
    private val zoomRepository: ShareZoomRepository
) : IViewerUseCase {

    companion object {
        const val TAG = "ShareInfoUseCase"
    }

    private val pointTransformHelper by lazy(LazyThreadSafetyMode.NONE) {
        ShareInfoUseCasePointTransformHelper()
    }

    private fun getCombineShareUnit(): CombineUnit.ButtonStylePrimary? {
        // Only the first Share unit is considered; a first unit of another subtype yields null.
        return renderInfoRepository.getCombineUnits(CombineUnitType.Share.INSTANCE).firstOrNull()
                as? CombineUnit.ButtonStylePrimary
    }

    private fun getShareRenderUnit(): ZmBaseRenderUnit? {
        return getCombineShareUnit()?.getRenderUnit() as? ZmBaseRenderUnit
    }

    override fun release() {
        pointTransformHelper.reset()
        shareInfoRepository.clear()
    }

    /**
     * 将坐标点转化为分享分辨率的坐标点
     */
    fun transformPoint(x: Float,y: Float): Pair<Float, Float>? {
        // Both early exits reset the helper, so it never holds a mapping from a unit or size that
        // is no longer available.
        val shareRenderUnit = getShareRenderUnit() ?: run {
            Logger2.error(TAG, "[transformPoint] share unit is null")
            pointTransformHelper.reset()
            return null
        }
        val shareDataSize = zoomRepository.getShareDataSize() ?: run {
            Logger2.error(TAG, "[transformPoint] share data size is null")
            pointTransformHelper.reset()
            return null
        }

        // The helper is updated on every call before transform, so each result uses the current
        // area, share size, zoom info and zoom value.
        return pointTransformHelper.apply {
            update(
                shareRenderUnit.renderUnitArea,
                shareDataSize,
                zoomRepository.getCurrentZoomInfo(),
                zoomRepository.getZoomValue().toFloat()
            )
        }.transform(x, y)
    }

    /**
     * 判断区域是否在共享单元中
     */
    fun isInShareUnitArea(x: Float,y: Float) = (transformPoint(x,y) != null).also {
        // The result is true exactly when transformPoint returns non-null. It is false when the
        // share unit or share data size is missing, and whenever the helper's transform returns
        // null.
        Logger2.info(TAG, "[isInShareUnitArea] ($x,$y), result: $it")
    }

    /**
     * 当共享设备的连接状态发生变化时，设置共享单元的渲染信息
     */
    fun bindShareInfoProvider(provider: IShareInfoProvider) {
        Logger2.debug(TAG, "[bindShareInfoProvider]")
        shareInfoRepository.bindShareInfoProvider(provider)
    }

    /**
     * 获取渲染通道ID
     */
    fun getCurrentShareUnitRenderInfo(): Long {
        // Returns 0L when there is no share render unit, so callers must treat 0 as no render
        // info.
        return (getShareRenderUnit()?.renderInfo ?: 0L).also {
            Logger2.info(TAG, "[getCurrentShareUnitRenderInfo] renderInfo:$it")
        }
    }

}
