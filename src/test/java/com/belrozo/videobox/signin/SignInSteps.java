package com.belrozo.videobox.signin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.belrozo.videobox.LoginActivity;

import org.robolectric.Robolectric;

import us.zoom.videomeetings.R;

/** The user's steps on the login screen, for the tests of the jobs that need a signed-in user. */
public final class SignInSteps {

    /**
     * Only static steps, so the class is never instantiated.
     */
    private SignInSteps() {
    }

    /** Types the e-mail and password into a new login screen and signs in; returns the screen. */
    public static LoginActivity signIn(String email, String password) {
        // setup() drives the screen through create, start and resume, so its views exist before
        // they are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, email, password);
        return login;
    }

    /**
     * Works on a login screen that is already open, e.g. one started by another screen.
     */
    public static void signIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.edtLoginEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText(password);
        login.findViewById(R.id.btnLoginSignIn).performClick();
        // Runs the sign-in work posted to the main looper, so callers see the result as soon as
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
