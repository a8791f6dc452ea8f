package us.zoom.proguard;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPModuleManager;
import com.belrozo.videobox.sip.server.IDataService;
import com.belrozo.videobox.sip.server.IPBXModule;
import com.belrozo.videobox.sip.server.SipCallUtils;

import java.util.List;

/**
 * Zoom Phone feature checks. The features are the PBX feature option bits that the PBX data service holds
 * for the user (changes arrive as {@link PhoneProtos.CmmPBXFeatureOptionBit} lists, action 1 on, 0 off).
 */
public class PBXFeatureUtil {

    private static final String TAG = "PBXFeatureUtil";

    /*
     * The feature option bits, one value each for the whole program. Where the values come from: 45 (the nomadic
     * emergency location switched on), 46 (switched off; IDataServiceListenerUI), 109 (fax; PBXFaxNewFaxViewModel) and
     * 124 (push-to-talk; CmmPttManager) are the bits the first commit's callers test. The first commit gives no number
     * for the others: they are this program's own numbering, and the stand-in of the PBX (stubs/videobox/stub/
     * ShadowIDataService) sets the account's features by these constants.
     */
    public static final int BIT_EMERGENCY_NOMADIC_LOCATION = 45;
    public static final int BIT_EMERGENCY_NOMADIC_LOCATION_OFF = 46;
    public static final int BIT_SMS = 3;
    public static final int BIT_VOICEMAIL = 5;
    public static final int BIT_VOICEMAIL_SUPPORTED = 6;
    public static final int BIT_VOICEMAIL_CALL = 7;
    public static final int BIT_VOICEMAIL_TRANSCRIPTION = 8;
    public static final int BIT_AUTOMATIC_RECORDING = 10;
    public static final int BIT_ON_DEMAND_RECORDING = 11;
    public static final int BIT_CALL_LOG_EDIT = 20;
    public static final int BIT_CALL_LOG_FILTER = 21;
    public static final int BIT_CALL_LOG_FILTER_OPTION = 22;
    public static final int BIT_MISSED_CALL_FILTER = 23;
    public static final int BIT_SHARE_CALL_DETAILS = 60;
    /** Zoom Revenue Accelerator switched on for the user. */
    public static final int BIT_ZRA = 80;
    /** Zoom Revenue Accelerator available to the account. */
    public static final int BIT_ZRA_AVAILABLE = 81;
    /** Sharing (playing, exporting) recordings and voicemails turned off by the account. */
    public static final int BIT_SHARING_DISABLED = 90;
    public static final int BIT_FAX = 109;
    public static final int BIT_PTT = 124;
    public static final int BIT_PTT_KEY = 125;

    private PBXFeatureUtil() {
    }

    @Nullable
    private static IDataService getDataService() {
        IPBXModule module = CmmSIPModuleManager.getInstance().getPbxModule();
        if (module == null) {
            return null;
        }
        return module.getDataService();
    }

    private static boolean isFeatureOptionOn(int bitIdx) {
        IDataService service = getDataService();
        return service != null && service.isPBXFeatureOptions2(bitIdx);
    }

    /** Whether the changed bits hold the given bit. */
    public static boolean hasFeatureOption(@Nullable List<PhoneProtos.CmmPBXFeatureOptionBit> bits, int bitIdx) {
        return getFeatureOption(bits, bitIdx) != null;
    }

    /** The entry of the given bit in the changed bits, or null. */
    @Nullable
    public static PhoneProtos.CmmPBXFeatureOptionBit getFeatureOption(@Nullable List<PhoneProtos.CmmPBXFeatureOptionBit> bits, int bitIdx) {
        if (bits == null) {
            return null;
        }
        for (PhoneProtos.CmmPBXFeatureOptionBit bit : bits) {
            if (bit != null && bit.getBitIdx() == bitIdx) {
                return bit;
            }
        }
        return null;
    }

