/*
 * Lists meeting lifecycle states in declaration order, and maps an ordinal to its name, returning
 * an error text when it is out of range.
 */
package us.zoom.component.businessline.meeting.api

enum class IZmMeetingState {
    Idle,
    Preparing,
    Prepared,
    Ready,
    Leaving,
    Leaved;

    companion object {
        fun nameOf(ordinal: Int): String {
            return if (ordinal < 0 || ordinal >= entries.size) {
                "Error! Invalid Ordinal"
            } else {
                entries[ordinal].name
            }
        }
    }
}
