/*
 * Stand-in for the native core's Zoom Phone module (com.belrozo.videobox.sip.server.IPBXModule), served to its natives
 * under Robolectric (listed in robolectric.properties): hands out the module's services (one of each, by handle; the
 * fax and push-to-talk services are ShadowPBXFaxService's and ShadowIPTTService's) and keeps the module listener it is
 * given.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrozo.videobox.sip.server.IPBXModule", isInAndroidSdk = false)
public class ShadowIPBXModule {

    static final long CALL_LOG_SERVICE = 0x5001;
    static final long RECORDING_SERVICE = 0x5002;
    static final long DATA_SERVICE = 0x5003;
    static final long CALL_SERVICE = 0x5004;
    static final long EMERGENCY_SERVICE = 0x5005;
    static final long PARK_SERVICE = 0x5006;
    static final long MEETING_INTEGRATION_SERVICE = 0x5007;
    static final long VOICEMAIL_SERVICE = 0x5008;
    static final long MESSAGE_API = 0x5009;

    /** The module listener the app set (the sink of the module's events), 0 for none. */
    static long moduleListener;

    @Implementation
    protected long getSIPCallLogServiceImpl(long module) {
        return CALL_LOG_SERVICE;
    }

    @Implementation
    protected long getSIPRecordingServiceImpl(long module) {
        return RECORDING_SERVICE;
    }

    @Implementation
    protected long getDataServiceImpl(long module) {
        return DATA_SERVICE;
    }

    @Implementation
    protected long getPBXCallServiceImpl(long module) {
        return CALL_SERVICE;
    }

    @Implementation
    protected long getEmergencyServiceImpl(long module) {
        return EMERGENCY_SERVICE;
    }

    @Implementation
    protected long getPBXParkServiceImpl(long module) {
        return PARK_SERVICE;
    }

    @Implementation
    protected long getMeetingIntegrationServiceAPIImpl(long module) {
        return MEETING_INTEGRATION_SERVICE;
    }

    @Implementation
    protected long getVoicemailServiceImpl(long module) {
        return VOICEMAIL_SERVICE;
    }

    @Implementation
    protected long getMessageAPIImpl(long module) {
        return MESSAGE_API;
    }

    @Implementation
    protected long getPBXFaxServiceAPIImpl(long module) {
        return ShadowPBXFaxService.HANDLE;
    }

    @Implementation
    protected long getIPTTServiceImpl(long module) {
        return ShadowIPTTService.HANDLE;
    }

    @Implementation
    protected void setPBXModuleListenerImpl(long module, long listener) {
        moduleListener = listener;
    }

    @Implementation
    protected void removePBXModuleListenerImpl(long module, long listener) {
        if (moduleListener == listener) {
            moduleListener = 0;
        }
    }

    @Implementation
    protected boolean loadSIPServiceImpl(long module) {
        return true;
    }
}
