/*
 * Exposes the AI companion and meeting-query controls as an instance API over native methods that
 * take no handle, so all state sits on the native side and the singleton holds nothing but itself.
 * Most methods pass their arguments through and return the native result unchanged: the can and
 * isSupport checks return booleans, and the actions return int codes. A few add Java-side work:
 * the strategy tests compare against 1 and 2, agree and decline replace a null request id with an
 * empty string, and changeQuerySettings sends the option's ordinal.
 */
package us.zoom.internal.jni.helper;

import us.zoom.sdk.ZoomSDKAICompanionQuerySettingOptions;

public class ZoomMeetingSDKAICompanionHelper {
    private static final String TAG = "ZoomMeetingSDKAICompanionHelper";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ZoomMeetingSDKAICompanionHelper sInstance;

    /**
     * None of these native entry points takes a handle; they act on state kept on the native side.
     */
    private native int agreeStartMeetingQueryImpl(String requestId, long userId);

    private native int agreeTurnOffAICompanionBeforeHostJoinImpl(long userId);

    private native boolean canChangeQuerySettingImpl();

    private native boolean canEnableMeetingQueryImpl();

    private native boolean canRequestEnableMeetingQueryImpl();

    private native boolean canRequestTurnOffAICompanionImpl();

    private native boolean canRequestTurnOnAICompanionImpl();

    private native boolean canSendQueryQuestionImpl();

    private native boolean canStartMeetingQueryImpl();

    private native boolean canTurnOffAICompanionImpl();

    private native boolean canTurnOnAICompanionImpl();

    private native int changeQuerySettingsImpl(int option);

    private native int declineStartMeetingQueryImpl(String requestId, long userId);

    private native int enableMeetingQueryFeatureImpl();

    private native int getMeetingQueryStatusImpl();

    private native int getQueryEnableStrategyImpl();

    private native String getQuerySettingUrlImpl();

    private native boolean isMeetingQueryFeatureOnImpl();

    private native boolean isSupportAICompanionTurnOffFlowImpl();

    private native boolean isSupportAICompanionTurnOnFlowImpl();

    private native boolean isSupportMeetingQueryImpl();

    private native int requestEnableMeetingQueryImpl();

    private native int requestStartMeetingQueryImpl();

    private native int requestTurnOffAICompanionImpl();

    private native int requestTurnOnAICompanionImpl();

    private native int respondSwitchAICompanionImpl(String requestId, long userId, int action, boolean agree, boolean option);

    private native boolean sendTrackReqChangeQuerySettingUserRequestImpl(long userId);

    private native int startMeetingQueryImpl();

    private native int stopMeetingQueryImpl();

    private native int turnOffAICompanionImpl(boolean option);

    private native int turnOnAICompanionImpl();

    /**
     * Private, so getInstance is the only way to get an instance; construction does no native
     * work.
     */
    private ZoomMeetingSDKAICompanionHelper() {
    }

