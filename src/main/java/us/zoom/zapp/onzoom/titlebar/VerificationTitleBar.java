/*
 * Verification title bar. It runs the email-join setup, then restyles the back button and replaces
 * the title text. Pressing back emits an event on its view model instead of finishing the
 * activity.
 */
package us.zoom.zapp.onzoom.titlebar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import us.zoom.proguard.LiveEvent;
import us.zoom.videomeetings.R;

public class VerificationTitleBar extends EmailJoinTitleBar {

    public static class VerificationEventsViewModel extends FinishActivityViewModel {

        private final LiveEvent<Object> events = new LiveEvent<>();

        @Override
        public void updateChevron(@NonNull Fragment fragment) {
            // Each press posts a new Object to events, which a holder of the same fragment-scoped
            // view model reads through getEvents.
            events.setValue(new Object());
        }

        @NonNull
        public LiveEvent<Object> getEvents() {
            return events;
        }
    }

    private void applyVerificationStyle() {
        if (backButton != null) {
            backButton.setBackgroundResource(R.drawable.zm_v2_bg_small_text_btn_dark);
            backButton.setImageResource(R.drawable.zm_ic_btn_back_white);
        }
        if (titleText != null) {
            titleText.setText(R.string.zm_ze_verification_title_523701);
        }
    }

    @Override
    public void setup() {
        // Runs after the email-join setup so this title replaces the email-join one.
        super.setup();
        applyVerificationStyle();
    }

    @NonNull
    @Override
    protected VerificationEventsViewModel resolveViewModel(@NonNull Fragment fragment) {
        return obtainViewModel(fragment, VerificationEventsViewModel.class);
    }
}
