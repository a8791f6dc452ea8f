/*
 * Stand-in for the native core's call park service (com.belrozo.videobox.sip.server.IPBXParkService), served to its
 * natives under Robolectric (listed in robolectric.properties): the PBX's park locations. A call the user parks leaves
 * the user and waits at a location (the one asked for, else the first free one from 801 on) until it is picked up
 * (IPBXCallService.pickupParkedCall) or times out; the park result reaches the PBX call service's sink.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.LinkedHashMap;
import java.util.Map;

@Implements(className = "com.belrozo.videobox.sip.server.IPBXParkService", isInAndroidSdk = false)
public class ShadowIPBXParkService {

    /** How long a parked call waits to be picked up (seconds). */
    static final long PARK_TIMEOUT = 300;
    /** The park event of a call that was parked. */
    static final int EVENT_PARKED = 1;

    /** A call waiting at a park location. */
    static final class Parked {
        final String number;
        final String name;

        Parked(String number, String name) {
            this.number = number;
            this.name = name;
        }
    }

    private static final Map<String, Parked> parked = new LinkedHashMap<>();
    private static long listener;

    @Implementation
    protected void setPBXParkServiceListenerImpl(long service, long uiListener) {
        listener = uiListener;
    }

    @Implementation
    protected boolean parkCallImpl(long service, String callId, boolean isCallback, String locNum, String groupId) {
        ShadowIPBXCallService.Call call = ShadowIPBXCallService.getCall(callId);
        if (call == null || call.status != ShadowIPBXCallService.STATUS_IN_CALL
                || (!locNum.isEmpty() && parked.containsKey(locNum))) {
            NativeSinks.raise(ShadowIPBXCallService.pbxListener(), "OnParkResult2", callId, new byte[0]);
            return false;
        }
        String location = locNum;
        for (int n = 801; location.isEmpty(); n++) {
            if (!parked.containsKey(String.valueOf(n))) {
                location = String.valueOf(n);
            }
        }
        parked.put(location, new Parked(call.number, call.name));
        PhoneProtos.CmmCallParkParam param = PhoneProtos.CmmCallParkParam.newBuilder().setEvent(EVENT_PARKED)
                .setLocNum(location).setBeginTime(System.currentTimeMillis() / 1000).setTimeOut(PARK_TIMEOUT).build();
        NativeSinks.raise(ShadowIPBXCallService.pbxListener(), "OnParkResult2", callId, param.toByteArray());
        ShadowIPBXCallService.leave(callId, 0);
        return true;
    }

    static Parked unpark(String location) {
        return parked.remove(location);
    }

    /** The locations with a call parked at them. */
    public static java.util.Set<String> getParkedLocations() {
        return new java.util.LinkedHashSet<>(parked.keySet());
    }

    @Resetter
    public static void reset() {
        parked.clear();
    }
}
