package com.belrozo.videobox.sip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import videobox.stub.ShadowPBXFaxService;

/**
 * For the fax and push-to-talk tests only, until the phone's stand-in (ShadowCmmSIPModuleManager,
 * ShadowIPBXModule) is in the build: the PBX module is loaded and hands out the core's fax and push-to-talk
 * services. Used with @Config(shadows = {PbxModuleForTest.Manager.class, PbxModuleForTest.Module.class}).
 */
public final class PbxModuleForTest {

    public static final long MODULE_HANDLE = 0xB0001L;

    private PbxModuleForTest() {
    }

    @Implements(className = "com.belrozo.videobox.sip.server.CmmSIPModuleManager", isInAndroidSdk = false)
    public static class Manager {
        @Implementation
        protected long getPbxModuleImpl() {
            return MODULE_HANDLE;
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IPBXModule", isInAndroidSdk = false)
    public static class Module {
        @Implementation
        protected long getPBXFaxServiceAPIImpl(long handle) {
            return ShadowPBXFaxService.HANDLE;
        }
    }
}
