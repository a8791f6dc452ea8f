package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.view.ZappViewContainer;

/**
 * The apps' manager of an app's sheet: its containers are the apps opened in it.
 */
public class ZappContainerManager extends ZappManager {

    /** What a sheet that loads an app hears of its loading, and of the progress to show. */
    public interface ContainerLoadListener extends ZappManager.ContainerLoadListener {
        default void onError() {
        }

        default void showProgressBar() {
        }

        default void hideProgressBar() {
        }
    }

    public ZappContainerManager(@NonNull ZappAppInst appInst, @NonNull ZappViewContainer container,
                                @Nullable WebViewListener webViewListener) {
        super(appInst, container, webViewListener);
    }

    @Nullable
    public ZappApp getCurrentContainer() {
        return getCurrentTab();
    }

    @Nullable
    public ZappApp getActiveContainer() {
        return getCurrentTab();
    }

    @Nullable
    public ZappApp getContainer(@NonNull String appId) {
        return getApp(appId);
    }
}
