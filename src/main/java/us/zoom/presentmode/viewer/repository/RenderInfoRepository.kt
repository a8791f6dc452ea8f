package us.zoom.presentmode.viewer.repository

import android.util.Size
import us.zoom.presentmode.viewer.render.combine.CombineUnit
import us.zoom.proguard.CombineUnitType

/** The units the present-mode viewer's template holds, and the size of the share it shows. */
class RenderInfoRepository(private val zoomRepository: ShareZoomRepository) {
    private val units = LinkedHashMap<CombineUnitType, MutableList<CombineUnit>>()

    fun addCombineUnit(type: CombineUnitType, unit: CombineUnit) {
        units.getOrPut(type) { mutableListOf() }.add(unit)
    }

    fun getCombineUnits(type: CombineUnitType): List<CombineUnit> = units[type].orEmpty()

    fun getShareDataSize(): Size? = zoomRepository.getShareDataSize()
}
