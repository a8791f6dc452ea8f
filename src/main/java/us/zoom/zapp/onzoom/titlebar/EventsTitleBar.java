/*
 * Event-list title bar built on InPersonTitleBar. Setup hides the info button and shows refresh
 * before the parent wires clicks. Pressing back sends a REMOVE navigation request for the
 * ZMEventsEntryFragment page through IMainService.
 */
package us.zoom.zapp.onzoom.titlebar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.module.api.IMainService;
import us.zoom.module.api.PageAction;
import us.zoom.proguard.NavigationRequest;
import us.zoom.proguard.ServiceLocator;
import us.zoom.zapp.onzoom.entrance.ZMEventsEntryFragment;

/**
 * 活动列表页面使用的 TitleBar，显示刷新按钮并隐藏信息按钮
 * */
public final class EventsTitleBar extends InPersonTitleBar {

    public static class RemoveEventsPageAction extends InPersonActions {
        @Override
        public void updateChevron(@NonNull Fragment fragment) {
            // Does nothing when no IMainService is registered.
            IMainService iMainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (iMainService != null) {
                NavigationRequest request = new NavigationRequest(
                        PageAction.REMOVE,
                        ZMEventsEntryFragment.class,
                        ZMEventsEntryFragment.class.getName()
                );
                request.setFinishCurrent(false);
                iMainService.sinkNavigateFragmentPage(request);
            }
        }
    }

    private void applyEventsLayout() {
        if (infoButton != null) {
            infoButton.setVisibility(View.GONE);
        }
        if (refreshButton != null) {
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setup() {
        // Order matters: InPersonTitleBar wires the info button only if it is visible when
        // bindClickListeners runs, so hiding it first leaves it with no click listener.
        applyEventsLayout();
        super.setup();
    }

    @Nullable
    public View createEventsView(@NonNull Fragment fragment) {
        // Binds the fragment first, because the inherited createView returns null when none is
        // bound.
        bindFragment(fragment);
        return super.createView();
    }

    @NonNull
    @Override
    protected RemoveEventsPageAction resolveViewModel(@NonNull Fragment fragment) {
        return obtainViewModel(fragment, RemoveEventsPageAction.class);
    }

    @Override
    public void dispatchAction(@NonNull Action action) {
        super.dispatchAction(action);
    }

    @Override
    public void detachFragment() {
        super.detachFragment();
    }
}
