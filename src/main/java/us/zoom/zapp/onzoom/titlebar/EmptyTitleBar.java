/*
 * Default title bar that OnZoomTitleBarSwitch holds for the DEFAULT type. It inflates nothing, so
 * createView gives null, and it ignores clicks. The inherited dispatch still forwards base actions
 * to an EmptyTitleBarViewModel once a fragment is bound.
 */
package us.zoom.zapp.onzoom.titlebar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.proguard.TitleBarViewModel;

/**
 * 代表一个空的 [OnZoomTitleBar]
 * 也是在未设置其他类型的 [OnZoomTitleBar] 的时候默认的 [OnZoomTitleBar]。
 * */
public class EmptyTitleBar extends AbsOnZoomTitleBar {

    @NonNull
    @Override
    public EmptyTitleBarViewModel resolveViewModel(@NonNull Fragment fragment) {
        return obtainViewModel(fragment, EmptyTitleBarViewModel.class);
    }

    @Nullable
    @Override
    public View createView() {
        return null;
    }

    @Override
    void adjustLayout() {
        // Empty
    }

    @Override
    void bindClickListeners() {
        // Empty
    }

    @Override
    public void onClick(@Nullable View v) {
        // Empty
    }

    public static class EmptyTitleBarViewModel extends TitleBarViewModel {}
}
