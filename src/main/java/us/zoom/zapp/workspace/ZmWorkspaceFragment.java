/*
 * Shows a workspace screen as a lazily loaded fragment and passes the real work to a ZmWorkspaceUI
 * built with this fragment as its owner. That object builds the view, loads data only when the
 * lazy-load base class calls lazyLoadData, and is told after the base class has torn the view
 * down.
 */
package us.zoom.zapp.workspace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.zoom.proguard.FragmentOwner;
import us.zoom.proguard.ZmWorkspaceUI;
import us.zoom.uicommon.fragment.ZMILazyLoadFragment;

public final class ZmWorkspaceFragment extends ZMILazyLoadFragment
        implements FragmentOwner {
    private static final String TAG = "ZmWorkspaceFragment";

    private final ZmWorkspaceUI mWorkSpaceUI = new ZmWorkspaceUI(this);

    /**
     * The bundle becomes the fragment arguments, so it is kept when the system recreates the
     * fragment.
     */
    public static ZmWorkspaceFragment newInstance(Bundle bundle) {
        ZmWorkspaceFragment zmWorkspaceFragment = new ZmWorkspaceFragment();
        zmWorkspaceFragment.setArguments(bundle);
        return zmWorkspaceFragment;
    }

    @Override
    public void lazyLoadData() {
        mWorkSpaceUI.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return mWorkSpaceUI.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The base teardown runs before the UI object's own cleanup.
        super.onDestroyView();
        mWorkSpaceUI.onDestroyView();
    }
}
