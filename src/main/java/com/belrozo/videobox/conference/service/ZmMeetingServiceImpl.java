package com.belrozo.videobox.conference.service;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.SdkModeChecker;

import us.zoom.component.businessline.meeting.ZmMainMeetingActivity;
import us.zoom.meeting.multitasking.controller.ui.ZmMultitaskingViewContainer;
import us.zoom.meeting.toolbar.controller.datasource.ToolbarVisibilityDataSource;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.MeetingHost;
import us.zoom.proguard.MultitaskingApi;
import us.zoom.proguard.ServiceLocator;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * The meeting module's service: the meeting screen (ZmMainMeetingActivity) as its toolbar's visibility data source
 * and its multitasking sheet show it, my video through the meeting SDK's video control, and the SDK mode.
 */
public class ZmMeetingServiceImpl implements IZmMeetingService {

    /** The meeting screen's main view model: the screen's toolbar as its visibility data source tells it. */
    public static class MainConfViewModel extends ViewModel {
        final ToolbarVisibilityDataSource toolbar;

        MainConfViewModel(ToolbarVisibilityDataSource toolbar) {
            this.toolbar = toolbar;
        }
    }

    @Nullable
    @Override
    public ViewModel getMainConfViewModel(@NonNull FragmentActivity activity) {
        if (!(activity instanceof ZmMainMeetingActivity)) {
            return null;
        }
        MainConfViewModel viewModel = new ViewModelProvider(activity, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainConfViewModel(new ToolbarVisibilityDataSource(activity));
            }
        }).get(MainConfViewModel.class);
        viewModel.toolbar.bindAttachedOwner(activity);
        return viewModel;
    }

    @Override
    public boolean isToolbarShowing(@Nullable ViewModel mainConfViewModel) {
        return mainConfViewModel instanceof MainConfViewModel
                && ((MainConfViewModel) mainConfViewModel).toolbar.isCurrentToolbarVisible();
    }

    @Override
    public boolean isInEdit(@Nullable ViewModel mainConfViewModel) {
        return false; // the meeting screen has no edit mode in this slice (annotation is not in the build)
    }

    @Override
    public boolean isMultitaskEnabled() {
        return ServiceLocator.getInstance().getService(MultitaskingApi.class) != null;
    }

    @Override
    public boolean isMultitaskShowing() {
        for (int i = ZMActivity.getInProcessActivityCountInStack() - 1; i >= 0; i--) {
            ZMActivity activity = ZMActivity.getInProcessActivityInStackAt(i);
            if (activity instanceof ZmMainMeetingActivity) {
                ZmMultitaskingViewContainer sheet = findSheet(activity.getWindow().getDecorView());
                return sheet != null && sheet.isNotCollapsed();
            }
        }
        return false;
    }

    @Nullable
    private static ZmMultitaskingViewContainer findSheet(View view) {
        if (view instanceof ZmMultitaskingViewContainer) {
            return (ZmMultitaskingViewContainer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ZmMultitaskingViewContainer sheet = findSheet(group.getChildAt(i));
                if (sheet != null) {
                    return sheet;
                }
            }
        }
        return null;
    }

    @Override
    public void openOrCloseVideo(boolean open) {
        MeetingHost.INSTANCE.meetingSdk().getControlsContainer().getVideoCtrl().setMyVideoOn(open);
    }

    @Override
    public void hideThumbnail() {
        // the meeting shows no video thumbnail over other screens in this slice
    }

    @Nullable
    @Override
    public String doDownloadDocumentByUrl(@NonNull String url, @NonNull String folder, @NonNull String fileName,
                                          @Nullable String zmk) {
        return ""; // the meeting core's document download is not in this slice (only its done sink)
    }

    @Override
    public boolean exportWhiteboardFileBySDK(@NonNull Fragment fragment) {
        return SdkModeChecker.isSDKMode();
    }
}
