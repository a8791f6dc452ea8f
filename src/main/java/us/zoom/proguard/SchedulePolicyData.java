package us.zoom.proguard;

/** The policies that apply to the meeting being scheduled (the schedule form's view model passes it on; no part of the form reads it yet). */
public class SchedulePolicyData {
}
