/*
 * Stand-in for the meeting SDK's AI Companion (the native side of
 * us.zoom.internal.jni.helper.ZoomMeetingSDKAICompanionHelper) and the meeting behind it: whether I am the host, the
 * AI Companion on or off, the meeting query (questions to the AI Companion about the meeting) enabled, started or
 * stopped, who may ask, and the requests of participants that are not the host.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "us.zoom.internal.jni.helper.ZoomMeetingSDKAICompanionHelper", isInAndroidSdk = false)
public class ShadowZoomMeetingSDKAICompanionHelper {

    public static final int SUCCESS = 0;
    /** Not allowed to me now (not the host, already in that state, or no such request). */
    public static final int ERROR_NOT_ALLOWED = 1;

    public static final int QUERY_STOPPED = 0;
    public static final int QUERY_STARTED = 1;

    /** The query setting under which everyone, not only the host, may ask (its ordinal). */
    private static final int QUERY_EVERYONE = 1;

    private static boolean host;
    private static boolean companionOn;
    private static boolean queryEnabled;
    private static boolean queryStarted;
    private static int querySetting;
    private static int requestsToHost;
    /** Participants' requests that the host start the query: request id to user. */
    private static final Map<String, Long> queryRequests = new HashMap<>();

    @Resetter
    public static void reset() {
        host = false;
        companionOn = false;
        queryEnabled = false;
        queryStarted = false;
        querySetting = 0;
        requestsToHost = 0;
        queryRequests.clear();
    }

    public static void setHost(boolean isHost) {
        host = isHost;
    }

    /** A participant asks me, the host, to start the meeting query. */
    public static void participantAsksToStartQuery(String requestId, long userId) {
        queryRequests.put(requestId, userId);
    }

    /** How many requests I sent to the host (turn the AI Companion on or off, start the query). */
    public static int requestsSentToHost() {
        return requestsToHost;
    }

    @Implementation
    protected boolean isSupportAICompanionTurnOnFlowImpl() {
        return true;
    }

    @Implementation
    protected boolean isSupportAICompanionTurnOffFlowImpl() {
        return true;
    }

    @Implementation
    protected boolean canTurnOnAICompanionImpl() {
        return host && !companionOn;
    }

    @Implementation
    protected int turnOnAICompanionImpl() {
        if (!canTurnOnAICompanionImpl()) {
            return ERROR_NOT_ALLOWED;
        }
        companionOn = true;
        return SUCCESS;
    }

    @Implementation
    protected boolean canTurnOffAICompanionImpl() {
        return host && companionOn;
    }

    @Implementation
    protected int turnOffAICompanionImpl(boolean option) {
        if (!canTurnOffAICompanionImpl()) {
            return ERROR_NOT_ALLOWED;
        }
        companionOn = false;
        queryStarted = false;
        return SUCCESS;
    }

    @Implementation
    protected boolean canRequestTurnOnAICompanionImpl() {
        return !host && !companionOn;
    }

    @Implementation
    protected int requestTurnOnAICompanionImpl() {
        return requestToHost(canRequestTurnOnAICompanionImpl());
    }

    @Implementation
    protected boolean canRequestTurnOffAICompanionImpl() {
        return !host && companionOn;
    }

    @Implementation
    protected int requestTurnOffAICompanionImpl() {
        return requestToHost(canRequestTurnOffAICompanionImpl());
    }

    private static int requestToHost(boolean allowed) {
        if (!allowed) {
            return ERROR_NOT_ALLOWED;
        }
        requestsToHost++;
        return SUCCESS;
    }

    @Implementation
    protected boolean isSupportMeetingQueryImpl() {
        return true;
    }

    @Implementation
    protected boolean isMeetingQueryFeatureOnImpl() {
        return queryEnabled;
    }

    @Implementation
    protected boolean canEnableMeetingQueryImpl() {
        return host && !queryEnabled;
    }

    @Implementation
    protected int enableMeetingQueryFeatureImpl() {
        if (!canEnableMeetingQueryImpl()) {
            return ERROR_NOT_ALLOWED;
        }
        queryEnabled = true;
        return SUCCESS;
    }

    @Implementation
    protected boolean canStartMeetingQueryImpl() {
        return host && companionOn && queryEnabled && !queryStarted;
    }

    @Implementation
    protected int startMeetingQueryImpl() {
        if (!canStartMeetingQueryImpl()) {
            return ERROR_NOT_ALLOWED;
        }
        queryStarted = true;
        return SUCCESS;
    }

    @Implementation
    protected int stopMeetingQueryImpl() {
        if (!host || !queryStarted) {
            return ERROR_NOT_ALLOWED;
        }
        queryStarted = false;
        return SUCCESS;
    }

    @Implementation
    protected int requestStartMeetingQueryImpl() {
        return requestToHost(!host && queryEnabled && !queryStarted);
    }

    @Implementation
    protected int agreeStartMeetingQueryImpl(String requestId, long userId) {
        Long asker = queryRequests.get(requestId);
        if (asker == null || asker != userId || !companionOn || !queryEnabled) {
            return ERROR_NOT_ALLOWED;
        }
        queryRequests.remove(requestId);
        queryStarted = true;
        return SUCCESS;
    }

    @Implementation
    protected int declineStartMeetingQueryImpl(String requestId, long userId) {
        Long asker = queryRequests.get(requestId);
        if (asker == null || asker != userId) {
            return ERROR_NOT_ALLOWED;
        }
        queryRequests.remove(requestId);
        return SUCCESS;
    }

    @Implementation
    protected int getMeetingQueryStatusImpl() {
        return queryStarted ? QUERY_STARTED : QUERY_STOPPED;
    }

    @Implementation
    protected boolean canSendQueryQuestionImpl() {
        return queryStarted && (host || querySetting == QUERY_EVERYONE);
    }

    @Implementation
    protected boolean canChangeQuerySettingImpl() {
        return host;
    }

    @Implementation
    protected int changeQuerySettingsImpl(int option) {
        if (!host) {
            return ERROR_NOT_ALLOWED;
        }
        querySetting = option;
        return SUCCESS;
    }
}
