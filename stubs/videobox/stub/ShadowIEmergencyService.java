/*
 * Stand-in for the native core's emergency (E911) service (com.belrozo.videobox.sip.server.IEmergencyService), served to
 * its natives under Robolectric (listed in robolectric.properties): the PBX's emergency locations of the account, each
 * known by the BSSID of the Wi-Fi network at it. A nomadic check finds the location of the BSSID the phone is on (or
 * fails: the location is unknown); a location the user gives from the phone is kept for its BSSID.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;

@Implements(className = "com.belrozo.videobox.sip.server.IEmergencyService", isInAndroidSdk = false)
public class ShadowIEmergencyService {

    private static final Map<String, PhoneProtos.CmmSIPCallNomadicLocation> locations = new HashMap<>();
    private static long listener;

    @Implementation
    protected void setListenerImpl(long service, long uiListener) {
        listener = uiListener;
    }

    @Implementation
    protected void removeListenerImpl(long service, long uiListener) {
        if (listener == uiListener) {
            listener = 0;
        }
    }

    @Implementation
    protected void checkNomadic911Impl(long service, String bssid) {
        PhoneProtos.CmmSIPCallNomadicLocation location = locations.get(bssid);
        PhoneProtos.CmmSIPCallNomadicLocation answer = location != null ? location
                : PhoneProtos.CmmSIPCallNomadicLocation.newBuilder().setBssid(bssid).build();
        NativeSinks.raise(listener, "OnNotifyCheckNomadic911Result", location != null, answer.toByteArray());
    }

    @Implementation
    protected void updateMobileEmergencyLocationImpl(long service, byte[] data) {
        try {
            PhoneProtos.CmmSIPCallNomadicLocation location = PhoneProtos.CmmSIPCallNomadicLocation.parseFrom(data);
            locations.put(location.getBssid(), location);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The PBX admin adds an emergency location, known by the BSSID of the Wi-Fi network at it. */
    public static void addLocation(String bssid, String locationId, String address) {
        locations.put(bssid, PhoneProtos.CmmSIPCallNomadicLocation.newBuilder().setBssid(bssid)
                .setLocationId(locationId).setAddress(address).build());
    }

    /** The PBX's web portal asks the phone to check its emergency location again. */
    public static void refreshByWeb() {
        NativeSinks.raise(listener, "OnRefreshEmergencyByWeb", 0, 0);
    }

    @Resetter
    public static void reset() {
        locations.clear();
    }
}
