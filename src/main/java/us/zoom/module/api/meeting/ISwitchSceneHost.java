package us.zoom.module.api.meeting;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.bridge.template.IZmService;

/**
 * The meeting module's service for the meeting's scene switching.
 */
public interface ISwitchSceneHost extends IZmService {

    /** Whether the meeting screen of the activity is in picture-in-picture mode. */
    boolean isPipMode(@Nullable FragmentActivity activity);
}
