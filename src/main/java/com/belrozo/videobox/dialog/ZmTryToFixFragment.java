/*
 * Shows a screen with a back button and a shortcut that opens the system app-details settings page
 * for the Android System WebView package. Both buttons finish the host activity; the shortcut
 * first tries to launch that settings page.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.ErrorReporter;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;

public class ZmTryToFixFragment extends ZMFragment {

    public ZmTryToFixFragment() {
    }

    private void finishSelf() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Builds an ACTION_APPLICATION_DETAILS_SETTINGS intent whose data is a package: URI for the
     * WebView package, so the settings app opens that package's info page.
     */
    private void openAppInfoOfAndroidSystemWebView() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.google.android.webview", null);
        intent.setData(uri);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                // Any launch failure, for example no activity that can handle the intent, goes to
                // ErrorReporter instead of escaping the click handler.
                ActivityLauncher.startActivity(activity, intent);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zm_try_to_fix_layout, container, false);
        View backBtn = view.findViewById(R.id.fix_btn_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(v -> finishSelf());
        }
        View quickGoto = view.findViewById(R.id.fix_quick_goto);
        if (quickGoto != null) {
            quickGoto.setOnClickListener(v -> {
                openAppInfoOfAndroidSystemWebView();

                // The host activity is finished whether or not the launch succeeded.
                finishSelf();
            });
        }
        return view;
    }
}
