/*
 * Stand-in for the native core's SIP line manager (com.belrozo.videobox.sip.server.SipLineManager), served to its
 * natives under Robolectric (listed in robolectric.properties): the user's phone lines (their numbers, which the user
 * may show as caller id). The user's own line comes with the account; a test adds shared lines.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.belrozo.videobox.sip.server.SipLineManager", isInAndroidSdk = false)
public class ShadowSipLineManager {

    static final String OWN_NUMBER = "+14155550100";

    private static final List<PhoneProtos.PBXNumber> lines = new ArrayList<>();

    static {
        reset();
    }

    @Implementation
    protected byte[] getCallerIdListImpl() {
        return linesList();
    }

    /** The user's lines as the core gives them (PBXNumberList). */
    static byte[] linesList() {
        return PhoneProtos.PBXNumberList.newBuilder().addAllNumbers(lines).build().toByteArray();
    }

    @Implementation
    protected boolean hasLineImpl(String lineId) {
        for (PhoneProtos.PBXNumber line : lines) {
            if (line.getSourceExtensionId().equals(lineId)) {
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected boolean shouldHideBlockedCallerIdsImpl() {
        return false;
    }

    /** The PBX admin gives the user a (shared) line. */
    public static void addLine(String lineId, String name, String number) {
        lines.add(PhoneProtos.PBXNumber.newBuilder().setSourceExtensionId(lineId).setName(name)
                .setNumber(number).setDisplayNumber(number).build());
    }

    @Resetter
    public static void reset() {
        lines.clear();
        addLine("line-main", "Main line", OWN_NUMBER);
    }
}
