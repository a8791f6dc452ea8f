package com.belrozo.videobox.sip.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import us.zoom.proguard.EmergencyNumberUtils;
import us.zoom.proguard.PBXFeatureUtil;
import videobox.stub.ShadowCmmSIPModuleManager;
import videobox.stub.ShadowIDataService;
import videobox.stub.ShadowIEmergencyService;

/** E911: the phone finds its emergency location by the Wi-Fi it is on; the platform knows the emergency numbers. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyLocationTest {

    @Before
    public void resetPbx() {
        ShadowCmmSIPModuleManager.resetPbx();
    }

    private static void onWifi(String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void theNomadicCheckFindsTheLocationOfTheWifiOrKnowsItIsUnknown() {
        ShadowIEmergencyService.addLocation("aa:bb:cc:00:11:22", "loc-1", "1 Main St, Springfield");
        ShadowIDataService.changeFeatureOption(PBXFeatureUtil.BIT_EMERGENCY_NOMADIC_LOCATION, true);
        onWifi("aa:bb:cc:00:11:22");
        ShadowIEmergencyService.refreshByWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 Main St, Springfield", CmmSIPCallManager.getInstance().getNomadicLocation().getAddress());

        onWifi("ff:ee:dd:00:00:01");
        ShadowIEmergencyService.refreshByWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CmmSIPCallManager.getInstance().getNomadicLocation());

        // switched off by the admin: no more checks
        ShadowIDataService.changeFeatureOption(PBXFeatureUtil.BIT_EMERGENCY_NOMADIC_LOCATION, false);
        onWifi("aa:bb:cc:00:11:22");
        ShadowIEmergencyService.refreshByWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CmmSIPCallManager.getInstance().getNomadicLocation());
    }

    @Test
    public void thePlatformTellsTheEmergencyNumbers() {
        assertTrue(EmergencyNumberUtils.isEmergencyNumber("911"));
        assertFalse(EmergencyNumberUtils.isEmergencyNumber("+14155550100"));
        assertFalse(EmergencyNumberUtils.isEmergencyNumber(""));
    }
}
