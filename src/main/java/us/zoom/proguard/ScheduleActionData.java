package us.zoom.proguard;

/** An action the schedule form takes (the schedule form's view model passes it on; no part of the form reads it yet). */
public class ScheduleActionData {
}
