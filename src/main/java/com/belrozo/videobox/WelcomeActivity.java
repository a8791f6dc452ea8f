package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The page of a signed-out user (for example after a logout): it leads to the sign-in page.
 */
public class WelcomeActivity extends ZMActivity {

    private static final String ARG_OPEN_LOGIN = "openLogin";

    /**
     * Opens the welcome page.
     *
     * @param openLogin           also go on to the sign-in page at once
     * @param keepOtherActivities keep the activities above it instead of closing them
     */
    public static void show(@Nullable Context context, boolean openLogin, boolean keepOtherActivities) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra(ARG_OPEN_LOGIN, openLogin);
        if (!keepOtherActivities) {
            // CLEAR_TOP finishes the activities above an existing welcome page.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!(context instanceof Activity)) {
            // A context that is not an activity can only start an activity with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        Button signIn = new Button(this);
        signIn.setText(R.string.common_signin_button_text);
        signIn.setOnClickListener(v -> openLogin());
        content.addView(signIn);
        setContentView(content);
        // Only on a first start, so a recreation doesn't open the sign-in page again; the button
        // stays as a way back to it.
        if (savedInstanceState == null && getIntent().getBooleanExtra(ARG_OPEN_LOGIN, false)) {
            openLogin();
        }
    }

    private void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
