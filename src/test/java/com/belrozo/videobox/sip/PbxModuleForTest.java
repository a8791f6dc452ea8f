package com.belrozo.videobox.sip;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import videobox.stub.ShadowIPTTService;
import videobox.stub.ShadowPBXFaxService;

/**
 * For the fax tests only, until the phone's stand-ins serve them: the PBX module is loaded and hands
 * out the core's fax, push-to-talk and data services (with the feature bits a test turns on), and the user's lines
 * have the numbers a test gives. Used with
 * {@code @Config(shadows = {PbxModuleForTest.Manager.class, ...})}; {@link #reset} between tests.
 */
public final class PbxModuleForTest {

    /**
     * Fixed handles returned in place of native ones; the shadowed methods here never read the
     * handle they are called with.
     */
    static final long MODULE_HANDLE = 0xB0001L;
    static final long DATA_SERVICE_HANDLE = 0xB0002L;

    /**
     * Static, so the values last across tests in one run; reset() must be called between tests.
     */
    private static final List<PhoneProtos.PBXNumber> numbers = new ArrayList<>();
    private static final Set<Long> featureBits = new HashSet<>();

    private PbxModuleForTest() {
    }

    public static void reset() {
        numbers.clear();
        featureBits.clear();
    }

    /** The user has a line with this number. */
    public static void addNumber(String number, String lineName) {
        numbers.add(PhoneProtos.PBXNumber.newBuilder().setNumber(number).setName(lineName).build());
    }

    /** The account has the PBX feature (e.g. 109 fax, 124 push-to-talk, 125 its hardware key). */
    public static void enableFeature(long bit) {
        // A set, so enabling a bit twice is the same as once; any bit not added reads as false.
        featureBits.add(bit);
    }

    @Implements(className = "com.belrozo.videobox.sip.server.CmmSIPModuleManager", isInAndroidSdk = false)
    public static class Manager {
        @Implementation
        protected static long getPbxModuleImpl() {
            return MODULE_HANDLE;
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IPBXModule", isInAndroidSdk = false)
    public static class Module {
        @Implementation
        protected static long getPBXFaxServiceAPIImpl(long handle) {
            return ShadowPBXFaxService.HANDLE;
        }

        @Implementation
        protected static long getIPTTServiceImpl(long handle) {
            return ShadowIPTTService.HANDLE;
        }

        @Implementation
        protected static long getDataServiceImpl(long handle) {
            return DATA_SERVICE_HANDLE;
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IDataService", isInAndroidSdk = false)
    public static class DataService {
        @Implementation
        protected static boolean isPBXFeatureOptions2Impl(long handle, long key) {
            // Answers only from the bits a test enabled.
            return featureBits.contains(key);
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.CmmSIPCallManager", isInAndroidSdk = false)
    public static class Calls {
        @Implementation
        protected static byte[] getSipCallLocalNumbersImpl() {
            // The added numbers in the order they were added, serialised as a PBXNumberList; empty
            // if none were added.
            return PhoneProtos.PBXNumberList.newBuilder().addAllNumbers(numbers).build().toByteArray();
        }
    }
}
