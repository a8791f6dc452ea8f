package us.zoom.proguard;

/** A request of the schedule form to the core (the schedule form's view model passes it on; no part of the form reads it yet). */
public class ScheduleRequestData {
}
