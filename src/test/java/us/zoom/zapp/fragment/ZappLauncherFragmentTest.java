/*
 * Tests the Apps tab of the home screen, opened with tab index 3. A stubbed core supplies the
 * launcher and the apps. The launcher's web page is reached through the shared tab manager, and
 * its script bridge asks for apps the way the page would. Opening an installed app starts the app
 * page screen, which the test reads back from the started intents. Opening an app not yet
 * installed shows a confirm dialog and then an authorization page, and the app starts only after
 * the stub grants authorization. Signing out or switching accounts drops the opened apps.
 */
package us.zoom.zapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.fragment.settings.SettingsSteps;
import com.belrozo.videobox.signin.SignInSteps;

import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappJsInterface;
import us.zoom.proguard.ZappManager;
import us.zoom.proguard.ZappStartArguments;
import us.zoom.videomeetings.R;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.view.ZappViewContainer;
import us.zoom.zapp.viewmodel.ZappExtViewModel;
import videobox.stub.ShadowZappCommonJni;
import videobox.stub.ShadowZmLoginApp;

/** The Apps tab: the launcher's page, and the apps it opens or installs. */
@RunWith(RobolectricTestRunner.class)
public class ZappLauncherFragmentTest {

    /**
     * The address the launcher registers and that the tab's web view is expected to load.
     */
    private static final String LAUNCHER = "https://apps.example.test/launcher";

    private static IMActivity openAppsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, 3);
        IMActivity activity = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ZappApp opened(String appId) {
        return ZappExtViewModel.getInstance(ZappAppInst.PT_INST).getTabManager().getApp(appId);
    }

    /** The launcher's page script asks the core to open the app. */
    private static void launcherPageOpens(String appId) {
        // The bridge is registered on the launcher's web view under zmJsBridge and receives each
        // request as a JSON string.
        ZappJsInterface bridge = (ZappJsInterface) shadowOf(opened("launcher1").getWebView())
                .getJavascriptInterface("zmJsBridge");
        // Builds an openApp request with the app id as a string field.
        bridge.postMessage("{\"api\":\"openApp\",\"appId\":\"" + appId + "\"}");
        idle();
    }

    private static ZappManager manager(ZappLauncherFragment fragment) {
        // The manager behind the fragment's view container also holds the authorization page, if
        // one is open.
        ZappViewContainer container = fragment.requireView().findViewById(R.id.zapp_view_container);
        return container.getZappViewManager();
    }

    /** The app of the app page the home screen opened last (null for none). */
    private static String startedApp(IMActivity activity) {
        Intent started;
        // Pops started intents oldest first and returns the app id of the first app page found.
        // Everything popped leaves the queue, so a later call sees only later starts.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            if (ZappAppActivity.class.getName().equals(started.getComponent().getClassName())) {
                // The app id is in a ZappStartArguments parcelable inside the fragmentArguments
                // bundle extra.
                ZappStartArguments args = started.getBundleExtra("fragmentArguments")
                        .getParcelable(ZappStartArguments.KEY);
                return args.getAppId();
            }
        }
        return null;
    }

    @Test
    public void appsTabShowsTheLaunchersPage() {
        ShadowZappCommonJni.putLauncher("launcher1", "Zoom Apps", LAUNCHER);
        IMActivity activity = openAppsTab();
        // The launcher fragment fills the home page slot.
        ZappLauncherFragment fragment = (ZappLauncherFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.zm_home_page);
        TextView title = fragment.requireView().findViewById(R.id.zapp_title_bar_title);
        assertEquals("Zoom Apps", title.getText().toString());
        assertEquals(LAUNCHER, shadowOf(opened("launcher1").getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theAppsOpenedCloseWhenTheAccountSignsOutOrAnotherSignsIn() {
        ShadowZappCommonJni.putLauncher("launcher1", "Zoom Apps", LAUNCHER);
        // Two accounts on the stub server, so the test can sign out and then switch to a different
        // account.
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        ShadowZmLoginApp.addServerAccount("bob@example.com", "Bob Stone", "hunter2");
        SignInSteps.signIn("ann@example.com", "s3cret");
        openAppsTab();
        assertNotNull(opened("launcher1"));

        // Signing out from settings must drop the launcher app that the tab opened.
        SettingsSteps.tap("Sign out");
        idle();
        assertNull(opened("launcher1"));

        // Reopening the tab creates the launcher app again; then signing in as the other account
        // drops it once more.
        openAppsTab();
        assertNotNull(opened("launcher1"));
        SignInSteps.signIn("bob@example.com", "hunter2");
        assertNull(opened("launcher1"));
    }

    @Test
    public void withoutALauncherThePageSaysSo() {
        // No launcher is registered, so the tab shows the error asking for a restart.
        IMActivity activity = openAppsTab();
        TextView error = activity.findViewById(R.id.zapp_error_text);
        assertEquals(activity.getString(R.string.zm_zapp_error_need_restart), error.getText().toString());
    }

    @Test
    public void theLauncherOpensAnInstalledAppInItsPage() {
        ShadowZappCommonJni.putLauncher("launcher1", "Zoom Apps", LAUNCHER);
        // The final true registers the app as installed, so opening it starts its page without a
        // confirm dialog.
        ShadowZappCommonJni.putApp("polls", "Polls", "https://polls.example.test/home",
                "https://polls.example.test/install", 0, true);
        IMActivity activity = openAppsTab();
        launcherPageOpens("polls");
        // The launcher's request leads the home screen to start the app page for this id.
        assertEquals("polls", startedApp(activity));
    }

    @Test
    public void anAppIsInstalledOnceTheUserAllowsItOnTheServer() {
        ShadowZappCommonJni.putLauncher("launcher1", "Zoom Apps", LAUNCHER);
        // Both apps are registered as not installed, so opening either one first asks the user.
        ShadowZappCommonJni.putApp("board", "Board", "https://board.example.test/home",
                "https://board.example.test/install", 0, false);
        ShadowZappCommonJni.putApp("quiz", "Quiz", "https://quiz.example.test/home",
                "https://quiz.example.test/install", 0, false);
        IMActivity activity = openAppsTab();
        ZappLauncherFragment fragment = (ZappLauncherFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.zm_home_page);

        launcherPageOpens("board");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming opens the authorization page at the app's install address, and no app page
        // starts yet.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ZappApp authPage = manager(fragment).getAuthPage();
        assertNotNull(authPage);
        assertEquals("https://board.example.test/install", shadowOf(authPage.getWebView()).getLastLoadedUrl());
        assertNull(startedApp(activity));

        // The stub grants authorization: the app becomes installed, the authorization page closes,
        // and the app page starts.
        ShadowZappCommonJni.authorize("board", true);
        idle();
        assertTrue(ShadowZappCommonJni.isInstalled("board"));
        assertNull(manager(fragment).getAuthPage());
        assertEquals("board", startedApp(activity));

        launcherPageOpens("quiz");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A refusal closes the authorization page without starting anything.
        ShadowZappCommonJni.authorize("quiz", false);
        idle();
        assertNull(manager(fragment).getAuthPage());
        assertNull(startedApp(activity));
    }
}
