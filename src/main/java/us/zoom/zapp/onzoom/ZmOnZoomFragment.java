/*
 * Thin fragment shell that forwards its lifecycle, result, permission and back-press callbacks to
 * an OnZoomFragment helper that owns this fragment. The helper builds the view, and this class
 * only paints its background white. In onDestroyView the helper runs before super, while the other
 * callbacks call super first.
 */
package us.zoom.zapp.onzoom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.BackPressHandler;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

public class ZmOnZoomFragment extends ZMFragment implements BackPressHandler {
    /**
     * The helper is created along with the fragment, so it exists before any lifecycle callback
     * arrives.
     */
    private final OnZoomFragment mOnZoomUI = new OnZoomFragment(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mOnZoomUI.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = mOnZoomUI.createView(inflater, container, savedInstanceState);
        // createView must return a non-null view, since its background is set unconditionally.
        view.setBackgroundColor(getResources().getColor(R.color.zm_white));
        return view;
    }

    @Override
    public void onDestroyView() {
        // The helper is torn down before super.onDestroyView runs.
        mOnZoomUI.destroyView();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is passed as is, so true means the page has just become hidden.
        mOnZoomUI.onLobbyVisibilityChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mOnZoomUI.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mOnZoomUI.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        mOnZoomUI.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This runs after super has written to outState, so the helper adds its own entries to the
        // same bundle.
        mOnZoomUI.markRestored(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        mOnZoomUI.onStop();
    }

    @Override
    public boolean onbackpressed() {
        // The result comes only from the helper; this fragment adds no back-press handling of its
        // own.
        return mOnZoomUI.onbackpressed();
    }
}
