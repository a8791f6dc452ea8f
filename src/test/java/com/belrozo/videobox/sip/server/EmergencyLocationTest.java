/*
 * Tests set the Wi-Fi access point the device reports, ask the emergency service to refresh, and
 * check the nomadic location the call manager gives and the text of the phone tab's banner. An
 * address is reported only while the nomadic location option is on and the connected BSSID has a
 * location registered; otherwise getNomadicLocation returns null. A last test checks emergency
 * number detection for three inputs.
 */
package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.EmergencyNumberUtils;
import us.zoom.proguard.PBXFeatureUtil;
import videobox.stub.ShadowIDataService;
import videobox.stub.ShadowIEmergencyService;
import us.zoom.videomeetings.R;

/** E911: the phone finds its emergency location by the Wi-Fi it is on; the platform knows the emergency numbers. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyLocationTest {

    /**
     * Makes the Wi-Fi manager report a connection to the access point with this BSSID, which the
     * location lookups key on.
     */
    private static void onWifi(String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void theNomadicCheckFindsTheLocationOfTheWifiOrKnowsItIsUnknown() {
        // The address is registered for this BSSID and the option turned on before connecting, so
        // the refresh finds it.
        ShadowIEmergencyService.addLocation("aa:bb:cc:00:11:22", "loc-1", "1 Main St, Springfield");
        ShadowIDataService.changeFeatureOption(PBXFeatureUtil.BIT_EMERGENCY_NOMADIC_LOCATION, true);
        onWifi("aa:bb:cc:00:11:22");
        ShadowIEmergencyService.refreshByWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 Main St, Springfield", CmmSIPCallManager.getInstance().getNomadicLocation().getAddress());

        // An unregistered BSSID clears the location rather than keeping the previous one.
        onWifi("ff:ee:dd:00:00:01");
        ShadowIEmergencyService.refreshByWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CmmSIPCallManager.getInstance().getNomadicLocation());

        // switched off by the admin: no more checks
        ShadowIDataService.changeFeatureOption(PBXFeatureUtil.BIT_EMERGENCY_NOMADIC_LOCATION, false);
        // Even on the registered access point, no location comes back while the option is off.
        onWifi("aa:bb:cc:00:11:22");
        ShadowIEmergencyService.refreshByWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CmmSIPCallManager.getInstance().getNomadicLocation());
    }

    @Test
    public void thePhoneTabsBannerShowsTheEmergencyAddressOrThatItIsUnknown() {
        ShadowIEmergencyService.addLocation("aa:bb:cc:00:11:33", "loc-2", "2 Elm St, Shelbyville");
        ShadowIDataService.changeFeatureOption(PBXFeatureUtil.BIT_EMERGENCY_NOMADIC_LOCATION, true);
        // Starts on an unknown access point before the activity opens on the phone tab, so the
        // banner first shows the unknown-location warning.
        onWifi("ff:ee:dd:00:00:02");
        ShadowIEmergencyService.refreshByWeb();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, IMActivity.TAB_PHONE);
        IMActivity home = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View banner = home.findViewById(R.id.phoneTabBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(texts(banner).contains("Your emergency location is not known here."
                + " Emergency calls may not reach the right services."));

        // Moving to the registered access point and refreshing updates the same banner view to
        // show its address.
        onWifi("aa:bb:cc:00:11:33");
        ShadowIEmergencyService.refreshByWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(banner).contains("2 Elm St, Shelbyville"));
    }

    /**
     * Collects the text of each visible TextView in the view and its descendants, depth first and
     * in child order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void thePlatformTellsTheEmergencyNumbers() {
        // "911" counts as an emergency number; an ordinary number and the empty string do not.
        assertTrue(EmergencyNumberUtils.isEmergencyNumber("911"));
        assertFalse(EmergencyNumberUtils.isEmergencyNumber("+14155550100"));
        assertFalse(EmergencyNumberUtils.isEmergencyNumber(""));
    }
}
