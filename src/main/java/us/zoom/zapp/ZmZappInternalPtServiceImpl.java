/*
 * Routes internal app-service requests to the lobby, phone and chat app components, which are
 * looked up again from ZappModuleManager on each call. Incoming messages enter through
 * onMessageReceived. It dispatches on the message-type ordinal to the chat, phone-SMS and
 * events-entrance launchers, or to the lobby flow. The lobby flow picks an IM page or a
 * SimpleActivity and then binds an OnZoomLogic that carries the route. Across calls, the lobby's
 * foreground/background state and current route live in OnZoomLogic, reached through the OnZoomApp
 * or OnZoomLogicHolder. Results for web pages are packed into JsSdkApiResultProto and sent through
 * the phone app.
 */
package us.zoom.zapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.PageAction;
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService;
import us.zoom.module.data.model.ZmChatAppModel;
import us.zoom.module.data.model.ZmPhoneAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.BundleUtil;
import us.zoom.proguard.NavigationRequest;
import us.zoom.proguard.ZappCommonManager;
import us.zoom.proguard.ZappCommonModule;
import us.zoom.proguard.ZappModuleManager;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ZappModule;
import us.zoom.proguard.ZappModuleImpl;
import us.zoom.proguard.ZappPhoneHolder;
import us.zoom.proguard.PageHost2;
import us.zoom.proguard.OnZoomLogicHolder;
import us.zoom.proguard.MeetingRouter.RouteListener;
import us.zoom.proguard.ChatSmartSummaryLauncher;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.StringFormatUtil2;
import us.zoom.proguard.ChatAppLauncher;
import us.zoom.proguard.ChatVideoAppLauncher;
import us.zoom.proguard.PhoneSmsLauncher;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zapp.internal.jni.ZmOnZoomApp;
import us.zoom.zapp.internal.jni.ZmPhoneApp;
import us.zoom.zapp.internal.jni.onzoom.OnZoomNativeCall;
import us.zoom.zapp.internal.jni.phoneapp.ZappPhoneAppNativeCall;
import us.zoom.zapp.onzoom.OnZoomLogic;
import us.zoom.zapp.onzoom.OnZoomLogic.ConfirmCallback;
import us.zoom.zapp.onzoom.OnZoomLogic.State;
import us.zoom.zapp.onzoom.ZmOnZoomFragment;
import us.zoom.zapp.onzoom.authverify.ZMAuthVerifyFragment;
import us.zoom.zapp.onzoom.common.ZEDefaultFragment;
import us.zoom.zapp.onzoom.entrance.ZMEventsEntryFragment;
import us.zoom.zapp.protos.ZappProtos;

public class ZmZappInternalPtServiceImpl extends ZmAbsZappInternalServiceImpl implements IZmZappInternalPtService {
   private static final String TAG = "ZmZappInternalPtServiceImpl";

   /**
    * Returns a phone app only when the phone holder exists and its module is a ZappModuleImpl. Any
    * other module type gives null, and callers then skip their work.
    */
   private ZmPhoneApp getPhoneApp() {
      ZappPhoneHolder holder = ZappModuleManager.getPhoneHolder();
      if (holder != null) {
         ZappModule module = holder.getModule();
         if (module instanceof ZappModuleImpl) {
            return ((ZappModuleImpl)module).getPhoneApp();
         }
      }

      return null;
   }

   /**
    * Applies the same rule to the main module: a module that is not a ZappModuleImpl gives null.
    */
   private ZmOnZoomApp getZmZoomApp() {
      ZappModule module = ZappModuleManager.getZappModule();
      if (module instanceof ZappModuleImpl) {
         return ((ZappModuleImpl)module).getOnZoomApp();
      } else {
         return null;
      }
   }

   /**
    * Reports whether the lobby was in background and, in that case, also moves it to FOREGROND.
    * With no app or logic it returns false and changes nothing.
    */
   private boolean isBackgroundLobbyAndChangeState() {
      boolean isBackgroundLobby = false;
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      if (zoomApp != null) {
         OnZoomLogic logic = zoomApp.getLogic();
         if (logic != null) {
            isBackgroundLobby = logic.isBackground();
         }

         // logic cannot be null here when the flag is true, because the flag is only set inside
         // the null check.
         if (isBackgroundLobby) {
            logic.setState(State.FOREGROND);
         }
      }

      return isBackgroundLobby;
   }

