package us.zoom.proguard;

/** The alternative hosts option. */
public interface AlterHostOptionItem extends ScheduleOptionItem {

    /** Whether the alternative hosts chosen differ from the ones the option started with. */
    boolean hasChanged();
}