    /** Same as {@link #hasFeatureOption}. */
    public static boolean b(@Nullable List<PhoneProtos.CmmPBXFeatureOptionBit> bits, int bitIdx) {
        return hasFeatureOption(bits, bitIdx);
    }

    /** Whether the nomadic emergency (E911) location of the user is on. */
    public static boolean f() {
        return isFeatureOptionOn(BIT_EMERGENCY_NOMADIC_LOCATION);
    }

    public static boolean isCloudPbxEnabled() {
        return SipCallUtils.getCloudPBX() != null;
    }

    public static boolean isPbxFeatureEnabled() {
        return CmmSIPModuleManager.getInstance().getPbxModule() != null && isCloudPbxEnabled();
    }

    /** Restricted by the IP access control of the account: no outbound calls and messages. */
    public static boolean isRestrictedMode() {
        IDataService service = getDataService();
        return service != null && service.isRestrictByIPControl();
    }

    public static boolean isSmsEnabled() {
        return isFeatureOptionOn(BIT_SMS);
    }

    public static boolean isSmsRestricted() {
        IDataService service = getDataService();
        return service != null && service.isPbxSmsRestrictByIPControl();
    }

    public static boolean isFaxEnabled() {
        return isFeatureOptionOn(BIT_FAX);
    }

    public static boolean isPttEnabled() {
        return isFeatureOptionOn(BIT_PTT);
    }

    public static boolean isPttKeyEnabled() {
        return isFeatureOptionOn(BIT_PTT) && isFeatureOptionOn(BIT_PTT_KEY);
    }

    public static boolean isVoicemailFeatureEnabled() {
        return isFeatureOptionOn(BIT_VOICEMAIL);
    }

    public static boolean isVoicemailFeatureSupported() {
        return isFeatureOptionOn(BIT_VOICEMAIL_SUPPORTED);
    }

    public static boolean isVoicemailCallAllowed() {
        return isFeatureOptionOn(BIT_VOICEMAIL_CALL);
    }

    /** Whether the voicemail service of the PBX module is there to give the voicemail data. */
    public static boolean isVoicemailDataReady() {
        IPBXModule module = CmmSIPModuleManager.getInstance().getPbxModule();
        return module != null && module.getVoicemailService() != null;
    }

    public static boolean isVoicemailTranscriptionEnabled() {
        return isFeatureOptionOn(BIT_VOICEMAIL_TRANSCRIPTION);
    }

    public static boolean isAutomaticRecordingEnabled() {
        return isFeatureOptionOn(BIT_AUTOMATIC_RECORDING);
    }

    public static boolean isOnDemandRecordingEnabled() {
        return isFeatureOptionOn(BIT_ON_DEMAND_RECORDING);
    }

    public static boolean isEditModeEnabled() {
        return isFeatureOptionOn(BIT_CALL_LOG_EDIT);
    }

    public static boolean isFilterFeatureEnabled() {
        return isFeatureOptionOn(BIT_CALL_LOG_FILTER);
    }

    public static boolean isFilterOptionEnabled() {
        return isFeatureOptionOn(BIT_CALL_LOG_FILTER_OPTION);
    }

    public static boolean isMissedCallFilterEnabled() {
        return isFeatureOptionOn(BIT_MISSED_CALL_FILTER);
    }

    public static boolean isShareCallDetailsEnabled() {
        return isFeatureOptionOn(BIT_SHARE_CALL_DETAILS);
    }

    public static boolean isZRAFeatureOn() {
        return isFeatureOptionOn(BIT_ZRA);
    }

    public static boolean isZRAAvailable() {
        return isFeatureOptionOn(BIT_ZRA_AVAILABLE);
    }

    public static boolean isSharingDisabled() {
        return isFeatureOptionOn(BIT_SHARING_DISABLED);
    }

    /** Whether this device can place phone calls: it needs a microphone. */
    public static boolean isSupportedDevice() {
        Context context = VideoBoxApplication.getNonNullInstance();
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
