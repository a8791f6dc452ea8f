package us.zoom.uicommon.fragment;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import us.zoom.proguard.EventTaskManager;

/** A {@link BaseFragment} whose queue of work for when it is in front is always there. */
public class ZmBaseFragment extends BaseFragment {

    /** PackageManager.PERMISSION_GRANTED if the app holds the permission. */
    public int checkSelfPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(requireContext(), permission);
    }

    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        EventTaskManager manager = getEventTaskManager();
        if (manager == null) {
            throw new IllegalStateException("no EventTaskManager");
        }
        return manager;
    }
}