    public static ZoomMeetingSDKAICompanionHelper getInstance() {
        // The unlocked first check skips synchronization once the instance exists; the locked
        // check keeps racing threads from creating two.
        if (sInstance == null) {
            synchronized (ZoomMeetingSDKAICompanionHelper.class) {
                if (sInstance == null) {
                    sInstance = new ZoomMeetingSDKAICompanionHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean isMeetingQueryFeatureOn() {
        return isMeetingQueryFeatureOnImpl();
    }

    public int getQueryEnableStrategy() {
        return getQueryEnableStrategyImpl();
    }

    /**
     * Each test makes one native call, so checking both strategies costs two calls. A value other
     * than 1 or 2 makes both tests false.
     */
    public boolean isQueryEnableStrategyOne() {
        return getQueryEnableStrategy() == 1;
    }

    public boolean isQueryEnableStrategyTwo() {
        return getQueryEnableStrategy() == 2;
    }

    public boolean isSupportMeetingQuery() {
        return isSupportMeetingQueryImpl();
    }

    public boolean canStartMeetingQuery() {
        return canStartMeetingQueryImpl();
    }

    public int startMeetingQuery() {
        return startMeetingQueryImpl();
    }

    public int requestStartMeetingQuery() {
        return requestStartMeetingQueryImpl();
    }

    public int agreeStartMeetingQuery(String requestId, long userId) {
        // A null id becomes an empty string before the native call, so the native side never
        // receives null from this method.
        if (requestId == null) {
            requestId = "";
        }
        return agreeStartMeetingQueryImpl(requestId, userId);
    }

    /**
     * Same null handling as agreeStartMeetingQuery.
     */
    public int declineStartMeetingQuery(String requestId, long userId) {
        if (requestId == null) {
            requestId = "";
        }
        return declineStartMeetingQueryImpl(requestId, userId);
    }

    public int stopMeetingQuery() {
        return stopMeetingQueryImpl();
    }

    public int getMeetingQueryStatus() {
        return getMeetingQueryStatusImpl();
    }

    public boolean canSendQueryQuestion() {
        return canSendQueryQuestionImpl();
    }

    /**
     * Unlike agree and decline, this passes requestId through unchanged, null included.
     */
    public int respondSwitchAICompanion(String requestId, long userId, int action, boolean agree, boolean option) {
        return respondSwitchAICompanionImpl(requestId, userId, action, agree, option);
    }

    public int agreeTurnOffAICompanionBeforeHostJoin(long userId) {
        return agreeTurnOffAICompanionBeforeHostJoinImpl(userId);
    }

    public boolean canRequestTurnOnAICompanion() {
        return canRequestTurnOnAICompanionImpl();
    }

    public boolean canRequestTurnOffAICompanion() {
        return canRequestTurnOffAICompanionImpl();
    }

    public int requestTurnOnAICompanion() {
        return requestTurnOnAICompanionImpl();
    }

    public boolean canEnableMeetingQuery() {
        return canEnableMeetingQueryImpl();
    }

    public boolean canRequestEnableMeetingQuery() {
        return canRequestEnableMeetingQueryImpl();
    }

    public int requestEnableMeetingQuery() {
        return requestEnableMeetingQueryImpl();
    }

    public boolean isSupportAICompanionTurnOnFlow() {
        return isSupportAICompanionTurnOnFlowImpl();
    }

    public boolean canTurnOnAICompanion() {
        return canTurnOnAICompanionImpl();
    }

    public int turnOnAICompanion() {
        return turnOnAICompanionImpl();
    }

    public int requestTurnOffAICompanion() {
        return requestTurnOffAICompanionImpl();
    }

    public boolean canTurnOffAICompanion() {
        return canTurnOffAICompanionImpl();
    }

    public int turnOffAICompanion(boolean option) {
        return turnOffAICompanionImpl(option);
    }

    public boolean isSupportAICompanionTurnOffFlow() {
        return isSupportAICompanionTurnOffFlowImpl();
    }

    public String getQuerySettingUrl() {
        return getQuerySettingUrlImpl();
    }

    public int changeQuerySettings(ZoomSDKAICompanionQuerySettingOptions zoomSDKAICompanionQuerySettingOptions) {
        // Sends the enum constant's position, not its name, so reordering
        // ZoomSDKAICompanionQuerySettingOptions changes the number sent. A null argument throws
        // NullPointerException here, before native code is reached.
        return changeQuerySettingsImpl(zoomSDKAICompanionQuerySettingOptions.ordinal());
    }

    public boolean canChangeQuerySetting() {
        return canChangeQuerySettingImpl();
    }

    /**
     * Returns the native boolean directly, unlike the int-returning request methods.
     */
    public boolean sendTrackReqChangeQuerySettingUserRequest(long userId) {
        return sendTrackReqChangeQuerySettingUserRequestImpl(userId);
    }

    public int enableMeetingQueryFeature() {
        return enableMeetingQueryFeatureImpl();
    }
}
