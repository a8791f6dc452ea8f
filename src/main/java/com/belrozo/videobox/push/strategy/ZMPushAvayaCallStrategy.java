/*
 * Handles server pushes tagged "avayaPush" that carry Avaya telephony events. execute checks that
 * the payload mentions "telephony" and has a numeric "time" value, logs a trace keyed by the
 * message id, then hands the JSON to parseAvayaTelephony. An incoming call becomes a
 * NosSIPCallItem. It goes straight to CmmAvayaNosManager when the main board is initialized;
 * otherwise it goes through the background path plus a PBXJobService job. A cancellation becomes a
 * CallEventInfo that either cancels the call or is treated as answered by self. Unless parsing
 * returns early or throws, the raw JSON is finally passed to notifyReceivedPushCall.
 */
package com.belrozo.videobox.push.strategy;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.PBXJobService;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.SdkModeChecker;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;
import com.belrozo.videobox.sip.server.CallEventInfo;
import com.belrozo.videobox.sip.server.CmmAvayaNosManager;
import com.belrozo.videobox.sip.server.NosSIPCallItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.CallTraceLogger;
import us.zoom.proguard.StringBuilderFactory;

public class ZMPushAvayaCallStrategy extends ZMPushBaseStrategy {
    private static final long serialVersionUID = 1L;
    private static final String LOG_TAG = "ZMPushPhonePBXCallParseStrategy";

    /**
     * xmppEmitBySvr is the server emit time taken from the push's "time" field and is used only
     * for elapsed-time traces. The body must hold a "content" object with a "timeStamp" string and
     * a "telephony" object.
     */
    private void parseAvayaTelephony(Context context,String jsonStr, long xmppEmitBySvr) {
        if (SdkModeChecker.isSDKMode()) {
            return;
        }
        ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, "parseAvayaTelephony");
        if (TextUtils.isEmpty(jsonStr)) {
            ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, "parseAvayaTelephony pushBody is empty");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject content = jsonObj.optJSONObject("content");
            if (content == null) {
                return;
            }
            // getString and getJSONObject throw JSONException when the key is missing, which drops
            // the whole message through the catch at the bottom.
            String tsStr = content.getString("timeStamp");
            long timestamp = 0;
            JSONObject telephony;
            telephony = content.getJSONObject("telephony");

            // An empty timeStamp leaves timestamp at 0, so later elapse values equal the current
            // epoch millis instead of a real delay.
            if (!tsStr.isEmpty()) {
                // The 'Z' is a quoted literal, not a zone pattern, so the zone comes only from
                // setTimeZone(GMT). A string that doesn't match throws ParseException, caught
                // below.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = dateFormat.parse(tsStr);
                if (date != null) {
                    timestamp = date.getTime();
                }
            }

