package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.fragment.SwitchAccountFragment;
import com.belrozo.videobox.fragment.adapter.SwitchAccountListAdapter;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.signin.ZmLoginApp;

import java.nio.charset.StandardCharsets;
import java.util.List;

import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.proguard.PTAppEventCallback;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The sign-in page of the app (the sign-in service names it to tell it from the other activities): the user's
 * e-mail and password go to the login app; the core's answer comes as the PT app event 0, whose data is the result
 * (0: signed in). Signed in, the user goes to the home screen. Under the form, the accounts signed out of this device.
 */
public class LoginActivity extends ZMActivity implements PTAppEventCallback {

    private EditText email;
    private EditText password;
    private TextView error;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_login_activity);
        email = findViewById(R.id.edtLoginEmail);
        password = findViewById(R.id.edtLoginPassword);
        error = findViewById(R.id.txtLoginError);
        findViewById(R.id.btnLoginSignIn).setOnClickListener(v -> signIn());
        showSignInHistory();
        // Registered last, after the views exist; it must be removed in onDestroy, or PTUI keeps a
        // reference to this page.
        PTUI.getInstance().addPTUIListener(this);
    }

    /** The accounts signed out of this device (the sign-in history): a tap on one fills in its e-mail. */
    private void showSignInHistory() {
        List<UserAccount> history = SwitchAccountFragment.getDeviceAccounts(true);
        SwitchAccountListAdapter adapter = new SwitchAccountListAdapter(this,
                SwitchAccountListAdapter.SwitchAccountPageType.History);
        adapter.setAccounts(history);
        adapter.setOnSwitchAccountListener((fromCurrentAccount, zoomUid, snsType, url) -> {
            for (UserAccount account : history) {
                // No break: if several accounts share the uid, the last match's e-mail stays.
                if (account.zoomUid.equals(zoomUid)) {
                    email.setText(account.email);
                    password.requestFocus();
                }
            }
        });
        RecyclerView list = findViewById(R.id.zm_signin_history_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy(), so no event reaches the screen while it is torn down.
        PTUI.getInstance().removePTUIListener(this);
        super.onDestroy();
    }

    private void signIn() {
        error.setVisibility(View.GONE);
        // The password goes as UTF-8 bytes, untrimmed; only the e-mail is trimmed.
        byte[] pwd = password.getText().toString().getBytes(StandardCharsets.UTF_8);
        // A non-zero return shows the error at once; with zero, the outcome arrives later as event
        // 0 in onPTAppEvent.
        if (ZmPTApp.getInstance().getLoginApp().loginZoom(email.getText().toString().trim(), pwd, true, true) != 0) {
            showError();
        }
    }

    @Override
    public void onPTAppEvent(int eventType, long eventData) {
        // Only event 0, the sign-in result, concerns this page.
        if (eventType != 0) {
            return;
        }
        if (eventData != 0) {
            showError();
            return;
        }
        ZmLoginApp loginApp = ZmPTApp.getInstance().getLoginApp();
        // Set before the home screen starts: its first-start check reads isWebSignedOn() and would
        // otherwise open the welcome page again.
        loginApp.setWebSignedOn(true);
        loginApp.setSignInFlag(true);
        // CLEAR_TOP closes the pages above an existing home screen, this one and the welcome page
        // included.
        startActivity(new Intent(this, IMActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private void showError() {
        // Every failure, whatever its cause, shows the same wrong-credentials message.
        error.setText(R.string.zm_login_error_wrong_credentials);
        error.setVisibility(View.VISIBLE);
    }
}
