/*
 * Drives sign-in, account switching and sign-out through the settings menus and the welcome, login
 * and account-list screens, and checks the sign service's answers under pushed policies. Each test
 * starts signed out, with two accounts known to the login shadow and a settings screen held in
 * home. Screens are followed by taking the intent a screen started next and building that activity
 * from it. home is rebuilt with openSettings after each change, since a built screen shows the
 * state of the moment it was set up. Menus are found by their title text through tap and menus.
 */
package com.belrozo.videobox.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.billing.SubscriptionAlertDialogActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.fragment.SwitchAccountFragment;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import us.belrozo.mdm.ZoomMdmPolicyProvider;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsActivity;
import us.zoom.proguard.ServiceLocator;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmLoginApp;

/**
 * Sign-in from the Settings tab: the welcome and login screens (a wrong password refused), adding a second account
 * from the account list, switching between the accounts signed in, signing out of each, the sign-in history; the
 * enterprise's policies decide the login methods and the account menus.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * The settings screen that tap and accountText read; tests replace it whenever the state it
     * shows has changed.
     */
    private IMActivity home;

    @Before
    public void signedOutStart() {
        ShadowZmLoginApp.reset();
        ZoomMdmPolicyProvider.clearPolicies();
        // The web sign-on flag is turned off here as well, because the login app comes from one
        // shared instance that earlier tests may have left signed on.
        ZmPTApp.getInstance().getLoginApp().setWebSignedOn(false);
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        ShadowZmLoginApp.addServerAccount("bob@example.com", "Bob Stone", "hunter2");
        home = openSettings();
    }

    @Test
    public void signInFromTheWelcomeScreenRefusesAWrongPassword() {
        assertEquals("Not signed in", accountText());
        tap("Sign in");
        // The welcome screen is built from the intent the settings screen started, and the login
        // screen likewise from the welcome screen's next intent.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();

        SignInSteps.signIn(login, "ann@example.com", "wrong");
        TextView error = login.findViewById(R.id.txtLoginError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Incorrect e-mail or password", error.getText().toString());
        assertFalse(ZmPTApp.getInstance().getLoginApp().isWebSignedOn());

        SignInSteps.signIn(login, "ann@example.com", "s3cret");
        assertTrue(login.isFinishing());
        // The right password finishes the login screen and starts the main screen.
        assertEquals(IMActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ann Lee\nann@example.com", accountText(openSettings()));
        home = openSettings();
        // This is the full menu order for a signed-in account with no policies; the policy test
        // expects the same list without the switch and sign-out entries.
        assertEquals(List.of("Copy my chat link", "Switch account", "Sign out", "Meeting reminder", "Biometric unlock",
                "Background & effects", "Upgrade", "Caller ID label", "Report a problem", "Send log",
                "Community Standards", "Version"), menus(home));
        // the account is not paid (the licence stand-in refuses): Upgrade opens the plans; the effects page opens
        tap("Upgrade");
        assertEquals(SubscriptionAlertDialogActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap("Background & effects");
        assertEquals(ZmVideoEffectsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addAnAccountSwitchSignOutOfEachAndTheSignInHistory() {
        // The second pair is signed in last, so that account is the active one after this call.
        signInAndAdd("bob@example.com", "hunter2", "ann@example.com", "s3cret");
        tap("Switch account");
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(SwitchAccountFragment.class.getName())
                != null);
        RecyclerView list = findList(page.getWindow().getDecorView());
        // Plain ints serve as measure specs whose mode bits are zero, that is UNSPECIFIED; the
        // layout that follows creates the rows so getChildAt can reach them.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // The status view is hidden on the first row and shown on the second, the account signed
        // in last and active.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.zm_signin_account_status).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.zm_signin_account_status).getVisibility());
        list.getChildAt(0).performClick(); // Bob
        assertTrue(page.isFinishing());
        // The click finishes the page; idling the main looper lets work posted by the click run
        // before settings is rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        home = openSettings();
        assertEquals("Bob Stone\nbob@example.com", accountText());

        // two accounts signed in: sign out asks which one; Ann (not the active one) is signed out, Bob stays
        tap("Sign out");
        SimpleActivity signOut = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        list = findList(signOut.getWindow().getDecorView());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick(); // Ann
        assertTrue(signOut.isFinishing());
        // After the choice only one account is left on the device, and the active one is
        // unchanged.
        assertEquals(1, SwitchAccountFragment.getDeviceAccounts(false).size());
        home = openSettings();
        assertEquals("Bob Stone\nbob@example.com", accountText());

        // With a single account, Sign out shows no chooser and goes straight to the welcome
        // screen.
        tap("Sign out");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ZmPTApp.getInstance().getLoginApp().isWebSignedOn());

        // the login screen lists the accounts signed out of the device; a tap fills in the e-mail
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RecyclerView history = login.findViewById(R.id.zm_signin_history_list);
        history.measure(1080, 1920);
        history.layout(0, 0, 1080, 1920);
        // Both accounts signed out of the device are listed; tapping the second row fills in the
        // e-mail of the account signed out last.
        assertEquals(2, history.getChildCount());
        history.getChildAt(1).performClick();
        assertEquals("bob@example.com", ((TextView) login.findViewById(R.id.edtLoginEmail)).getText().toString());
    }

    @Test
    public void signingOutOfTheActiveAccountGoesOnWithTheOtherOneSignedIn() {
        signInAndAdd("bob@example.com", "hunter2", "ann@example.com", "s3cret");
        assertEquals("Ann Lee\nann@example.com", accountText());
        tap("Sign out");
        SimpleActivity signOut = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = findList(signOut.getWindow().getDecorView());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Earlier intents are dropped so the loop below only sees screens started by the sign-out
        // choice.
        shadowOf(home).clearNextStartedActivities();
        list.getChildAt(1).performClick(); // Ann, the active one
        // home is not rebuilt here, so the account text must update on the existing screen to the
        // remaining account.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob Stone\nbob@example.com", accountText());
        // Every screen started is checked, and none may be the welcome screen, since one account
        // is still signed in.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        }
        tap("Switch account");
        list = findList(Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get().getWindow().getDecorView());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Only one account is left, so the switch list has a single row.
        assertEquals(1, list.getChildCount());

        tap("Sign out");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent()
                .getClassName());
        assertEquals("Not signed in", accountText(openSettings()));
    }

    @Test
    public void theEnterprisesPoliciesDecideLoginMethodsAndAccountMenus() {
        IZmSignService service = ServiceLocator.getInstance().getService(IZmSignService.class);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // With no policy pushed, both login methods are supported and the logout button is not
        // hidden.
        assertTrue(service.isSupportEmailLogin(context));
        assertTrue(service.isSupportGoogleLogin(context));
        assertFalse(service.hideLogoutButton());

        ZoomMdmPolicyProvider.pushBooleanPolicy(6, true);   // no Google sign-in
        ZoomMdmPolicyProvider.pushBooleanPolicy(35, true);  // no sign-out button
        ZoomMdmPolicyProvider.pushBooleanPolicy(175, true); // no switch between accounts
        assertFalse(service.isSupportGoogleLogin(context));
        assertTrue(service.hideLogoutButton());
        SignInSteps.signIn("ann@example.com", "s3cret");
        // The account menus built under these policies lose Switch account and Sign out; every
        // other entry keeps its order.
        assertEquals(List.of("Copy my chat link", "Meeting reminder", "Biometric unlock", "Background & effects",
                "Upgrade", "Caller ID label", "Report a problem", "Send log", "Community Standards", "Version"),
                menus(openSettings()));
    }

    /** Signs the first account in, then adds the second from the account list (its Add account opens the login
     * screen); Settings is open again after. */
    private void signInAndAdd(String email, String password, String otherEmail, String otherPassword) {
        // The first sign-in uses a new login screen from SignInSteps; the second uses the login
        // screen that the account list's add button started.
        SignInSteps.signIn(email, password);
        home = openSettings();
        tap("Switch account");
        SimpleActivity accounts = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        accounts.findViewById(R.id.zm_switch_account_add).performClick();
        SignInSteps.signIn(Robolectric.buildActivity(LoginActivity.class,
                shadowOf(accounts).getNextStartedActivity()).setup().get(), otherEmail, otherPassword);
        home = openSettings();
    }

    /**
     * Each call builds and sets up a new main screen, so it reflects the sign-in state at that
     * moment.
     */
    private static IMActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, 4);
        return Robolectric.buildActivity(IMActivity.class, intent).setup().get();
    }

    private String accountText() {
        return accountText(home);
    }

    private static String accountText(IMActivity activity) {
        // The tests read this as the name and e-mail on two lines when signed in, and as Not
        // signed in when signed out.
        return ((TextView) activity.findViewById(R.id.zm_settings_account)).getText().toString();
    }

    private static List<String> menus(IMActivity activity) {
        List<String> titles = new ArrayList<>();
        ViewGroup menus = activity.findViewById(R.id.zm_settings_menus);
        for (int i = 0; i < menus.getChildCount(); i++) {
            // Titles are read in child order, so the lists compared in the tests check order as
            // well as content.
            titles.add(((TextView) menus.getChildAt(i).findViewById(R.id.zm_settings_menu_title)).getText()
                    .toString());
        }
        return titles;
    }

    private void tap(String title) {
        ViewGroup menus = home.findViewById(R.id.zm_settings_menus);
        for (int i = 0; i < menus.getChildCount(); i++) {
            View row = menus.getChildAt(i);
            // contentEquals compares characters whatever CharSequence type the TextView returns;
            // only the first matching row is clicked.
            if (title.contentEquals(((TextView) row.findViewById(R.id.zm_settings_menu_title)).getText())) {
                row.performClick();
                return;
            }
        }
        // A missing title fails the test with that title named, rather than with a later error
        // elsewhere.
        throw new AssertionError("no menu " + title);
    }

    /**
     * Searches depth first in child order and returns the first RecyclerView, or null when the
     * tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
