package us.zoom.module.api.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import us.zoom.proguard.IZmBaseService;

/**
 * The service of the meeting module, for the modules that run inside a meeting (Zoom Apps, share, whiteboard,
 * remote control): the state of the meeting screen and a few meeting actions.
 */
public interface IZmMeetingService extends IZmBaseService {

    /** The main view model of the meeting screen that the activity shows, if it shows one. */
    @Nullable
    ViewModel getMainConfViewModel(@NonNull FragmentActivity activity);

    boolean isToolbarShowing(@Nullable ViewModel mainConfViewModel);

    /** Whether the meeting screen is in an edit mode (annotation, ...). */
    boolean isInEdit(@Nullable ViewModel mainConfViewModel);

    boolean isMultitaskEnabled();

    boolean isMultitaskShowing();

    void openOrCloseVideo(boolean open);

    void hideThumbnail();

    /**
     * Downloads a meeting document into the folder under the name; returns the download's request id, or an empty
     * string when it could not be started.
     */
    @Nullable
    String doDownloadDocumentByUrl(@NonNull String url, @NonNull String folder, @NonNull String fileName,
                                   @Nullable String zmk);

    /** Whether the whiteboard export of the fragment is done by the SDK (so no storage permission is needed). */
    boolean exportWhiteboardFileBySDK(@NonNull Fragment fragment);
}
