/*
 * Service contract around remote control in a meeting. Most methods take the FragmentActivity they
 * act on and cover status queries, notifications carrying an on flag, toolbar refresh and
 * annotation control; isInTextBoxAnnotation and resetAnnotationTool are the two that need no
 * activity.
 */
package us.zoom.module.api.meeting;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;

import us.zoom.bridge.template.IZmService;

public interface IRemoteControlHost extends IZmService {

    /**
     * Indicate whether remote control window is in controling status.
     */
    boolean isInControlingStatus(@NonNull FragmentActivity activity);

    Pair<Integer, Long> getDisplayNormalShareSource(@NonNull FragmentActivity activity);

    void notifyControlingStatusChangedForSwitchscene(@NonNull FragmentActivity activity, boolean on);

    void notifyControlingStatusChangedForToolbar(@NonNull FragmentActivity activity, boolean on);

    void refreshToolbar(@NonNull FragmentActivity activity);

    void notifyRemoteControlPrivilegeChangedForToolbar(@NonNull FragmentActivity activity, boolean on);

    void closeAnnotationView(@NonNull FragmentActivity activity);

    boolean isInTextBoxAnnotation();

    void resetAnnotationTool();

}
