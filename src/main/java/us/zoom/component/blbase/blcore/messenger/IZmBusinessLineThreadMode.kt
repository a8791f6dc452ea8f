/*
 * Lists thread modes by ordinal; nameOf maps an ordinal to its name, so 1 gives Main, while -1 or
 * 3 give an error string.
 */
package us.zoom.component.blbase.blcore.messenger

enum class IZmBusinessLineThreadMode {
    Unspecified, Main, Worker;

    companion object {
        fun nameOf(value: Int): String {
            val values = entries
            return if (value in values.indices) {
                values[value].name
            } else {
                "Error! Invalid Ordinal"
            }
        }
    }
}
