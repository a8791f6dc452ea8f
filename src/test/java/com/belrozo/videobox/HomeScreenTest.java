/*
 * Robolectric tests of the app's launch state and of how the home activity's tabs are set up. The
 * first test checks that starting the app registers its services, mainboard, main module and
 * navigation context. It then checks that IMActivity shows five labelled tabs, each opening its
 * own page, and that the welcome screen opens over them when nobody is signed in. The second test
 * follows a phone link from the application through IntegrationActivity to IMActivity. It checks
 * that IMActivity opens on the phone tab.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrozo.videobox.mainboard.ZmMainBoardMgr;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.ModuleManager;
import us.zoom.proguard.NavContextProvider;
import us.zoom.proguard.ServiceLocator;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherOpensTheHomeTabs() {
        // Robolectric creates the application class named in the manifest before the test body
        // runs, so these checks see the state its start left.
        assertTrue(RuntimeEnvironment.getApplication() instanceof VideoBoxApplication);
        assertTrue(ServiceLocator.getInstance().getService(IZmSignService.class) != null);
        // the app's start has the core create its mainboard and starts the modules on it
        assertTrue(ZmMainBoardMgr.getMainboard().isInitialized());
        assertNotNull(ModuleManager.getInstance().getMainModule());
        assertSame(IMNavContext.getInstance(), NavContextProvider.getNavContext());
        // setupActivity takes the activity through create, start and resume, so its tab layout is
        // already built.
        IMActivity activity = Robolectric.setupActivity(IMActivity.class);
        TabLayout tabs = activity.findViewById(R.id.zm_home_tabs);
        String[] labels = {"Meetings", "Team Chat", "Phone", "Apps", "Settings"};
        assertEquals(labels.length, tabs.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], String.valueOf(tabs.getTabAt(i).getText()));
        }
        // With no tab extra in the intent, the first tab, Meetings, is selected.
        assertEquals(0, tabs.getSelectedTabPosition());
        // ZMActivity keeps a lookup by class name, and it returns this very instance once the
        // activity is resumed.
        assertSame(activity, ZMActivity.getActivity(IMActivity.class.getName()));
        // nobody is signed in and no sign-in is saved: the welcome screen opens over the home tabs
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // each tab shows its page
        String[] pages = {"HomeFragment", "MMChatsListFragment", "PhonePBXHistoryNewFragment", "ZappLauncherFragment",
                "SettingsHostFragment"};
        // Selecting a tab commits the page's fragment through the main looper, so the loop idles
        // the looper before it reads which fragment holds zm_home_page.
        for (int i = 0; i < pages.length; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i],
                    activity.getSupportFragmentManager().findFragmentById(R.id.zm_home_page).getClass().getSimpleName());
        }
    }

    @Test
    public void aPhoneLinkOpensTheHomeScreenOnThePhoneTab() {
        // The link starts its activity from the application context, so the application's shadow
        // captures the intent.
        IntegrationActivity.showPBXHistoryFromSchema(RuntimeEnvironment.getApplication());
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        IntegrationActivity integration = Robolectric.buildActivity(IntegrationActivity.class, link).setup().get();
        Intent home = shadowOf(integration).getNextStartedActivity();
        // IntegrationActivity only forwards the link: it starts the home screen and finishes
        // itself.
        assertTrue(integration.isFinishing());
        IMActivity activity = Robolectric.buildActivity(IMActivity.class, home).setup().get();
        TabLayout tabs = activity.findViewById(R.id.zm_home_tabs);
        assertEquals(IMActivity.TAB_PHONE, tabs.getSelectedTabPosition());
        // The home screen keeps the link's action on its intent, and the action picks the tab.
        assertEquals(IntegrationActivity.ACTION_PBX_HISTORY, activity.getIntent().getAction());
    }
}
