package us.zoom.proguard

/** One row of a ZMPrismTableList: its id and one value per column (see TableCellType). */
data class TableItem(
    val id: Long,
    val cells: List<Any?>,
)
