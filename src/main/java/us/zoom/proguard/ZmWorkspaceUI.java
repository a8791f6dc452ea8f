package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.fragment.ZappFragmentComponent;
import us.zoom.zapp.viewmodel.ZappUIViewModel;

/**
 * The UI of the workspace reservation tab: the workspace reservation app (its id is the page's "appId" argument),
 * opened through the zApp core, in the page's apps' container.
 */
public class ZmWorkspaceUI extends ZappFragmentComponent<Fragment> {

    public static final String ARG_APP_ID = "appId";

    public ZmWorkspaceUI(@NonNull FragmentOwner owner) {
        super(owner.fragment());
    }

    @NonNull
    @Override
    public ZappAppInst getZappAppInst() {
        return ZappAppInst.PT_INST;
    }

    @Override
    public int getFragmentType() {
        return 0;
    }

    /** The tab has no apps' title bar. */
    @Override
    public void onHandleTitleBarAction(@NonNull ZappTitleBarAction action) {
    }

    @NonNull
    @Override
    public android.view.View onCreateView(@NonNull android.view.LayoutInflater inflater,
                                          @androidx.annotation.Nullable android.view.ViewGroup container,
                                          @androidx.annotation.Nullable Bundle savedInstanceState) {
        android.view.View root = super.onCreateView(inflater, container, savedInstanceState);
        requireCommonCallbackUI().getVerifyUrlEvent().observe(mAttachedFragment.getViewLifecycleOwner(),
                this::loadVerifiedUrl);
        return root;
    }

    /** Asks the core for the workspace reservation app (the tab is shown the first time). */
    public void loadData() {
        Bundle args = mAttachedFragment.getArguments();
        String appId = args == null ? null : args.getString(ARG_APP_ID);
        ZappUIViewModel uiViewModel = getZappUIViewModel();
        if (StringUtil.isEmptyOrNull(appId) || uiViewModel == null) {
            return;
        }
        handler.postDelayed(timeoutRunnable, 10000L);
        uiViewModel.openApp(appId);
    }

    public void onDestroyView() {
        unregisterCallbacks();
    }
}
