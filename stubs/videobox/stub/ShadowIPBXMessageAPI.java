/*
 * Stand-in for the native core's phone message (SMS) API (com.belrozo.videobox.sip.server.IPBXMessageAPI), served to its
 * natives under Robolectric (listed in robolectric.properties): the user's SMS sessions on the PBX, each with the user's
 * party and the other parties. A test puts in the sessions the PBX has (a conversation the user had).
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.belrozo.videobox.sip.server.IPBXMessageAPI", isInAndroidSdk = false)
public class ShadowIPBXMessageAPI {

    private static final Map<String, PhoneProtos.PBXMessageSession> sessions = new HashMap<>();

    @Implementation
    protected byte[] getSessionByIdImpl(long api, String sessionId) {
        PhoneProtos.PBXMessageSession session = sessions.get(sessionId);
        return session == null ? null : session.toByteArray();
    }

    /** The PBX has an SMS session of the user's number with the others' numbers. */
    public static void addSession(String sessionId, String myNumber, String... others) {
        PhoneProtos.PBXMessageSession.Builder session = PhoneProtos.PBXMessageSession.newBuilder()
                .setMe(PhoneProtos.PBXMessageContact.newBuilder().setDisplayName("Me").setPhoneNumber(myNumber));
        for (String other : others) {
            session.addOthers(PhoneProtos.PBXMessageContact.newBuilder().setDisplayName(other).setPhoneNumber(other));
        }
        sessions.put(sessionId, session.build());
    }

    @Resetter
    public static void reset() {
        sessions.clear();
    }
}
