package us.zoom.proguard;

/** The result of scheduling a meeting (the schedule form's view model passes it on; no part of the form reads it yet). */
public class ScheduleResultData {
}
