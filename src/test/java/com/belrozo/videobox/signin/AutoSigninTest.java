/*
 * Checks the login app's automatic sign-in for two last-login types set on the login shadow. Each
 * test resets that shadow and registers a proxy main service that records every status passed to
 * sinkIMLocalStatusChanged. It then starts the welcome screen and reports an active network with
 * internet capability before calling autoSignin. Each test compares autoSignin's result and the
 * recorded statuses with what it expects.
 */
package com.belrozo.videobox.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import us.belrozo.mdm.ZoomMdmPolicyProvider;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.ServiceLocator;
import videobox.stub.ShadowZmLoginApp;

/**
 * The automatic sign-in by the device's last login type: with Microsoft (Intune forced by the enterprise) the Intune
 * stand-in refuses at once, as a common area the core has no saved token; either way the login app tells the main
 * service that the user stays signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSigninTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and holds
     * only that test's status calls.
     */
    private final List<Integer> imStatus = new ArrayList<>();

    @Test
    public void theRefusedIntuneLoginLeavesTheUserSignedOut() {
        ShadowZmLoginApp.reset();
        ShadowZmLoginApp.setLastLoginType(27);
        Context context = startWithNetwork();
        // commit writes synchronously, so the flag is stored before autoSignin runs.
        context.getSharedPreferences("zm_feature_flags", Context.MODE_PRIVATE).edit().putBoolean("intune", true)
                .commit();
        ZoomMdmPolicyProvider.clearPolicies();
        ZoomMdmPolicyProvider.pushBooleanPolicy(27, true); // Microsoft sign-in forced

        assertTrue(ZmPTApp.getInstance().getLoginApp().autoSignin());
        assertEquals(List.of(0), imStatus);
        // Policies are cleared again so the pushed policy does not carry over into later tests.
        ZoomMdmPolicyProvider.clearPolicies();
    }

    @Test
    public void aCommonAreaWithNoSavedTokenStaysSignedOut() {
        ShadowZmLoginApp.reset();
        ShadowZmLoginApp.setLastLoginType(28);
        startWithNetwork();
        assertFalse(ZmPTApp.getInstance().getLoginApp().autoSignin());
        assertEquals(List.of(0), imStatus);
    }

    private Context startWithNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // The proxy is registered before any screen starts, so whatever the login app reports to
        // the main service reaches it.
        ServiceLocator.getInstance().registerService(IMainService.class, (IMainService) Proxy.newProxyInstance(
                IMainService.class.getClassLoader(), new Class<?>[] {IMainService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("sinkIMLocalStatusChanged")) {
                        imStatus.add((Integer) args[0]);
                    }
                    Class<?> type = method.getReturnType();
                    // A proxy handler must not return null for a primitive return type, so the
                    // first element of a new one-element array supplies that type's zero or false
                    // value.
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                }));
        Robolectric.buildActivity(WelcomeActivity.class).setup(); // the page in front
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network so connectivity checks see internet
        // access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        return context;
    }
}
