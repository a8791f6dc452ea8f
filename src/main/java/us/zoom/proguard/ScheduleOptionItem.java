package us.zoom.proguard;

/** An option of the schedule form whose change the view model compares with the personal meeting's own setting. */
public interface ScheduleOptionItem {
}
