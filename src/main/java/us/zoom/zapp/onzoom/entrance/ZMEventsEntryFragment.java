/*
 * A lazily loaded entry fragment that holds no UI state of its own: it forwards view creation,
 * lifecycle, visibility, activity-result, permission-result and back-press callbacks to one
 * EntryUiLogic built with the fragment. newInstance attaches the caller's bundle as arguments
 * before the fragment is shown.
 */
package us.zoom.zapp.onzoom.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.zoom.proguard.BackPressHandler;
import us.zoom.proguard.EntryPage;
import us.zoom.uicommon.fragment.ZMILazyLoadFragment;

public final class ZMEventsEntryFragment extends ZMILazyLoadFragment implements BackPressHandler, EntryPage {

    /**
     * Created together with the fragment, so every callback below reaches the same logic object
     * for the fragment's whole lifetime.
     */
    private final EntryUiLogic mLogic = new EntryUiLogic(this);

    /**
     * Use this instead of the constructor so the bundle is set as the fragment's arguments.
     */
    public static ZMEventsEntryFragment newInstance(Bundle bundle) {
        ZMEventsEntryFragment fragment = new ZMEventsEntryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoadData() {
        mLogic.loadDataWhenReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLogic.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mLogic.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The logic is torn down before the superclass destroys the view, so it still runs while
        // the view hierarchy exists.
        mLogic.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is passed through unchanged: true means the fragment has just been hidden.
        mLogic.onVisibilityChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLogic.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mLogic.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLogic.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLogic.onStop();
    }

    @Override
    public boolean onbackpressed() {
        // Returns the logic's answer unchanged, so the logic alone decides whether the back press
        // is consumed.
        return mLogic.onbackpressed();
    }
}
