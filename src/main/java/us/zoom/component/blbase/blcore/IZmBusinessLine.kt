/*
 * Enumerates the business lines, each tied to a process-name suffix.
 */
package us.zoom.component.blbase.blcore

enum class IZmBusinessLine(val processExtName: String) {
    Meeting("conf"),
    Chat("chat"),
    Phone("phone"),
    Clips("zclips");

    companion object {
        /**
         * For example, 1 gives "Chat" and -1 gives the error text.
         */
        fun nameOfOrdinal(ordinal: Int): String {
            return values().getOrNull(ordinal)?.name ?: "Error! Invalid Ordinal"
        }
    }
}
