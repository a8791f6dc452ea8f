package us.zoom.proguard;

/** A message the schedule form shows (the schedule form's view model passes it on; no part of the form reads it yet). */
public class ScheduleMessageData {
}
