/*
 * Integer codes zero to three for the kind of meeting scheduling, such as instant or repeating.
 */
package com.belrozo.videobox.ptapp.enums;

public interface MeetingScheduleType {
    int MeetingScheduleType_Preschedule = 0;
    int MeetingScheduleType_Instant = 1;
    int MeetingScheduleType_Scheudle = 2;
    int MeetingScheduleType_Repeat = 3;
}
