/*
 * Stand-in for the native core's PBX data service (com.belrozo.videobox.sip.server.IDataService) and the user's cloud
 * PBX account it holds (CloudPBX), served to their natives under Robolectric (listed in robolectric.properties): the PBX
 * feature option bits the account has on (numbered as us.zoom.proguard.PBXFeatureUtil numbers them), the voicemail
 * transcription languages and the IP access restriction; and the phone user of the account signed in through the login
 * stand-in (none while nobody is): the extension the PBX gave it when it first came (1001, 1002, ... in the order the
 * accounts came), and how long its deleted call logs are kept and whether it may manage VIP contacts, as the PBX admin
 * set them for it (not kept, not allowed until then); a sign-in's query of its phone user on the PBX is done at once
 * (the data service sink hears it). A test sets what the PBX admin would set through the public static methods.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Implements(className = "com.belrozo.videobox.sip.server.IDataService", isInAndroidSdk = false)
public class ShadowIDataService {

    static final long CLOUD_PBX = 0x5100;

    /** A phone user of the PBX: a sign-in account's extension and what the PBX admin set for it. */
    static final class PhoneUser {
        final String extension;
        long retentionDays;
        boolean vipContactsAllowed;

        PhoneUser(String extension) {
            this.extension = extension;
        }

        String extensionId() {
            return "ext-" + extension;
        }
    }

    /** The PBX's users, by the uid of their sign-in account. */
    private static final Map<String, PhoneUser> users = new LinkedHashMap<>();
    private static final Set<Long> featureBits = new HashSet<>();
    private static List<PhoneProtos.CmmPBXCallQueueConfig> callQueues = new ArrayList<>();
    private static final List<String> transcriptLanguages = new ArrayList<>();
    private static boolean restrictedByIP;
    static long listener;

    /** The phone user of the account signed in now (the PBX makes one when the account first comes), null for none. */
    static PhoneUser user() {
        String uid = ShadowZmLoginApp.getActiveUserId();
        return uid == null ? null : users.computeIfAbsent(uid, key -> new PhoneUser(String.valueOf(1001 + users.size())));
    }

    private static PhoneUser signedInUser() {
        PhoneUser user = user();
        if (user == null) {
            throw new IllegalStateException("nobody is signed in");
        }
        return user;
    }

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
    protected long getCloudPBXImpl(long service) {
        return user() == null ? 0 : CLOUD_PBX;
    }

    @Implementation
    protected String getExtensionIdImpl(long service) {
        PhoneUser user = user();
        return user == null ? "" : user.extensionId();
    }

    @Implementation
    protected boolean isPBXFeatureOptions2Impl(long service, long bit) {
        return hasFeature(bit);
    }

    /** Whether the account has the PBX feature option on. */
    static boolean hasFeature(long bit) {
        return featureBits.contains(bit);
    }

    @Implementation
    protected long getDeletionRecoveryRetentionPeriodImpl(long service) {
        PhoneUser user = user();
        return user == null ? 0 : user.retentionDays;
    }

    @Implementation
    protected List<String> getLanguagesForVoicemailImpl(long service) {
        return new ArrayList<>(transcriptLanguages);
    }

    @Implementation
    protected boolean isRestrictByIPControlImpl(long service) {
        return restrictedByIP;
    }

    @Implementation
    protected boolean isAllowToManageVipContactsImpl(long service) {
        PhoneUser user = user();
        return user != null && user.vipContactsAllowed;
    }

    /**
     * An account signed in (or the PBX changed its lines): the core's query of its phone user on the PBX is done, which
     * the data service sink hears.
     */
    static void signedIn() {
        NativeSinks.raise(listener, "OnRequestDoneForQueryPBXUserInfo", true, new byte[0]);
    }

    /** The PBX admin keeps the signed-in user's deleted call logs for some days: the data service sink hears of it. */
    public static void setTrashRetentionDays(int days) {
        signedInUser().retentionDays = days;
        NativeSinks.raise(listener, "OnPBXDeletionRecoveryRetentionPeriodChanged", days);
    }

    /** The PBX admin lets the signed-in user manage VIP contacts (or not). */
    public static void allowVipContacts(boolean allowed) {
        signedInUser().vipContactsAllowed = allowed;
    }

    /** The PBX admin switches a feature option of the account on or off (before the app asks). */
    public static void setFeatureOption(int bit, boolean on) {
        if (on) {
            featureBits.add((long) bit);
        } else {
            featureBits.remove((long) bit);
        }
    }

    /** The PBX admin switches a feature option while the app runs: the data service sink hears of the change. */
    public static void changeFeatureOption(int bit, boolean on) {
        setFeatureOption(bit, on);
        NativeSinks.raise(listener, "OnPBXFeatureOptionsChanged",
                (Object) PhoneProtos.CmmPBXFeatureOptionChangedBits.newBuilder().addChangedBit(
                        PhoneProtos.CmmPBXFeatureOptionBit.newBuilder().setBitIdx(bit).setAction(on ? 1 : 0))
                        .build().toByteArray());
    }

    /** The user's call queues change (e.g. the user opts out of one): the data service sink hears of it. */
    public static void setCallQueues(List<PhoneProtos.CmmPBXCallQueueConfig> queues) {
        List<PhoneProtos.CmmPBXCallQueueConfig> last = callQueues;
        callQueues = new ArrayList<>(queues);
        NativeSinks.raise(listener, "OnCallQueueSettingUpdated",
                PhoneProtos.CmmPBXCallQueueConfigList.newBuilder().addAllCallQueueConfigs(last).build().toByteArray(),
                PhoneProtos.CmmPBXCallQueueConfigList.newBuilder().addAllCallQueueConfigs(callQueues).build()
                        .toByteArray(), 0);
    }

    public static void setRestrictedByIP(boolean restricted) {
        restrictedByIP = restricted;
    }

    public static void setTranscriptLanguages(List<String> languages) {
        transcriptLanguages.clear();
        transcriptLanguages.addAll(languages);
    }

    @Resetter
    public static void reset() {
        featureBits.clear();
        callQueues = new ArrayList<>();
        transcriptLanguages.clear();
        restrictedByIP = false;
        users.clear();
    }

    @Implements(className = "com.belrozo.videobox.sip.server.CloudPBX", isInAndroidSdk = false)
    public static class ShadowCloudPBX {
        @Implementation
        protected String getExtensionImpl(long handle) {
            PhoneUser user = user();
            return handle == CLOUD_PBX && user != null ? user.extension : null;
        }

        @Implementation
        protected String getExtensionIdImpl(long handle) {
            PhoneUser user = user();
            return handle == CLOUD_PBX && user != null ? user.extensionId() : null;
        }
    }
}
