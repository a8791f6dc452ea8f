package us.zoom.proguard

/** Where a render unit is drawn in its view, in pixels. */
data class RenderUnitArea(val left: Int, val top: Int, val width: Int, val height: Int)
