/*
 * Boolean queries that a toolbar controller puts to its host about the meeting screen, through the
 * bridge's IZmService type. Eight of the eleven take the activity, which may be null.
 * canShowBroadcastButton, isCallingOutOrDisConnect and isDirectShareClient read state without an
 * activity.
 */
package us.zoom.module.api.meeting;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.bridge.template.IZmService;

public interface IToolbarControllerHost extends IZmService {

    boolean isConfActivity(@Nullable FragmentActivity activity);

    boolean canAutoHideToolbar(@Nullable FragmentActivity activity);

    boolean canShowBroadcastButton();

    boolean canShowCTATip(@Nullable FragmentActivity activity);

    boolean hasTipPointToToolbar(@Nullable FragmentActivity activity);

    boolean shouldAlwaysShowToolbar(@Nullable FragmentActivity activity);

    boolean isCallingOutOrDisConnect();

    boolean isCurrentToolbarVisible(@Nullable FragmentActivity activity);

    boolean isDirectShareClient();

    boolean isInDriveScene(@Nullable FragmentActivity activity);

    boolean isMultitaskShowing(@Nullable FragmentActivity activity);

}
