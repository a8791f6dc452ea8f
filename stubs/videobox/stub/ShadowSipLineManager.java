/*
 * Stand-in for the native core's SIP line manager (com.belrozo.videobox.sip.server.SipLineManager), served to its
 * natives under Robolectric (listed in robolectric.properties): the lines of the phone user signed in (their numbers,
 * which the user may show as caller id): the user's own line is its extension (ShadowIDataService), under its name,
 * then the shared lines the PBX admin gave that account (a test gives them to the account signed in; the PBX tells the
 * core, which queries the user's phone information again). Nobody signed in has no lines.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "com.belrozo.videobox.sip.server.SipLineManager", isInAndroidSdk = false)
public class ShadowSipLineManager {

    /** The shared lines of each account, by the uid of its sign-in account. */
    private static final Map<String, List<PhoneProtos.PBXNumber>> sharedLines = new HashMap<>();

    /** The id of the signed-in user's own line (its extension's), null while nobody is signed in. */
    static String ownLineId() {
        ShadowIDataService.PhoneUser user = ShadowIDataService.user();
        return user == null ? null : user.extensionId();
    }

    /** The signed-in user's lines: its own, then the shared ones. */
    static List<PhoneProtos.PBXNumber> lines() {
        List<PhoneProtos.PBXNumber> lines = new ArrayList<>();
        ShadowIDataService.PhoneUser user = ShadowIDataService.user();
        if (user != null) {
            lines.add(PhoneProtos.PBXNumber.newBuilder().setSourceExtensionId(user.extensionId())
                    .setName(ShadowZmLoginApp.getActiveUserName()).setNumber(user.extension)
                    .setDisplayNumber(user.extension).build());
            lines.addAll(sharedLines.getOrDefault(ShadowZmLoginApp.getActiveUserId(), List.of()));
        }
        return lines;
    }

    @Implementation
    protected byte[] getCallerIdListImpl() {
        return linesList();
    }

    /** The user's lines as the core gives them (PBXNumberList). */
    static byte[] linesList() {
        return PhoneProtos.PBXNumberList.newBuilder().addAllNumbers(lines()).build().toByteArray();
    }

    @Implementation
    protected boolean hasLineImpl(String lineId) {
        for (PhoneProtos.PBXNumber line : lines()) {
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

    /** The PBX admin gives the signed-in user a shared line: the core queries the user's phone information again. */
    public static void addLine(String lineId, String name, String number) {
        sharedLines.computeIfAbsent(ShadowZmLoginApp.getActiveUserId(), uid -> new ArrayList<>()).add(PhoneProtos
                .PBXNumber.newBuilder().setSourceExtensionId(lineId).setName(name).setNumber(number)
                .setDisplayNumber(number).build());
        ShadowIDataService.signedIn();
    }

    @Resetter
    public static void reset() {
        sharedLines.clear();
    }
}
