/*
 * Enumerates multitasking content types, with NONE meaning no content.
 */
package us.zoom.meeting.multitasking.controller.ui.enums

enum class ZmMultitaskingContentTypeEnum {
    NONE,
    PARTICIPANTS,
    CHAT,
    REACTIONS,
    CAPTIONS
}
