package com.belrozo.videobox.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.signin.SignInSteps;

import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.module.api.navigation.IUiRouterNavigationPermissionCheckService;
import us.zoom.proguard.NavigationRequest2;
import us.zoom.proguard.ServiceLocator;
import videobox.stub.ShadowZmLoginApp;

/**
 * The deep-link permission check that the app registers: whiteboard and docs links need their data and module (the
 * whiteboard's is team chat, which a sign-in on the login screen starts).
 */
@RunWith(RobolectricTestRunner.class)
public class UiRouterNavigationPermissionProviderCheckTest {

    @Test
    public void whiteboardNeedsChatAndDocsNeedZoomDocsOtherPagesOpen() {
        // The check comes from the ServiceLocator, so the test covers the one the app registered,
        // not an instance made here.
        IUiRouterNavigationPermissionCheckService check =
                ServiceLocator.getInstance().getService(IUiRouterNavigationPermissionCheckService.class);
        Context context = RuntimeEnvironment.getApplication();
        String board = ExportablePageEnum.WHITEBOARD.getUiVal();
        String docs = ExportablePageEnum.DOCS.getUiVal();
        // A whiteboard request with empty data is refused.
        assertFalse(check.hasPermission(new NavigationRequest2(board, ""), context));
        // signed out: team chat's core is not running
        assertFalse(check.hasPermission(new NavigationRequest2(board, "https://videobox.example/wb/1"), context));
        // A docs link is refused here, even though the link carries data.
        assertFalse(check.hasPermission(new NavigationRequest2(docs, "https://videobox.example/doc/1"), context));
        // A page other than whiteboard and docs passes, even with null data.
        assertTrue(check.hasPermission(new NavigationRequest2(ExportablePageEnum.APPS.getUiVal(), null), context));

        // signed in on the login screen: the account is signed in to team chat too
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
        // Only the sign-in changed, so the same whiteboard link now passes because team chat is
        // running.
        assertTrue(check.hasPermission(new NavigationRequest2(board, "https://videobox.example/wb/1"), context));
    }
}
