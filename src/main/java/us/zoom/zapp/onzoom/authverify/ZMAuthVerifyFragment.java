/*
 * Fragment shell for auth verification that hands view creation and its lifecycle, result and
 * permission callbacks to an AuthVerifyLogic that owns this fragment. It returns the logic's view
 * unchanged. Unlike the on-Zoom shell, it forwards no pause, hidden-change or saved-state
 * callbacks.
 */
package us.zoom.zapp.onzoom.authverify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.fragment.ZMFragment;

public final class ZMAuthVerifyFragment extends ZMFragment {
    private final AuthVerifyLogic mLogic = new AuthVerifyLogic(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Super runs first, so the base fragment handles the result before the logic does.
        mLogic.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mLogic.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The logic is cleaned up before super.onDestroyView, the same teardown order as the
        // on-Zoom shell.
        mLogic.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
}
