/*
 * Email-join title bar. It reuses the ZoomEventTitleBar layout and setup, then hides the resize
 * button and sets the email-join title. Its view model finishes the host activity when back is
 * pressed.
 */
package us.zoom.zapp.onzoom.titlebar;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import us.zoom.videomeetings.R;

/**
 * 处理所有邮箱加入的类型
 * */
public class EmailJoinTitleBar extends ZoomEventTitleBar {

    private void applyEmailTitle() {
        if (resizeButton != null) {
            resizeButton.setVisibility(View.GONE);
        }
        if (titleText != null) {
            titleText.setText(R.string.zm_ze_join_via_email_title_523701);
        }
    }

    @Override
    public void setup() {
        // Must run before applyEmailTitle, because the inherited setup may make the resize button
        // visible and this override then forces it hidden.
        super.setup();
        applyEmailTitle();
    }

    @NonNull
    @Override
    protected FinishActivityViewModel resolveViewModel(@NonNull Fragment fragment) {
        return obtainViewModel(fragment, FinishActivityViewModel.class);
    }

    public static class FinishActivityViewModel extends ZoomEventViewModel {
        @Override
        public void updateChevron(@NonNull Fragment fragment) {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
