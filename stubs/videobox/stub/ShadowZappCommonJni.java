/*
 * Stand-in for the native zApp core (libzApp behind us.zoom.zapp.common.jni.ZappCommonJni, its sinks ZappCommonSink
 * and the core's callbacks to us.zoom.proguard.ZappCallbackManager) and the Zoom Apps server behind it, served to
 * their natives under Robolectric (listed in robolectric.properties). The server's apps (and its launcher page) are
 * put in by the test or the start (putApp, putLauncher), as is the user's answer on the server's authorization page
 * (authorize). The core answers an open (of the launcher or an app) with the app's context computed from them, to the
 * sink given with the open; it keeps which app each page (web view id) shows, answers a refresh of a page with its
 * app's context anew, and takes the pages' script messages ({"api": ...}): "openApp" (the launcher page gets the app's
 * context, an app's page asks the app to open it), "closeApp" and "requestCamera" (the core tells
 * ZappCallbackManager), "closeModal" and "composeText" (the chat or phone app SDK's sink), the lobby page's
 * "closeLobby", "lobbyPageLoad", "minimizeLobby", "screenshot", "joinNewLobby" and "setHybridHeader" (the lobby SDK's
 * sink), a phone app page's push-to-talk calls "pttConnectChannel", "pttDisconnectChannel" and "pttOpenChannel" (with
 * the script's "jsCallId" and the "channelId": the phone app SDK's sink, under a request id of the core's; a call the
 * sink refuses is answered false). The other parts of the core (the SDKs' stand-ins) share its state: the answers to
 * their requests wait here for the sink bound to the request, and the phone app SDK's results of a script's call
 * ({"jsCallId", "result"}) and its events ({"event", "data"}, to each phone app's page) go to the pages' scripts
 * through their sinks.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.zapp.protos.ZappProtos;

@Implements(className = "us.zoom.zapp.common.jni.ZappCommonJni", isInAndroidSdk = false)
public class ShadowZappCommonJni {

    /** Context error codes: the app is not on the server. */
    public static final int ERROR_NO_APP = 1;
    /** The account has no launcher page on the server. */
    public static final int ERROR_NO_LAUNCHER = 2;

    /** An app of the Zoom Apps server, and whether the user has it (installed and authorized). */
    private static final class App {
        final String appId;
        final String name;
        final String homeUrl;
        final String installUrl;
        final int launchMode;
        boolean installed;
        boolean disabled;

        App(String appId, String name, String homeUrl, String installUrl, int launchMode, boolean installed) {
            this.appId = appId;
            this.name = name;
            this.homeUrl = homeUrl;
            this.installUrl = installUrl;
            this.launchMode = launchMode;
            this.installed = installed;
        }
    }

    /** A page (or request) the core knows: its sink, the app it shows and its running environment. */
    private static final class Page {
        long sink;
        String appId;
        int runningEnv;
    }

    /** The lobby page's messages and the lobby SDK's sinks they reach. */
    private static final Map<String, String> LOBBY_SINKS = new HashMap<>();

    static {
        LOBBY_SINKS.put("closeLobby", "sinkOnJ2cCloseLobby");
        LOBBY_SINKS.put("lobbyPageLoad", "sinkOnJ2cLobbyPageLoad");
        LOBBY_SINKS.put("minimizeLobby", "sinkOnJ2cMinimizeLobby");
        LOBBY_SINKS.put("screenshot", "sinkOnJ2cScreenShot");
        LOBBY_SINKS.put("joinNewLobby", "sinkOnJoinNewLobby");
    }

    /** A phone app page's push-to-talk calls and the phone app SDK's sinks they reach. */
    private static final Map<String, String> PTT_SINKS = new HashMap<>();

    static {
        PTT_SINKS.put("pttConnectChannel", "PttConnectChannel");
        PTT_SINKS.put("pttDisconnectChannel", "PttDisconnectChannel");
        PTT_SINKS.put("pttOpenChannel", "PttOpenChannel");
    }

    private static final Map<String, App> apps = new LinkedHashMap<>();
    private static App launcher;
    private static final Map<String, Page> pages = new HashMap<>();
    private static final Map<Long, Object> sinks = new HashMap<>();
    private static long nextSink = 1;
    private static Object callbackManager;
    private static final List<String> pageMessages = new ArrayList<>();
    /** Contexts the core computed for apps that aren't the server's listed apps (a Zoom Events lobby, ...). */
    private static final Map<String, ZappProtos.ZappContext> knownContexts = new HashMap<>();
    /** The answers to the requests that other parts of the core took, kept until a sink is bound to the request. */
    private static final Map<String, ZappProtos.ZappContext> pendingAnswers = new HashMap<>();
    /** The running environment each app was asked for in (its SDK's: chat 11/12/36, phone 32/33). */
    private static final Map<String, Integer> appEnvs = new HashMap<>();
    /** The core's SDK sinks: "onzoom", "chat", "phone". */
    private static final Map<String, Object> sdkSinks = new HashMap<>();
    private static long nextRequest = 1;
    /** The pages' script calls that an SDK's sink took: the page (web view id) and the script's call id, by request. */
    private static final Map<String, String[]> scriptCalls = new HashMap<>();

    // --- what the test (or the start) puts on the server ---

    /** An app on the Zoom Apps server; installed says whether the user has it already. */
    public static void putApp(String appId, String name, String homeUrl, String installUrl, int launchMode,
                              boolean installed) {
        apps.put(appId, new App(appId, name, homeUrl, installUrl, launchMode, installed));
    }

    /** The launcher page of the user's account on the server. */
    public static void putLauncher(String appId, String name, String homeUrl) {
        launcher = new App(appId, name, homeUrl, "", 0, true);
    }

    /** The server turns the app off (or on) for the account. */
    public static void setDisabled(String appId, boolean disabled) {
        App app = apps.get(appId);
        if (app != null) {
            app.disabled = disabled;
        }
    }

    /**
     * The user answers the app's authorization page on the server: granted installs the app. The core tells the
     * app instance whose page showed the authorization page, and the pages that the app's state changed.
     */
    public static void authorize(String appId, boolean granted) {
        App app = apps.get(appId);
        if (app == null) {
            return;
        }
        if (granted) {
            app.installed = true;
        }
        int env = 0;
        for (Page page : pages.values()) {
            if (appId.equals(page.appId)) {
                env = page.runningEnv;
            }
        }
        byte[] result = ZappProtos.ZappAuthorizeResult.newBuilder()
                .setResult(granted)
                .setAppId(appId)
                .setState(granted ? "authorized" : "denied")
                .setTargetUrl(granted ? app.homeUrl : "")
                .setRedirectUri(granted ? app.homeUrl : "")
                .setReason(granted ? "" : "the user denied the authorization")
                .build().toByteArray();
        int runningEnv = env;
        post(() -> callManager("sinkOnAuthorizeResult", new ClassParameter<>(int.class, runningEnv),
                new ClassParameter<>(byte[].class, result)));
        for (Page page : new ArrayList<>(pages.values())) {
            Object sink = sinks.get(page.sink);
            if (sink != null) {
                post(() -> ReflectionHelpers.callInstanceMethod(sink, "OnChatAppStatusChange",
                        new ClassParameter<>(String.class, appId), new ClassParameter<>(int.class, granted ? 1 : 0)));
            }
        }
    }

    /** Whether the user has the app installed. */
    public static boolean isInstalled(String appId) {
        App app = apps.get(appId);
        return app != null && app.installed;
    }

    /** The app that the core knows the page (web view id) shows, or null. */
    public static String appOfPage(String webViewId) {
        Page page = pages.get(webViewId);
        return page == null ? null : page.appId;
    }

    /** The messages the pages' scripts sent to the core, in order. */
    public static List<String> getPageMessages() {
        return new ArrayList<>(pageMessages);
    }

    /**
     * Between tests the process starts anew: the core's and the server's state goes, and so does the process's zApp
     * state that the core's registrations stand on (the SDK module, the callbacks' registration, the opened apps, the
     * view models of the app instances).
     */
    @Resetter
    public static void reset() {
        clearProcessState();
        apps.clear();
        launcher = null;
        pages.clear();
        sinks.clear();
        nextSink = 1;
        callbackManager = null;
        pageMessages.clear();
        knownContexts.clear();
        pendingAnswers.clear();
        appEnvs.clear();
        sdkSinks.clear();
        nextRequest = 1;
        scriptCalls.clear();
    }

    // --- what the core's other parts (the SDKs' stand-ins) share ---

    /** A request another part of the core took: its answer waits for a sink bound to the returned id. */
    static String newRequest(ZappProtos.ZappContext answer) {
        String reqId = "req-" + nextRequest++;
        pendingAnswers.put(reqId, answer);
        return reqId;
    }

    /** The core knows this context for the app (one that isn't on the server's list). */
    static void putKnownContext(ZappProtos.ZappContext context) {
        knownContexts.put(context.getAppId(), context);
    }

    static void setAppEnv(String appId, int runningEnv) {
        appEnvs.put(appId, runningEnv);
    }

    static void registerSdkSink(String sdk, Object sink) {
        sdkSinks.put(sdk, sink);
    }

    /** The app's context for the user, as the core computes it. */
    static ZappProtos.ZappContext contextFor(String appId, String targetUrl) {
        return contextOf(appId, targetUrl);
    }

    /** The SDK's result of a page's script call (the request's) goes to the page's script. */
    static void answerScriptCall(String reqId, Object result) {
        String[] call = scriptCalls.remove(reqId);
        if (call == null) {
            return;
        }
        try {
            sendToPage(call[0], new JSONObject().put("jsCallId", call[1]).put("result", result));
        } catch (JSONException e) {
            // the keys are plain
        }
    }

    /** The phone app SDK's event goes to the script of each phone app's page. */
    static void sendEventToPhoneApps(int event, JSONObject data) {
        for (Map.Entry<String, Page> page : pages.entrySet()) {
            if (isPhoneApp(page.getValue().appId)) {
                try {
                    sendToPage(page.getKey(), new JSONObject().put("event", event).put("data", data));
                } catch (JSONException e) {
                    // the keys are plain
                }
            }
        }
    }

    private static void sendToPage(String webviewGuid, JSONObject message) {
        Page page = pages.get(webviewGuid);
        Object sink = page == null ? null : sinks.get(page.sink);
        if (sink != null) {
            post(() -> ReflectionHelpers.callInstanceMethod(sink, "OnSendMessageToWeb",
                    new ClassParameter<>(String.class, webviewGuid),
                    new ClassParameter<>(String.class, message.toString())));
        }
    }

    /** Whether the app was asked for by the phone app SDK (its running environments 32 and 33). */
    private static boolean isPhoneApp(String appId) {
        Integer env = appEnvs.get(appId);
        return env != null && (env == 32 || env == 33);
    }

    static void callSdk(String sdk, String method, ClassParameter<?>... params) {
        Object sink = sdkSinks.get(sdk);
        if (sink != null) {
            post(() -> ReflectionHelpers.callInstanceMethod(sink, method, params));
        }
    }

    private static void clearProcessState() {
        try {
            Class<?> manager = Class.forName("us.zoom.proguard.ZappCommonManager");
            ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(manager, "getInstance"), "commonModule", null);
            Class<?> callbacks = Class.forName("us.zoom.proguard.ZappCallbackManager");
            ReflectionHelpers.setField(ReflectionHelpers.callStaticMethod(callbacks, "getInstance"), "initialized", false);
            ReflectionHelpers.setStaticField(Class.forName("us.zoom.proguard.ZappModuleManager"), "zappModule", null);
            for (String viewModel : new String[] {"ZappExtViewModel", "ZappCallBackViewModel", "ZappExternalViewModel"}) {
                Map<?, ?> instances = ReflectionHelpers.getStaticField(
                        Class.forName("us.zoom.zapp.viewmodel." + viewModel), "instances");
                instances.clear();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- the core's natives ---

    @Implementation
    protected String GetLauncherAppIdImpl(int runningEnv) {
        return launcher == null ? "" : launcher.appId;
    }

    @Implementation
    protected boolean OpenAppLauncherImpl(String webviewGuid, byte[] param, long nativePtr) {
        ZappProtos.ZappOpenLauncherParam launcherParam;
        try {
            launcherParam = ZappProtos.ZappOpenLauncherParam.parseFrom(param);
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
        Page page = bind(webviewGuid, nativePtr, launcher == null ? "" : launcher.appId, launcherParam.getRunningEnv());
        ZappProtos.ZappContext.Builder context = ZappProtos.ZappContext.newBuilder();
        if (launcher == null) {
            context.setAppId("").setErrorCode(ERROR_NO_LAUNCHER);
        } else {
            context.setAppId(launcher.appId).setDisplayName(launcher.name).setHomeUrl(launcher.homeUrl)
                    .setLaunchMode(0).setApprovalState(1);
        }
        answer(webviewGuid, page, context.build());
        return true;
    }

    @Implementation
    protected boolean OpenAppImpl(String webviewGuid, byte[] param, long nativePtr) {
        ZappProtos.ZappOpenAppParam openParam;
        try {
            openParam = ZappProtos.ZappOpenAppParam.parseFrom(param);
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
        Page page = bind(webviewGuid, nativePtr, openParam.getAppId(), openParam.getRunningEnv());
        if (openParam.getRunningEnv() > 1) {
            setAppEnv(openParam.getAppId(), openParam.getRunningEnv());
        }
        answer(webviewGuid, page, contextOf(openParam.getAppId(), openParam.getTargetUrl()));
        return true;
    }

    @Implementation
    protected boolean RefreshAppImpl(String webviewGuid, int refreshType) {
        Page page = pages.get(webviewGuid);
        if (page == null || page.sink == 0) {
            return false;
        }
        answer(webviewGuid, page, contextOf(page.appId, ""));
        return true;
    }

    @Implementation
    protected void UpdateAppSink(String webviewGuid, long sink) {
        if (sink == 0) {
            pages.remove(webviewGuid);
            return;
        }
        Page page = pages.get(webviewGuid);
        if (page == null) {
            page = new Page();
            pages.put(webviewGuid, page);
        }
        page.sink = sink;
        ZappProtos.ZappContext answer = pendingAnswers.remove(webviewGuid);
        if (answer != null) {
            page.appId = answer.getAppId();
            answer(webviewGuid, page, answer);
        }
    }

    @Implementation
    protected void HandleNonAppWebMessageImpl(String webviewGuid, String message, int runningEnv) {
        pageMessages.add(message);
        Page page = pages.get(webviewGuid);
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            return;
        }
        String api = json.optString("api");
        if ("openApp".equals(api)) {
            String appId = json.optString("appId");
            if (page != null && launcher != null && launcher.appId.equals(page.appId)) {
                answer(webviewGuid, page, contextOf(appId, ""));
            } else {
                post(() -> callManager("sinkOnOpenAppRequest", new ClassParameter<>(int.class, runningEnv),
                        new ClassParameter<>(String.class, appId)));
            }
        } else if ("closeApp".equals(api) && page != null) {
            String appId = page.appId;
            post(() -> callManager("sinkOnCloseApp", new ClassParameter<>(int.class, runningEnv),
                    new ClassParameter<>(String.class, appId)));
        } else if ("closeModal".equals(api) && page != null) {
            callSdk(isPhoneApp(page.appId) ? "phone" : "chat", "sinkCloseModal");
        } else if (PTT_SINKS.containsKey(api) && page != null && isPhoneApp(page.appId)) {
            String reqId = "js-" + nextRequest++;
            scriptCalls.put(reqId, new String[] {webviewGuid, json.optString("jsCallId")});
            Object sink = sdkSinks.get("phone");
            post(() -> { // a call that the SDK refuses (false) is answered false
                if (sink != null && Boolean.FALSE.equals(ReflectionHelpers.callInstanceMethod(sink,
                        PTT_SINKS.get(api), new ClassParameter<>(String.class, reqId),
                        new ClassParameter<>(String.class, json.optString("channelId"))))) {
                    answerScriptCall(reqId, false);
                }
            });
        } else if ("composeText".equals(api)) {
            callSdk("chat", "sinkComposeText", new ClassParameter<>(String.class, json.optString("text")));
        } else if (LOBBY_SINKS.containsKey(api) && page != null) {
            callSdk("onzoom", LOBBY_SINKS.get(api), new ClassParameter<>(String.class, webviewGuid),
                    new ClassParameter<>(String.class, page.appId));
        } else if ("setHybridHeader".equals(api)) {
            callSdk("onzoom", "sinkSetHybridHeader", new ClassParameter<>(String.class, json.optString("header")));
        } else if ("requestCamera".equals(api)) {
            boolean open = json.optBoolean("open", true);
            post(() -> callManager("sinkOnRequestVideo", new ClassParameter<>(int.class, runningEnv),
                    new ClassParameter<>(boolean.class, open)));
        }
    }

    // --- the core's work ---

    private static Page bind(String webviewGuid, long sink, String appId, int runningEnv) {
        Page page = new Page();
        page.sink = sink;
        page.appId = appId;
        page.runningEnv = runningEnv;
        pages.put(webviewGuid, page);
        return page;
    }

    /** The app's context for the user: installed apps open at home (or the asked page of their site). */
    private static ZappProtos.ZappContext contextOf(String appId, String targetUrl) {
        if (launcher != null && launcher.appId.equals(appId)) {
            return ZappProtos.ZappContext.newBuilder().setAppId(appId).setDisplayName(launcher.name)
                    .setHomeUrl(launcher.homeUrl).build();
        }
        App app = apps.get(appId);
        ZappProtos.ZappContext.Builder context = ZappProtos.ZappContext.newBuilder().setAppId(appId);
        if (app == null && knownContexts.containsKey(appId)) {
            return knownContexts.get(appId);
        }
        if (app == null) {
            return context.setErrorCode(ERROR_NO_APP).build();
        }
        context.setDisplayName(app.name).setLaunchMode(app.launchMode).setIsDisabled(app.disabled);
        if (!app.installed) {
            return context.setInstallUrl(app.installUrl).setApprovalState(0).build();
        }
        String home = targetUrl != null && !targetUrl.isEmpty() && sameSite(targetUrl, app.homeUrl)
                ? targetUrl : app.homeUrl;
        return context.setHomeUrl(home).setApprovalState(1).build();
    }

    private static boolean sameSite(String url, String home) {
        try {
            String host = new URI(url).getHost();
            return host != null && host.equalsIgnoreCase(new URI(home).getHost());
        } catch (Exception e) {
            return false;
        }
    }

    private static void answer(String webviewGuid, Page page, ZappProtos.ZappContext context) {
        Object sink = sinks.get(page.sink);
        if (sink == null) {
            return;
        }
        byte[] bytes = context.toByteArray();
        post(() -> ReflectionHelpers.callInstanceMethod(sink, "onOpenApp",
                new ClassParameter<>(String.class, webviewGuid), new ClassParameter<>(byte[].class, bytes)));
    }

    private static void callManager(String method, ClassParameter<?>... params) {
        if (callbackManager != null) {
            ReflectionHelpers.callInstanceMethod(callbackManager, method, params);
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The core's sink objects (each page's callbacks). */
    @Implements(className = "us.zoom.zapp.common.jni.ZappCommonSink", isInAndroidSdk = false)
    public static class ShadowZappCommonSink {
        @RealObject
        private Object realSink;

        @Implementation
        protected long nativeInit() {
            long ptr = nextSink++;
            sinks.put(ptr, realSink);
            return ptr;
        }

        @Implementation
        protected void nativeUnInit(long nativePtr, String[] unifyWebviewIds) {
            sinks.remove(nativePtr);
            for (String id : unifyWebviewIds) {
                Page page = pages.get(id);
                if (page != null && page.sink == nativePtr) {
                    pages.remove(id);
                }
            }
        }
    }

    /** The receiver of the core's callbacks that are about no one page. */
    @Implements(className = "us.zoom.proguard.ZappCallbackManager", isInAndroidSdk = false)
    public static class ShadowZappCallbackManager {
        @RealObject
        private Object realManager;

        @Implementation
        protected void nativeInit() {
            callbackManager = realManager;
        }
    }
}
