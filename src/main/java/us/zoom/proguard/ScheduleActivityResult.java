package us.zoom.proguard;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * The answer of a screen that the schedule form opened for an option (audio type, alternative hosts, template,
 * join before host, regions): its request code and its result data. The form hands it to the option views through
 * the view model ({@code ZmScheduleViewModel.postIntent}); each view takes the request code it asked with.
 */
public class ScheduleActivityResult {

    @Nullable
    private final Intent data;
    private final int requestCode;

    public ScheduleActivityResult(@Nullable Intent data, int requestCode) {
        this.data = data;
        this.requestCode = requestCode;
    }

    @Nullable
    public Intent getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
