/*
 * Holds the tab labels of the external requests screen. refresh reads both strings from the
 * context's resources and posts them through the LiveEvent, so observers see no labels until
 * refresh has been called.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import java.util.Arrays;
import java.util.List;

import us.zoom.videomeetings.R;

/** The external requests screen's state: the labels of its tabs (sent, received). */
public class ExternalRequestsViewModel extends ViewModel {

    private final LiveEvent<List<String>> tabLabels = new LiveEvent<>();

    @NonNull
    public LiveEvent<List<String>> getTabLabels() {
        return tabLabels;
    }

    public void refresh(@NonNull Context context) {
        // The list's order, sent then received, is the order the labels are given.
        tabLabels.setValue(Arrays.asList(context.getString(R.string.zm_external_requests_sent_645929),
                context.getString(R.string.zm_external_requests_received_645929)));
    }
}
