/*
 * Service contract for share-source queries and UI updates; apart from isInAnnotationMode, each
 * method takes the FragmentActivity it works in, and shareSourceId may be null.
 */
package us.zoom.module.api.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.bridge.template.IZmService;

public interface IShareSourceHost extends IZmService {

    boolean isInAnnotationMode();

    boolean isPip(@NonNull FragmentActivity activity);

    void refreshMultiShareLabel(@NonNull FragmentActivity activity);

    void showNewNoramalShareTip(@NonNull FragmentActivity activity, @Nullable String shareSourceId);
}