            // incomingCall is checked first, so a payload holding both keys is treated only as an
            // incoming call. A payload holding neither key skips straight to
            // notifyReceivedPushCall.
            if (telephony.has("incomingCall")) {
                JSONObject incomingCall = telephony.getJSONObject("incomingCall");
                NosSIPCallItem item = new NosSIPCallItem();
                // globalSessionId and callId are required (getString throws), while callingName
                // and callingNumber fall back to "" through optString.
                item.setSid(incomingCall.getString("globalSessionId"));
                item.setTraceId(incomingCall.getString("callId"));
                item.setFromName(incomingCall.optString("callingName"));
                item.setFromExtName(item.getFromName());
                item.setFrom(extractCallerNumber(incomingCall.optString("callingNumber")));
                item.setTimestamp(timestamp);

                // With a timestamp of 1000 ms ago, elapse is 1000. The trace is written before
                // validation, so even a malformed push leaves a record.
                long elapse = System.currentTimeMillis() - item.getTimestamp();
                String detailStr = new StringBuilder()
                        .append("[ZMFirebaseMessagingService]parseAvayaTelephony")
                        .append(",incoming_call,xmpp:").append(xmppEmitBySvr)
                        .append(",xmpp elapse:").append(System.currentTimeMillis() - xmppEmitBySvr)
                        .append(", Avaya:").append(item.getTimestamp())
                        .append(",Avaya elapse:").append(elapse)
                        .toString();
                CallTraceLogger.getInstance().addTraceWithElapse(0, item.getSid(), item.getTraceId(),
                        detailStr, elapse);

                // A caller number that isn't a "sip:...@..." URI makes from null and fails here.
                // This return also skips notifyReceivedPushCall.
                if (TextUtils.isEmpty(item.getFrom()) || TextUtils.isEmpty(item.getSid())) {
                    ZMFirebaseMessagingService.LOGGER.w(LOG_TAG, "parseAvayaTelephony with error format");
                    return;
                }

                // With the main board ready, the manager's duplicate check decides whether the
                // call is new. Otherwise the call takes the background path below.
                if (ZmMainBoardMgr.getMainboard() != null && ZmMainBoardMgr.getMainboard().isInitialized()) {
                    CallTraceLogger.getInstance().addTrace(0, item.getSid(), item.getTraceId(),
                            "[ZMFirebaseMessagingService]parseAvayaTelephony,CmmSIPCallManager.isInit()");
                    CmmAvayaNosManager.getInstance().handleDuplicateCheckNewNosCall(item);
                } else {
                    CallTraceLogger.getInstance().addTrace(0, item.getSid(), item.getTraceId(),
                            "[ZMFirebaseMessagingService]parseAvayaTelephony,not CmmSIPCallManager.isInit()");
                    ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, "CmmSIPCallManager not init");
                    // Job id 1 marks the incoming-call case for PBXJobService.
                    if (ZmOsUtils.isAtLeastO()) {
                        scheduleCallJob(context, 1);
                    }

                    if (CmmAvayaNosManager.getInstance().isNewNosCallInBKG(item)) {
                        CmmAvayaNosManager.getInstance().handleNewNosCallInBKG();
                        CallTraceLogger.getInstance().addTrace(0, item.getSid(), item.getTraceId(),
                                "[ZMFirebaseMessagingService]parseAvayaTelephony,handleIncomingPushCallInBG");
                    } else {
                        ZMFirebaseMessagingService.LOGGER.i(LOG_TAG,"CmmAvayaNosManager.getInstance().handleIncomingPushCallInBG is false , sid:" + item.getSid());
                        // Trace level 2, rather than 0, records that the background manager
                        // rejected the call.
                        CallTraceLogger.getInstance().addTrace(2, item.getSid(), item.getTraceId(),
                                "[ZMFirebaseMessagingService]parseAvayaTelephony,handleIncomingPushCallInBG");
                    }
                }
                ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, String.format(
                        "parseAvayaTelephony , show incoming call from:%s", item.getFrom()));

            } else if (telephony.has("callCancelled")) {
                // Only callId is read. The sid is looked up from the manager's own record of that
                // call id, so a cancel for an unknown call carries whatever that lookup returns.
                JSONObject callCancelled = telephony.getJSONObject("callCancelled");
                CallEventInfo item = new CallEventInfo();
                item.setTimestamp(timestamp);
                item.setTraceId(callCancelled.getString("callId"));
                item.setSid(CmmAvayaNosManager.getInstance().getSidByTraceId(item.getTraceId()));

                long elapse = System.currentTimeMillis() - item.getTimestamp();
                long elapseXmppEmit = System.currentTimeMillis() - xmppEmitBySvr;
                String detailStr = new StringBuilder()
                        .append("[ZMFirebaseMessagingService]parseAvayaTelephony")
                        .append(",cancel_call,reason:").append(item.getReason())
                        .append(",xmpp:").append(xmppEmitBySvr)
                        .append(",xmpp elapse:").append(elapseXmppEmit)
                        .append(",pbx:").append(item.getTimestamp())
                        .append(",pbx elapse:").append(elapse)
                        .toString();
                CallTraceLogger.getInstance().addTraceWithElapse(1, item.getSid(),item.getTraceId(),
                         detailStr, elapse);

                // Marks the call id as handled before either branch runs.
                CmmAvayaNosManager.getInstance().addHandledSid(item.getTraceId());

                // A cancel the manager accepts tears the call down and schedules job id 2. Any
                // other cancel is passed to onAnswerBySelfNosSIPCall instead.
                if (CmmAvayaNosManager.getInstance().isCancelNosSIPCall(item)) {
                    CmmAvayaNosManager.getInstance().cancelNosSIPCallByEvent(item);
                    CallTraceLogger.getInstance().addTrace(1, item.getSid(),item.getTraceId(),
                            "[ZMFirebaseMessagingService]parseAvayaTelephony," +
                                    "CmmAvayaNosManager.getInstance().isCancelNosSIPCall(item)");

                    if (ZmOsUtils.isAtLeastO()) {
                        scheduleCallJob(context, 2);
                    }
                    ZMFirebaseMessagingService.LOGGER.i(LOG_TAG,"parseAvayaTelephony cancelNosSIPCall " + item.getSid());
                } else {
                    CmmAvayaNosManager.getInstance().onAnswerBySelfNosSIPCall(item);
                    CallTraceLogger.getInstance().addTrace(1, item.getSid(),item.getTraceId(),
                            "[ZMFirebaseMessagingService]parseAvayaTelephony,"
                                    + " not CmmAvayaNosManager.getInstance().isCancelNosSIPCall(item)");
                }
            }
            CmmAvayaNosManager.getInstance().notifyReceivedPushCall(jsonStr);

        } catch (Exception e) {
            // Any JSON, date or manager exception is logged and swallowed, so a bad push never
            // reaches notifyReceivedPushCall.
            ZMFirebaseMessagingService.LOGGER.e(LOG_TAG, e, "onMessageReceived");
        }
    }

    /**
     * Nothing is parsed unless avayaPush is non-empty, contains "telephony" and a "time" entry
     * exists. The finish line is logged in every case that doesn't throw.
     */
    @Override
    public void execute(Context context, Map<String,String> mapData , RemoteMessage remoteMessage) {
        String avayaPush = mapData.get("avayaPush");
        if (!StringUtil.isEmpty(avayaPush) && avayaPush.contains("telephony")) {
            String timeStr = mapData.get("time");
            if (timeStr != null) {
                String logInfo = StringBuilderFactory.create("ZMFirebaseMessagingService Message data payload,messageId: ")
                        .append(remoteMessage.getMessageId()).append(", priority:")
                        .append(remoteMessage.getPriority())
                        .append(",").append(remoteMessage.getOriginalPriority()).toString();

                try {
                    // The message id serves as both sid and trace id here, since no call ids are
                    // known before parsing.
                    CallTraceLogger.getInstance().addTraceWithElapse(0, StringUtil.safeString(remoteMessage.getMessageId()),
                            StringUtil.safeString(remoteMessage.getMessageId()), logInfo, 0);
                    // A non-numeric "time" throws NumberFormatException here; it is logged by
                    // message only and parsing is skipped.
                    parseAvayaTelephony(context,avayaPush, Long.parseLong(timeStr));
                } catch (Exception ex) {
                    ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, ex.getMessage());
                }
            }
        }
        ZMFirebaseMessagingService.LOGGER.i(LOG_TAG, "execute avayaPush finish");
    }

    @Override
    public String getServerPushTag() {
        return "avayaPush";
    }
    /**
     * Returns the user part of a SIP URI: "sip:1001@host" gives "1001". Empty input, or text
     * without the "sip:" prefix and an "@", gives null.
     */
    private String extractCallerNumber(String callingNumber) {
        if (StringUtil.isEmpty(callingNumber)) {
            return null;
        }
        Pattern pattern = Pattern.compile("^sip:([^@]+)@.*$");
        Matcher matcher = pattern.matcher(callingNumber);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    /**
     * nJobType doubles as the JobScheduler job id (1 incoming, 2 cancel). Scheduling the same id
     * again replaces the pending job rather than queuing another. Without a context or a
     * JobScheduler service it silently does nothing.
     */
    private void scheduleCallJob(Context context, int nJobType) {
        if (!ZmOsUtils.isAtLeastO()) {
            return;
        }
        if (context == null) {
            return;
        }
        JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        JobInfo.Builder builder = new JobInfo.Builder(nJobType,
                new ComponentName(context, PBXJobService.class));
        final long overrideDeadline = 100;
        //runs the job no later than overrideDeadline millis
        builder.setOverrideDeadline(overrideDeadline);
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    @Override
    protected boolean isNeedRecoveryToAutoLogin() {
        return true;
    }

}
