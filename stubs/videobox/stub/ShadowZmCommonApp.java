/*
 * Stand-in for the native core's common part (com.belrozo.videobox.ptapp.ZmCommonApp), served to its natives under
 * Robolectric (listed in robolectric.properties), with the servers behind it: the update server (the newest version
 * published, none while it can't be reached), the feedback issues that the core lists per feature, and the support
 * server that receives troubleshooting logs. The core answers a check for updates with a PT app event (25 a newer
 * version was found, 26 the check failed, 28 no newer version), raised through PTUI on the main looper.
 * A test puts in what no user action of the app can: a version is published, the core lists feedback issues.
 */
package videobox.stub;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;

@Implements(className = "com.belrozo.videobox.ptapp.ZmCommonApp", isInAndroidSdk = false)
public class ShadowZmCommonApp {

    public static final int EVENT_NEW_VERSION_FOUND = 25;
    public static final int EVENT_UPDATE_CHECK_FAILED = 26;
    public static final int EVENT_NO_NEW_VERSION = 28;

    /** The newest version on the update server; null while the server can't be reached. */
    private static String publishedVersion;
    /** The newest version the core found by its last check. */
    private static String latestVersion = "";
    private static final Map<Integer, List<Integer>> feedbackIssues = new LinkedHashMap<>();
    private static final List<PTAppProtos.SendTSLogParamsProto> receivedLogs = new ArrayList<>();
    private static boolean avayaEnabled;

    /** The update server publishes the version. */
    public static void publishVersion(String version) {
        publishedVersion = version;
    }

    /** The core lists these problem types for the feature. */
    public static void setFeedbackIssues(int feature, Integer... types) {
        List<Integer> list = new ArrayList<>();
        Collections.addAll(list, types);
        feedbackIssues.put(feature, list);
    }

    /** The troubleshooting logs that the support server received, in order. */
    /** The account has (or hasn't) the Avaya phone integration. */
    public static void setAvayaEnabled(boolean enabled) {
        avayaEnabled = enabled;
    }

    @Implementation
    protected boolean isAvayaEnabledImpl() {
        return avayaEnabled;
    }

    public static List<PTAppProtos.SendTSLogParamsProto> getReceivedLogs() {
        return new ArrayList<>(receivedLogs);
    }

    @Implementation
    protected String getLatestVersionStringImpl() {
        return latestVersion;
    }

    @Implementation
    protected void checkForUpdatesImpl(boolean notifyResult, boolean byUser) {
        int event;
        if (publishedVersion == null) {
            event = EVENT_UPDATE_CHECK_FAILED;
        } else {
            latestVersion = publishedVersion;
            event = compareVersions(publishedVersion, appVersion()) > 0 ? EVENT_NEW_VERSION_FOUND : EVENT_NO_NEW_VERSION;
        }
        raisePTAppEvent(event, 0);
    }

    @Implementation
    protected boolean requestSendTroubleshootingLogImpl(byte[] params) {
        try {
            PTAppProtos.SendTSLogParamsProto proto = PTAppProtos.SendTSLogParamsProto.parseFrom(params);
            if (!new File(proto.getSendLogPath()).isFile()) {
                return false;
            }
            receivedLogs.add(proto);
            return true;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    @Implementation
    protected byte[] queryFeedbackIssuesImpl() {
        PTAppProtos.FeedbackIssuesProto.Builder builder = PTAppProtos.FeedbackIssuesProto.newBuilder();
        for (Map.Entry<Integer, List<Integer>> entry : feedbackIssues.entrySet()) {
            PTAppProtos.FeedbackTypeList.Builder list = PTAppProtos.FeedbackTypeList.newBuilder();
            for (int type : entry.getValue()) {
                list.addFeedbackTypeList(PTAppProtos.FeedbackIssueType.newBuilder().setType(type));
            }
            builder.putIssues(entry.getKey(), list.build());
        }
        return builder.build().toByteArray();
    }

    /** The core raises a PT app event: PTUI hands it to its listeners on the main thread. */
    static void raisePTAppEvent(int eventType, long eventData) {
        new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(PTUI.getInstance(),
                "OnPTAppEvent", ClassParameter.from(int.class, eventType), ClassParameter.from(long.class, eventData)));
    }

    private static String appVersion() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted version numbers part by part (a missing part is 0). */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parse(pa[i]) : 0;
            int y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Resetter
    public static void reset() {
        publishedVersion = null;
        latestVersion = "";
        feedbackIssues.clear();
        receivedLogs.clear();
        avayaEnabled = false;
    }
}
