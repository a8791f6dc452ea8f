package us.zoom.module.api.meeting;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;

import us.zoom.bridge.template.IZmService;

public interface IMeetingShareControllerHost extends IZmService {

    /**
     * Path of the backsplash image shown behind the share view, empty when none.
     */
    @Nullable
    String getBacksplashPath();

    boolean isPipMode(@Nullable FragmentActivity activity);

    /**
     * The share source to show: (inst type, user id), or null when there is none.
     */
    @Nullable
    Pair<Integer, Long> getProperShareSource(@Nullable FragmentActivity activity);

}
