package us.zoom.proguard

/** The place of a column in a ZMPrismTableList row: leading, the stretching content, trailing. */
enum class TableColumnType {
    LEADING,
    CONTENT,
    TRAILING,
}
