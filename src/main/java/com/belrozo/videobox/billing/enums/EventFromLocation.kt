/*
 * Pairs each named location an event can come from with a fixed integer code held in eventSource.
 */
package com.belrozo.videobox.billing.enums

enum class EventFromLocation(val eventSource: Int) {
    UNKNOWN(41),

    ONBOARDING(66),

    MARKETING_NOTICE(80),

    POST_SCHEDULE_MEETING_PROMPT(31),

    CHANGE_TAB_PROMPT(16),

    SCHEDULE_MEETING_PROMPT(29),

    INMEETING_DIALOG(26),

    POSTMEETING_DIALOG(32)
}
