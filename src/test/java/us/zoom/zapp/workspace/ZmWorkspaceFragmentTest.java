/*
 * Hosts the workspace fragment in the host activity with only an app id argument. It then checks,
 * through the shared tab manager, whether the core opened that app. A registered app with the flag
 * on loads its URL. One registered with the flag off and an install URL never reaches the tab
 * manager.
 */
package us.zoom.zapp.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.proguard.ZappApp;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.viewmodel.ZappExtViewModel;
import videobox.stub.ShadowZappCommonJni;

/** The workspace reservation tab: the reservation app, opened through the zApp core. */
@RunWith(RobolectricTestRunner.class)
public class ZmWorkspaceFragmentTest {

    /**
     * Builds and sets up the activity without keeping a reference to it; the outcome is read from
     * the tab manager, not from the activity.
     */
    private static void open(String appId) {
        Bundle args = new Bundle();
        args.putString("appId", appId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("fragmentClass", ZmWorkspaceFragment.class.getName())
                .putExtra("fragmentArguments", args);
        Robolectric.buildActivity(SimpleActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ZappApp opened(String appId) {
        // Null when no app with that id was opened in the tab manager.
        return ZappExtViewModel.getInstance(ZappAppInst.PT_INST).getTabManager().getApp(appId);
    }

    @Test
    public void theReservationAppOpens() {
        ShadowZappCommonJni.putApp("desks", "Workspaces", "https://desks.example.test/book", "", 0, true);
        open("desks");
        assertEquals("https://desks.example.test/book", shadowOf(opened("desks").getWebView()).getLastLoadedUrl());
    }

    @Test
    public void anAppTheUserHasNotInstalledIsNotOpened() {
        ShadowZappCommonJni.putApp("desks", "Workspaces", "https://desks.example.test/book",
                "https://desks.example.test/install", 0, false);
        open("desks");
        assertNull(opened("desks"));
    }
}
