/*
 * Handles a Firebase push whose "pbxbody" data entry holds an XML document about an incoming
 * phone-system call or the cancellation of one. execute screens the payload, records a tracking
 * event and passes the body and the parsed "time" value to parseSipCallMessage. That method walks
 * the XML with a pull parser, fills a NosSIPCallItem or a CallEventInfo from the child elements,
 * and hands the result to CmmSIPNosManager. If the main board is not initialized, an incoming call
 * takes a background path and, on Android O and later, a job is scheduled for PBXJobService. A
 * matched cancel also schedules a job, and a parsed cancel is also reported to CmmSIPCallManager
 * on the main thread.
 */
package com.belrozo.videobox.push.strategy;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.PBXJobService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.SdkModeChecker;
import com.belrozo.videobox.ZMFirebaseMessagingService;
import com.belrozo.videobox.mainboard.ZmMainBoardMgr;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CmmSIPNosManager;
import com.belrozo.videobox.sip.server.NosSIPCallItem;
import com.belrozo.videobox.sip.server.CallEventInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.SipPushCallTracker;
import us.zoom.proguard.StringBuilderFactory;

public class ZMPushPhonePBXCallStrategy extends ZMPushBaseStrategy {
   private static final String TAG = "ZMPushPhonePBXCallParseStrategy";
   private static final long serialVersionUID = 1L;

