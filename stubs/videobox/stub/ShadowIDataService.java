/*
 * Stand-in for the native core's PBX data service (com.belrozo.videobox.sip.server.IDataService) and the user's cloud
 * PBX account it holds (CloudPBX), served to their natives under Robolectric (listed in robolectric.properties): the
 * user's extension, the PBX feature option bits the account has on (numbered as us.zoom.proguard.PBXFeatureUtil numbers
 * them), the trash retention period, the voicemail transcription languages and the IP access restriction. A test sets
 * what the PBX admin would set through the public static methods.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Implements(className = "com.belrozo.videobox.sip.server.IDataService", isInAndroidSdk = false)
public class ShadowIDataService {

    static final long CLOUD_PBX = 0x5100;
    static final String EXTENSION = "1001";
    static final String EXTENSION_ID = "ext-1001";

    private static final Set<Long> featureBits = new HashSet<>();
    private static List<PhoneProtos.CmmPBXCallQueueConfig> callQueues = new ArrayList<>();
    private static final List<String> transcriptLanguages = new ArrayList<>();
    private static long retentionDays = 30;
    private static boolean restrictedByIP;
    private static boolean vipContactsAllowed;
    static long listener;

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
        return CLOUD_PBX;
    }

    @Implementation
    protected String getExtensionIdImpl(long service) {
        return EXTENSION_ID;
    }

    @Implementation
    protected boolean isPBXFeatureOptions2Impl(long service, long bit) {
        return featureBits.contains(bit);
    }

    @Implementation
    protected long getDeletionRecoveryRetentionPeriodImpl(long service) {
        return retentionDays;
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
        return vipContactsAllowed;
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
        retentionDays = 30;
        restrictedByIP = false;
        vipContactsAllowed = false;
    }

    @Implements(className = "com.belrozo.videobox.sip.server.CloudPBX", isInAndroidSdk = false)
    public static class ShadowCloudPBX {
        @Implementation
        protected String getExtensionImpl(long handle) {
            return handle == CLOUD_PBX ? EXTENSION : null;
        }

        @Implementation
        protected String getExtensionIdImpl(long handle) {
            return handle == CLOUD_PBX ? EXTENSION_ID : null;
        }
    }
}