   /**
    * Does nothing when either the app or its logic is absent, so the state change can silently not
    * happen.
    */
   private void setLobbyState(State state) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      if (zoomApp != null) {
         OnZoomLogic logic = zoomApp.getLogic();
         if (logic != null) {
            logic.setState(state);
         }
      }

   }

   /**
    * Chooses the host for the lobby page. It uses the IM page when the route asks for it, or when
    * the route wants to show after dismissal and the main service confirms other pages were
    * dismissed; otherwise it uses a SimpleActivity. routeListener must be non-null, since its
    * flags are read before any check.
    */
   private void showLobbyContext(ZMActivity activity, boolean isLoadLobbyUI, RouteListener routeListener) {
      if (routeListener.isShowInIMPage()) {
         this.showLobbyContextInIMPage(routeListener, isLoadLobbyUI);
      } else {
         if (routeListener.isShowWhenDismissed()) {
            if (this.sinkOndismissOtherPage()) {
               this.showLobbyContextInIMPage(routeListener, isLoadLobbyUI);
               // Without this return, the lobby would also open in a SimpleActivity on top of the
               // IM page.
               return;
            }
         }

         this.showLobbyContextInSimpleActivityPage(activity, routeListener, isLoadLobbyUI);
      }
   }

   /**
    * Does nothing, not even the state change, when IMainService is not registered. routeListener
    * may be null (the minimize path); the request then carries no bundle and the fragment gets no
    * route arguments.
    */
   private void showLobbyContextInIMPage(RouteListener routeListener, boolean isLoadLobbyUI) {
      IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
      if (mainService != null) {
         this.setLobbyState(State.FOREGROND);
         NavigationRequest request = new NavigationRequest(PageAction.SHOW, ZmOnZoomFragment.class, ZmOnZoomFragment.class.getName());
         if (routeListener != null) {
            Bundle args = new Bundle();
            args.putString("title", routeListener.getTitle());
            String targetUrl = routeListener.getTargetUrl();
            args.putString("targetUrl", routeListener.getTargetUrl());
            args.putString("appId", routeListener.getAppId());
            args.putLong("appFeatureOptions", routeListener.getAppFeatureOptions());
            args.putBoolean("isLoadLobbyUI", isLoadLobbyUI);
            // A URL such as ".../e/iplobby/abc" gives true. A null or empty URL gives false
            // without reaching contains, which avoids calling it on null.
            args.putBoolean("iplobby", StringUtil.isEmptyOrNull(targetUrl) ? false : targetUrl.contains("/e/iplobby/"));
            request.setBundle(args);
         }

         mainService.sinkNavigateFragmentPage(request);
      }

   }

   /**
    * Opens the activity only when the lobby is not already in foreground, so a visible lobby is
    * not stacked again. A missing app or logic counts as not foreground.
    */
   private void showLobbyContextInSimpleActivityPage(ZMActivity activity, RouteListener routeListener, boolean isLoadLobbyUI) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      boolean isForeground = false;
      if (zoomApp != null) {
         OnZoomLogic logic = zoomApp.getLogic();
         if (logic != null) {
            isForeground = logic.isForeground();
         }
      }

      if (!isForeground) {
         this.setLobbyState(State.FOREGROND);
         Bundle args = new Bundle();
         if (routeListener != null) {
            args.putString("title", routeListener.getTitle());
            String targetUrl = routeListener.getTargetUrl();
            args.putString("targetUrl", routeListener.getTargetUrl());
            args.putString("appId", routeListener.getAppId());
            args.putLong("appFeatureOptions", routeListener.getAppFeatureOptions());
            args.putBoolean("isLoadLobbyUI", isLoadLobbyUI);
            args.putBoolean("iplobby", StringUtil.isEmptyOrNull(targetUrl) ? false : targetUrl.contains("/e/iplobby/"));
         }

         // args is empty but non-null when routeListener is null. The fragment class comes from
         // getMainZappFragmentClass for OPEN_LOBBY_CONTEXT.
         SimpleActivity.show(activity, this.getMainZappFragmentClass(ZmZappMsgType.OPEN_LOBBY_CONTEXT), args, -1, 3, false, 1);
      }

   }

   private boolean sinkOndismissOtherPage() {
      IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
      // An unregistered main service yields false, which makes showLobbyContext fall back to the
      // SimpleActivity path.
      return mainService != null ? mainService.sinkOndismissOtherPage() : false;
   }

   @Override
   public boolean Notify_Zpns_OnPushGetOfflineZESettingData(String accountId, long result, long settings) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      // false covers both a missing app and a false result from the app.
      return zoomApp == null ? false : zoomApp.Notify_Zpns_OnPushGetOfflineZESettingData(accountId, result, settings);
   }

   @Override
   public boolean Notify_Zpns_OnPushSetOfflineZESettingData(String data, long setValue) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      return zoomApp == null ? false : zoomApp.Notify_Zpns_OnPushSetOfflineZESettingData(data, setValue);
   }

   @Override
   void checkAndCreateZappCommonModule(ZmMainboardType mainboardType) {
      // getCommonZappModule reads from this same singleton, so it relies on this initialization
      // having run for the mainboard type.
      ZappCommonManager.getInstance().initialize(mainboardType);
   }

   @Override
   protected ZappCommonModule getCommonZappModule() {
      return ZappCommonManager.getInstance().getCommonModule();
   }

   @Override
   public Pair<String, String> getCurrentJsReqIdAndChannelId() {
      return ZappPhoneAppNativeCall.getInstance().getJsReqIdWithChannelId();
   }

   @Override
   public RouteListener getCurrentLobbyParams() {
      OnZoomLogic logic = OnZoomLogicHolder.getCurrentLogic();
      // Reads whichever logic OnZoomLogicHolder holds as current; null when there is none.
      return logic == null ? null : logic.getRouteListener();
   }

   @Override
   public List<RouteListener> getMinimizeLobbyParams() {
      OnZoomLogic logic = OnZoomLogicHolder.getCurrentLogic();
      List<RouteListener> listeners = null;
      if (logic != null) {
         listeners = new ArrayList<>();
         listeners.add(logic.getRouteListener());
      }

      return listeners;
   }

   @Override
   public Fragment getZEAuthFragmentInstance() {
      // Creates a new fragment on every call.
      return new ZMAuthVerifyFragment();
   }

   @Override
   public void jsSdkCallResultForZoomEvents(String from, String to, String resultObject) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      if (zoomApp != null) {
         zoomApp.jsSdkCallResultForZoomEvents(from, to, resultObject);
      }
   }

   @Override
   public boolean isZoomLobbyWindowOpened() {
      return false;
   }

   @Override
   public void makeZEForceFinished() {
      // Only sets the remove-requested flag on the current logic; nothing is torn down here. With
      // no current logic the call has no effect.
      OnZoomLogic logic = OnZoomLogicHolder.getCurrentLogic();
      if (logic != null) {
         logic.setRemoveRequested(true);
      }
   }

   @Override
   public void notifyOnCommonNotificationToLobby(String result) {
      // The native sink gets the first chance. Only when it returns false does the payload go to
      // the app, with null or empty replaced by "{}" so the receiver always gets JSON object text.
      if (!OnZoomNativeCall.getInstance().sinkOnCommonNotificationToLobby(result)) {
         if (StringUtil.isEmptyOrNull(result)) {
            result = "{}";
         }

         ZmOnZoomApp zoomApp = this.getZmZoomApp();
         if (zoomApp != null) {
            zoomApp.notifyOnCommonNotificationToLobby(result);
         }
      }

   }

   @Override
   public void notifyOnHybridScanQrCode(String result) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      if (zoomApp != null) {
         zoomApp.onHybridScanQRCode(result);
      }

   }

   @Override
   public void notifyOnZoomJoinStatusChange(String oldStatus, String newStatus) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      if (zoomApp != null) {
         zoomApp.notifyOnZoomJoinStatusChange(oldStatus, newStatus);
      }

   }

   @Override
   public void notifyParingStatusChange(String status) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      if (zoomApp != null) {
         zoomApp.notifyParingStatusChange(status);
      }

   }

   @Override
   public void notify_Zpns_OnZoomEventsNotication(String data) {
      // Null or empty data is ignored, and so is any message without a "category" key.
      if (!StringUtil.isEmptyOrNull(data)) {
         try {
            JSONObject messageJson = new JSONObject(data);
            if (messageJson.has("category")) {
               String category = messageJson.optString("category");
               // 0 for "notify", 1 for "command", -1 for any other category
               byte categoryIndex = -1;
               // The hash switch only narrows the candidate; the equals check confirms it. A
               // different string whose hash collides therefore still ends at -1 and takes the
               // default branch.
               switch(category.hashCode()) {
               case -1039689911:
                  if (category.equals("notify")) {
                     categoryIndex = 0;
                  }
                  break;
               case 950394699:
                  if (category.equals("command")) {
                     categoryIndex = 1;
                  }
               }

               switch(categoryIndex) {
               case 0:
                  // optString yields "" for missing keys. A notify message without title or body
                  // still posts, with empty fields.
                  String title = messageJson.optString("title");
                  String subTitle = messageJson.optString("subtitle");
                  String content = messageJson.optString("body");
                  String joinLink = messageJson.optString("join_link");
                  IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
                  if (mainService != null) {
                     mainService.inAppZEPushNotification(title, subTitle, content, joinLink);
                  }
                  break;
               case 1:
                  // Command messages are only logged; no action is executed.
                  String action = messageJson.optString("action");
                  Logger2.info("ZmZappInternalPtServiceImpl", "action = " + action);
                  break;
               default:
               }
            }
         } catch (JSONException e) {
            // Malformed JSON is reported instead of being thrown to the caller.
            ErrorReporter.report(e);
         }

      }
   }

   @Override
   public void onGetZETokenWithFileIdDone(String fileId, String pauseToken, String openUrl) {
      ZmOnZoomApp zoomApp = this.getZmZoomApp();
      if (zoomApp != null) {
         zoomApp.onGetZETokenWithFileIdDone(fileId, pauseToken, openUrl);
      }

   }

   @Override
   public void onJ2cPairRoom(boolean success) {
      // The pairing result goes to the current logic's page host. It is dropped if either the
      // logic or the host is missing.
      OnZoomLogic logic = OnZoomLogicHolder.getCurrentLogic();
      if (logic != null) {
         PageHost2 pageHost = logic.getPageHost();
         if (pageHost != null) {
            if (success) {
               pageHost.onPairRoomSuccess();
            } else {
               pageHost.onPairRoomFailed();
            }

         }
      }
   }

   @Override
   protected <T> void onMessageReceived(T data, int msgType) {
      // Nothing is dispatched while mBaseModule is null. The outer branches group the three chat
      // types, then the two lobby-open types, then single types. Any other ordinal falls through
      // with no effect.
      if (this.mBaseModule != null) {
         if (msgType != ZmZappMsgType.OPEN_CHATAPP_CONTEXT.ordinal() && msgType != ZmZappMsgType.OPEN_CHATAPP_SMART_SUMMARY.ordinal() && msgType != ZmZappMsgType.OPEN_CHAT_VIDEO_APP.ordinal()) {
            if (msgType != ZmZappMsgType.OPEN_LOBBY_CONTEXT.ordinal() && msgType != ZmZappMsgType.OPEN_NEW_LOBBY_WITH_DIFF_CONTEXT.ordinal()) {
               if (msgType == ZmZappMsgType.OPEN_MINIMIZE_LOBBY_CONTEXT.ordinal()) {
                  // The minimized lobby returns in the IM page with no route bundle and no forced
                  // UI reload.
                  this.showLobbyContextInIMPage(null, false);
               } else if (msgType == ZmZappMsgType.OPEN_EVENTS_ENTRANCE.ordinal()) {
                  if (data instanceof Bundle) {
                     IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
                     if (mainService != null) {
                        NavigationRequest request = new NavigationRequest(PageAction.SHOW, ZMEventsEntryFragment.class, ZMEventsEntryFragment.class.getName());
                        request.setBundle((Bundle)data);
                        mainService.sinkNavigateFragmentPage(request);
                     }
                  }
               } else if (msgType == ZmZappMsgType.OPEN_PHONE_APP_SMS_SUMMARY.ordinal()) {
                  // A payload of the wrong type is reported and dropped. A missing fragment
                  // manager or bundle is dropped silently.
                  if (!(data instanceof ZmPhoneAppModel)) {
                     ErrorReporter.reportMessage("ZmZappInternalPtServiceImpl Wrong Data Model");
                     return;
                  }

                  ZmPhoneAppModel model = (ZmPhoneAppModel)data;
                  FragmentManager fm = model.getFragmentManager();
                  Bundle bundle = model.getBundle();
                  if (fm == null || bundle == null) {
                     return;
                  }

                  PhoneSmsLauncher.show(fm, bundle);
               }
            } else {
               // This runs before the front-activity and payload checks, so it happens even when
               // the lobby open is abandoned below.
               this.onToggleFeature(8, true);
               final ZMActivity activity = ZMActivity.getFrontActivity();
               if (activity != null && data instanceof RouteListener) {
                  final RouteListener routeListener = (RouteListener)data;
                  final String appId = routeListener.getAppId();
                  final String targetUrl = routeListener.getTargetUrl();
                  final long featureOptions = routeListener.getAppFeatureOptions();
                  // Both appId and targetUrl must be non-empty; otherwise the open is logged as an
                  // error and a generic error toast is shown.
                  if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(targetUrl)) {
                     ZappModule module = this.mBaseModule.getModule();
                     if (module instanceof ZappModuleImpl) {
                        final ZmOnZoomApp zoomApp = ((ZappModuleImpl)module).getOnZoomApp();
                        final OnZoomLogic logic = zoomApp.getLogic();
                        boolean isSameTarget = false;
                        RouteListener oldRouterListener = null;
                        if (logic != null) {
                           oldRouterListener = logic.getRouteListener();
                        }

                        // Confirmation is needed only when a previous route with a non-null URL
                        // exists and the URLs differ. logic is non-null here because
                        // oldRouterListener was read from it.
                        if (oldRouterListener != null && oldRouterListener.getTargetUrl() != null) {
                           isSameTarget = TextUtils.equals(oldRouterListener.getTargetUrl(), routeListener.getTargetUrl());
                           if (!isSameTarget) {
                              // Another lobby is open: switch to the new one only once confirmed
                              logic.showLobbyConfirm(activity, new ConfirmCallback() {
                                 @Override
                                 public void onConfirm() {
                                    // After confirmation, the page is shown with a reload forced,
                                    // and the new route replaces the old one before rebinding.
                                    ZmZappInternalPtServiceImpl.this.showLobbyContext(activity, true, routeListener);
                                    if (logic.isForeground()) {
                                       zoomApp.loadOnZoomLobbyUI(appId, targetUrl, featureOptions);
                                    }

                                    logic.setRouteListener(routeListener);
                                    zoomApp.bind(logic);
                                    OnZoomNativeCall.getInstance().sinkOnJoinNewLobby("", "");
                                 }
                              });
                              return;
                           }
                        }

                        // Example: same URL with forceReload false gives false, so the existing
                        // lobby is shown without reloading. A different URL, or no earlier route,
                        // gives true.
                        boolean isLoadLobbyUI = !isSameTarget || routeListener.isForceReload();
                        this.showLobbyContext(activity, isLoadLobbyUI, routeListener);
                        if (logic != null) {
                           // showLobbyContext normally sets FOREGROND before this check, so the
                           // load happens when a reload is wanted and the lobby is now in front.
                           if (logic.isForeground() && isLoadLobbyUI) {
                              zoomApp.loadOnZoomLobbyUI(appId, targetUrl, featureOptions);
                           }

                           logic.setRouteListener(routeListener);
                           zoomApp.bind(logic);
                        } else {
                           // With no logic yet, a new one is bound with the route; no lobby UI
                           // load is issued on this path.
                           OnZoomLogic newLogic = new OnZoomLogic();
                           newLogic.setRouteListener(routeListener);
                           zoomApp.bind(newLogic);
                        }
                     }
                  } else {
                     Logger2.error("ZmZappInternalPtServiceImpl", "Open Lobby => appid or targetUrl is null");
                     ToastUtils.show(R.string.zm_alert_unknown_error, 1);
                  }
               }
            }
         } else {
            // The three chat types share the model checks. The smart-summary and video types have
            // their own launchers, and OPEN_CHATAPP_CONTEXT goes to ChatAppLauncher.
            if (!(data instanceof ZmChatAppModel)) {
               ErrorReporter.reportMessage("ZmZappInternalPtServiceImpl Wrong Data Model");
               return;
            }

            ZmChatAppModel model = (ZmChatAppModel)data;
            FragmentManager fm = model.getFragmentManager();
            Bundle bundle = model.getBundle();
            if (fm == null || bundle == null) {
               return;
            }

            if (msgType == ZmZappMsgType.OPEN_CHATAPP_SMART_SUMMARY.ordinal()) {
               ChatSmartSummaryLauncher.show(fm, bundle);
            } else if (msgType == ZmZappMsgType.OPEN_CHAT_VIDEO_APP.ordinal()) {
               ChatVideoAppLauncher.show(fm, bundle);
            } else {
               ChatAppLauncher.show(fm, bundle);
            }
         }
      }

   }

   @Override
   public void onNotifyJoinLobbyResult(long errorCode, String errorMsg, String deviceID) {
      if ("fail".equals(errorMsg)) {
         OnZoomLogic logic = OnZoomLogicHolder.getCurrentLogic();
         if (logic != null) {
            logic.getRouteListener();
         }
      }

   }

   @Override
   public void onZECommonBizOpenInWebView(String url, String webViewAction) {
      Logger2.info("ZmZappInternalPtServiceImpl", MessageFormatter3.format("onZECommonBizOpenInWebView => webViewAction: ", webViewAction));
      // A null or empty URL, or no front activity, opens nothing.
      if (!StringUtil.isEmptyOrNull(url)) {
         ZMActivity activity = ZMActivity.getFrontActivity();
         if (activity != null) {
            Bundle data = BundleUtil.of("url", url);
            // A non-empty webViewAction other than "noAccount" opens ZEDefaultFragment. A null or
            // empty action, or "noAccount", opens ZMAuthVerifyFragment.
            SimpleActivity.show(activity, !"noAccount".equals(webViewAction) && !StringUtil.isEmptyOrNull(webViewAction) ? ZEDefaultFragment.class.getName() : ZMAuthVerifyFragment.class.getName(), data, -1, 3, false, 1);
         }
      }

   }

   @Override
   public void sendEventToWeb(int id, String data) {
      // Empty data, or a missing phone app, drops the event without notice.
      if (!StringUtil.isEmptyOrNull(data)) {
         ZmPhoneApp phoneApp = this.getPhoneApp();
         if (phoneApp != null) {
            phoneApp.sendJsEvent(id, data);
         }
      }

   }

   @Override
   public void sendResultToWeb(String reqId, String resultObject) {
      // Both reqId and resultObject must be non-empty. The pair is removed before parsing, so it
      // is cleared even when the JSON is malformed or no phone app exists.
      if (!StringUtil.isEmptyOrNull(reqId) && !StringUtil.isEmptyOrNull(resultObject)) {
         ZappPhoneAppNativeCall.getInstance().checkRemovePair(reqId);

         try {
            ZmPhoneApp phoneApp = this.getPhoneApp();
            JSONObject resultJson = new JSONObject(resultObject);
            // Missing keys fall back to defaults. For example, {"error_code":0} sends code 0 with
            // an empty message and channel, while {} sends code -1. A non-numeric error_code makes
            // getInt throw, which the catch below handles.
            String channel = resultJson.has("channel_id") ? resultJson.getString("channel_id") : "";
            int errorCode = resultJson.has("error_code") ? resultJson.getInt("error_code") : -1;
            String errorMsg = resultJson.has("error_msg") ? resultJson.getString("error_msg") : "";
            ZappProtos.JsSdkApiResultProto.Builder builder = ZappProtos.JsSdkApiResultProto.newBuilder();
            builder.setErrorCode(errorCode);
            builder.setErrorMsg(errorMsg);
            builder.setChannelId(channel);
            if (phoneApp != null) {
               phoneApp.sendJsResult(reqId, builder.build());
            }
         } catch (Exception e) {
            // Any exception is logged and swallowed, so the web side gets no result for this
            // reqId.
            Logger2.error("ZmZappInternalPtServiceImpl", StringFormatUtil2.format("sendEventToWeb Exception :", e));
         }

      }
   }
}
