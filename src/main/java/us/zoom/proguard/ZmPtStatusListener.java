package us.zoom.proguard;

/** Told of the PT core's status changes that the meeting pages show: sign-in, calls, calendar and PMI. */
public interface ZmPtStatusListener {
    void onWebLogin(long result);

    void onProfileChangeDisablePMI(long state);

    void onRefreshMyNotes();

    void onCallStatusChanged(long status);

    void onCalendarConfigReady(long result);
}
