package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * What the platform process keeps about a business line's processes: whether the meeting has been launched; and, in
 * a business line's own process, its set-up as a process of the app that talks to the platform's service.
 */
public interface BlHelper {

    void setMeetingLaunched(boolean launched);

    /** Sets up the current (business-line) process, whose platform service is {@code ptServiceName}. */
    void setup(@NonNull Context context, @NonNull String ptServiceName);
}