   /**
    * Returns early, doing nothing, in SDK mode, on an empty body, on a null parser or when the pbx
    * element has no action. xmppTime is used as epoch milliseconds for the elapsed-time traces.
    * Any exception thrown while parsing or dispatching is logged by the catch below and not
    * rethrown.
    */
   private void parseSipCallMessage(Context context, String pbxBody, long xmppTime) {
      VideoBoxApplication.getNonNullSelfInstance();
      if (SdkModeChecker.isSDKMode()) {
         return;
      }
      ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", "parseSipCall");
      if (TextUtils.isEmpty(pbxBody)) {
         ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", "parseSipCall pbxbody is empty");
         return;
      }

      InputStream stream = null;
      try {
         // getBytes uses the platform default charset to turn the body back into bytes for the
         // parser.
         stream = new ByteArrayInputStream(pbxBody.getBytes());
         XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
         factory.setNamespaceAware(true);
         XmlPullParser parser = factory.newPullParser();
         if (parser == null) {
            ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", "parseSipCall parser is null");
            return;
         }

         // A null encoding lets the parser work out the encoding from the XML declaration or fall
         // back to its default.
         parser.setInput(stream, null);

         // advance until the <pbx> element, which carries the action attribute
         while (!"pbx".equals(parser.getName()) && parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            parser.next();
         }

         // The first event named "pbx" is its start tag, so the attribute is read there; an action
         // other than the two handled below falls through with no effect.
         String action = parser.getAttributeValue(null, "action");
         if (TextUtils.isEmpty(action)) {
            ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", "parseSipCall no valid action found");
            return;
         }

         // This next() moves past the pbx start tag, so the loops below see only its child events.
         int eventType = parser.next();
         if (action.equals("incoming_call")) {
            NosSIPCallItem item = new NosSIPCallItem();
            // Each named start tag is read with nextText, which moves the parser to the matching
            // end tag. A child element that itself contains elements makes nextText throw, which
            // ends the whole parse in the catch. Empty text leaves the field unset, unknown names
            // are skipped, and a repeated name keeps its last non-empty value.
            while (eventType != XmlPullParser.END_DOCUMENT) {
               if (eventType == XmlPullParser.START_TAG) {
                  String name = parser.getName();
                  if (!TextUtils.isEmpty(name)) {
                     String text = parser.nextText();
                     if (!TextUtils.isEmpty(text)) {
                        if ("extensionId".equals(name)) {
                           item.setExtensionId(text);
                        } else if ("serverId".equals(name)) {
                           item.setServerId(text);
                        } else if ("from".equals(name)) {
                           item.setFrom(text);
                        } else if ("fromName".equals(name)) {
                           item.setFromName(text);
                        } else if ("to".equals(name)) {
                           item.setTo(text);
                        } else if ("sid".equals(name)) {
                           item.setSid(text);
                        } else if ("domainName".equals(name)) {
                           item.setDomainName(text);
                        } else if ("timestamp".equals(name)) {
                           try {
                              // the server sends seconds
                              item.setTimestamp(Long.parseLong(text) * 1000L);
                           } catch (Exception ignored) {
                           }
                        } else if ("siplb".equals(name)) {
                           item.setSiplb(text);
                        } else if ("traceId".equals(name)) {
                           item.setTraceId(text);
                        } else if ("calledNumber".equals(name)) {
                           item.setCalledNumber(text);
                        } else if ("thirdtype".equals(name)) {
                           item.setThirdtype(NosSIPCallItem.parseThirdType(text));
                        } else if ("thirdname".equals(name)) {
                           item.setThirdname(text);
                        } else if ("thirdnumber".equals(name)) {
                           item.setThirdnumber(text);
                        } else if ("callType".equals(name)) {
                           try {
                              // Non-numeric text for the integer fields below is swallowed in the
                              // same way, so those fields keep their prior values.
                              item.setCallType(Integer.parseInt(text));
                           } catch (Exception ignored) {
                           }
                        } else if ("number".equals(name)) {
                           item.setNumber(text);
                        } else if ("geoLocation".equals(name)) {
                           item.setGeoLocation(text);
                        } else if ("addressType".equals(name)) {
                           try {
                              item.setAddressType(Integer.parseInt(text));
                           } catch (Exception ignored) {
                           }
                        } else if ("threatCall".equals(name)) {
                           try {
                              item.setThreatType(Integer.parseInt(text));
                           } catch (Exception ignored) {
                           }
                        } else if ("spamType".equals(name)) {
                           try {
                              item.setSpamType(Integer.parseInt(text));
                           } catch (Exception ignored) {
                           }
                        } else if ("fromLocation".equals(name)) {
                           item.setFromLocation(text);
                        } else if ("fromExtName".equals(name)) {
                           item.setFromExtName(text);
                        } else if ("toLineId".equals(name)) {
                           item.setToLineId(text);
                        } else if ("redirectInfo".equals(name)) {
                           item.setRedirectInfo(NosSIPCallItem.RedirectInfo.parseFromFormData(text));
                        } else if ("attestLevel".equals(name)) {
                           item.setAttestLevel(NosSIPCallItem.parseAttestLevel(text));
                        } else if ("callOption".equals(name)) {
                           try {
                              item.setCallOptions(Long.parseLong(text));
                           } catch (Exception ignored) {
                           }
                        } else if ("fromE123".equals(name)) {
                           item.setFromE123(text);
                        }
                     }
                  }
               }

               eventType = parser.next();
            }

            item.checkValues();
            // For example, a timestamp of 120000 read when the clock shows 125000 gives a PBX
            // elapse of 5000 ms; the XMPP elapse is worked out the same way from xmppTime.
            long pbxElapse = System.currentTimeMillis() - item.getTimestamp();
            String traceMessage = "[ZMFirebaseMessagingService]parseSipCall,incoming_call,xmpp:" + xmppTime + ",xmpp elapse:"
                  + (System.currentTimeMillis() - xmppTime) + ",pbx:" + item.getTimestamp() + ",pbx elapse:" + pbxElapse;
            // The elapse trace is recorded before validation, so even a malformed call leaves a
            // record under its sid and trace id.
            SipPushCallTracker.getInstance().trackWithElapse(0, item.getSid(), item.getTraceId(), traceMessage, pbxElapse);
            // from, domainName, serverId and sid must all be non-empty; otherwise only an
            // error-format line is logged and the call is not handed on.
            if (!TextUtils.isEmpty(item.getFrom()) && !TextUtils.isEmpty(item.getDomainName()) && !TextUtils.isEmpty(item.getServerId()) && !TextUtils.isEmpty(item.getSid())) {
               // An initialized main board gets the call through the foreground handler; in every
               // other case the background path below is used.
               if (ZmMainBoardMgr.getMainboard() != null && ZmMainBoardMgr.getMainboard().isInitialized()) {
                  SipPushCallTracker.getInstance().track(0, item.getSid(), item.getTraceId(), "[ZMFirebaseMessagingService]parseSipCall,CmmSIPCallManager.isInit()");
                  CmmSIPNosManager.getInstance().handleIncomingPushCall(item);
               } else {
                  SipPushCallTracker.getInstance().track(0, item.getSid(), item.getTraceId(), "[ZMFirebaseMessagingService]parseSipCall,not CmmSIPCallManager.isInit()");
                  ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", "CmmSIPCallManager not init");
                  if (ZmOsUtils.isAtLeastO()) {
                     // Job id 1 marks an incoming call and id 2 a cancel. Scheduling an id that is
                     // already pending replaces that pending job.
                     this.scheduleJob(context, 1);
                  }

                  // The background notification is posted only when background handling accepts
                  // the item; a refusal is tracked with code 2 instead.
                  if (CmmSIPNosManager.getInstance().handleIncomingPushCallInBG(item)) {
                     CmmSIPNosManager.getInstance().notifyIncomingPushCallInBG();
                     SipPushCallTracker.getInstance().track(0, item.getSid(), item.getTraceId(), "[ZMFirebaseMessagingService]parseSipCall,handleIncomingPushCallInBG");
                  } else {
                     ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", "CmmSIPNosManager.getInstance().handleIncomingPushCallInBG is false , sid:" + item.getSid());
                     SipPushCallTracker.getInstance().track(2, item.getSid(), item.getTraceId(), "[ZMFirebaseMessagingService]parseSipCall,handleIncomingPushCallInBG");
                  }
               }

               // Logged after either path, so it does not show whether the call was accepted.
               ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", String.format("parseSipCall , show incoming call from:%s", item.getFrom()));
            } else {
               ZMFirebaseMessagingService.PushLog.logError("ZMPushPhonePBXCallParseStrategy", "parseSipCall with error format");
            }
         } else if (action.equals("cancel_call")) {
            // Declared final because the main-thread Runnable below reads its trace id.
            final CallEventInfo cancelInfo = new CallEventInfo();
            while (eventType != XmlPullParser.END_DOCUMENT) {
               if (eventType == XmlPullParser.START_TAG) {
                  String name = parser.getName();
                  if (!TextUtils.isEmpty(name)) {
                     String text = parser.nextText();
                     if (!TextUtils.isEmpty(text)) {
                        if ("sid".equals(name)) {
                           cancelInfo.setSid(text);
                        } else if ("reason".equals(name)) {
                           cancelInfo.setReason(text);
                        } else if ("platformType".equals(name)) {
                           cancelInfo.setPlatformType(text);
                        } else if ("platformInstanceId".equals(name)) {
                           cancelInfo.setPlatformInstanceId(text);
                        } else if ("traceId".equals(name)) {
                           cancelInfo.setTraceId(text);
                        } else if ("timestamp".equals(name)) {
                           try {
                              // the server sends seconds
                              cancelInfo.setTimestamp(Long.parseLong(text) * 1000L);
                           } catch (Exception ignored) {
                           }
                        } else if ("from".equals(name)) {
                           cancelInfo.setFrom(text);
                        } else if ("fromName".equals(name)) {
                           cancelInfo.setFromName(text);
                        }
                     }
                  }
               }

               eventType = parser.next();
            }

            // Same elapse arithmetic as for incoming calls; with no valid timestamp, the result
            // depends on CallEventInfo's default.
            long pbxElapse = System.currentTimeMillis() - cancelInfo.getTimestamp();
            long xmppElapse = System.currentTimeMillis() - xmppTime;
            String traceMessage = "[ZMFirebaseMessagingService]parseSipCall,cancel_call,reason:" + cancelInfo.getReason() + ",xmpp:" + xmppTime
                  + ",xmpp elapse:" + xmppElapse + ",pbx:" + cancelInfo.getTimestamp() + ",pbx elapse:" + pbxElapse;
            SipPushCallTracker.getInstance().trackWithElapse(1, cancelInfo.getSid(), cancelInfo.getTraceId(), traceMessage, pbxElapse);
            // Called with the sid for every parsed cancel, before the manager decides whether the
            // cancel matches a call.
            CmmSIPNosManager.getInstance().onCancelPushCall(cancelInfo.getSid());
            // A cancel that the manager matches is acted on at once and job 2 is scheduled;
            // otherwise the cancel info is handed to the manager to be saved.
            if (CmmSIPNosManager.getInstance().isCancelNosSIPCall(cancelInfo)) {
               CmmSIPNosManager.getInstance().cancelNosSIPCall(cancelInfo);
               SipPushCallTracker.getInstance().track(1, cancelInfo.getSid(), cancelInfo.getTraceId(), "[ZMFirebaseMessagingService]parseSipCall,CmmSIPNosManager.getInstance().isCancelNosSIPCall(item)");
               if (ZmOsUtils.isAtLeastO()) {
                  this.scheduleJob(context, 2);
               }

               ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", "parseSipCall cancelNosSIPCall " + cancelInfo.getSid());
            } else {
               CmmSIPNosManager.getInstance().saveCancelCallInfo(cancelInfo);
               SipPushCallTracker.getInstance().track(1, cancelInfo.getSid(), cancelInfo.getTraceId(), "[ZMFirebaseMessagingService]parseSipCall, not CmmSIPNosManager.getInstance().isCancelNosSIPCall(item)");
            }

            if (Looper.getMainLooper() != null) {
               // onPushCallCanceled is posted to the main looper, so it runs later on the main
               // thread, after this method has returned.
               Handler mainHandler = new Handler(Looper.getMainLooper());
               mainHandler.post(new Runnable() {
                  @Override
                  public void run() {
                     CmmSIPCallManager.getInstance().onPushCallCanceled(cancelInfo.getTraceId());
                  }
               });
            }
         }
      } catch (Exception e) {
         // Parser, I/O and dispatch failures all end here and are logged under the
         // "onMessageReceived" label.
         ZMFirebaseMessagingService.PushLog.logException("ZMPushPhonePBXCallParseStrategy", e, "onMessageReceived");
      } finally {
         // The stream is closed on every exit, including the early returns after it was created.
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException ignored) {
            }
         }
      }
   }

   @Override
   public void execute(Context context, Map<String, String> data, RemoteMessage message) {
      String pbxBody = data.get("pbxbody");
      if (!StringUtil.isEmptyOrNull(pbxBody) && (pbxBody.contains("incoming_call") || pbxBody.contains("cancel_call"))) {
         String time = data.get("time");
         if (time != null) {
            String payloadInfo = StringBuilderFactory.newBuilder("ZMFirebaseMessagingService Message data payload,messageId: ")
                  .append(message.getMessageId()).append(", priority:").append(message.getPriority()).append(",")
                  .append(message.getOriginalPriority()).toString();

            try {
               // The message id fills both the sid and the trace-id slots, with an elapse of 0.
               // This entry is tracked before "time" is parsed, so a bad time value still leaves a
               // record.
               SipPushCallTracker.getInstance().trackWithElapse(0, StringUtil.safeString(message.getMessageId()), StringUtil.safeString(message.getMessageId()), payloadInfo, 0L);
               // A non-numeric "time" makes Long.parseLong throw before parsing starts; the catch
               // below logs only the exception message.
               this.parseSipCallMessage(context, pbxBody, Long.parseLong(time));
            } catch (Exception e) {
               ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", e.getMessage());
            }
         }
      }

      // Logged on every call, whether or not the payload was parsed.
      ZMFirebaseMessagingService.PushLog.logInfo("ZMPushPhonePBXCallParseStrategy", "push pbxbody finish");
   }

   @Override
   public String getServerPushTag() {
      return "pbxbody";
   }

   @Override
   protected boolean isNeedRecoveryToAutoLogin() {
      return true;
   }

   /**
    * Does nothing below Android O, with a null context or when no JobScheduler is available.
    */
   private void scheduleJob(Context context, int jobId) {
      if (ZmOsUtils.isAtLeastO()) {
         if (context == null) {
            return;
         }

         // The 100 ms override deadline makes the job due almost at once, and it also gives the
         // builder the constraint it needs. JobInfo.Builder.build rejects a job that has no
         // constraints or deadline.
         JobInfo.Builder builder = (new JobInfo.Builder(jobId, new ComponentName(context, PBXJobService.class))).setOverrideDeadline(100L);
         // getSystemService(Class) needs API 23, which the O check above already ensures.
         JobScheduler scheduler = context.getSystemService(JobScheduler.class);
         if (scheduler != null) {
            scheduler.schedule(builder.build());
         }
      }

   }
}
