package us.zoom.proguard;

/** The recording location option: the location chosen and the one the option started with. */
public interface RecordLocationOptionItem extends ScheduleOptionItem {

    int getSelectedLocation();

    int getOriginalLocation();
}
