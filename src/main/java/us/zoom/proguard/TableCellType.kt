package us.zoom.proguard

/**
 * What a ZMPrismTableList cell shows, and the value it takes from its TableItem:
 * TEXT a CharSequence, ICON a drawable resource id, CHECKBOX / SWITCH / RADIO a Boolean.
 */
enum class TableCellType {
    TEXT,
    ICON,
    CHECKBOX,
    SWITCH,
    RADIO,
}
