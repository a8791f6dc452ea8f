/*
 * Static helpers used across the app's processes. They find a process's pid by its name, tell the
 * main process apart from the others by comparing the process name with the package name, log with
 * the process and thread, resolve the private data folder, and compute a package's MD5 signing
 * fingerprint.
 */
package us.zoom.proguard;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Process;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import us.zoom.libtools.ZmBaseApplication;

public final class ProcessUtils {

    private static final String TAG = "ProcessUtils";
    /**
     * Appended after the package name and a ':' to form the assistant process's name.
     */
    private static final String ASSISTANT_PROCESS_EXT_NAME = "assistant";

    private ProcessUtils() {
    }

    /** The pid of the app's process with that name, or 0 when it does not run. */
    public static int findProcessPid(Context context, String processName) {
        if (context == null || processName == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        // The list can be null, which is treated like no match and gives 0.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return 0;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Names must match exactly, and the first matching entry wins.
            if (processName.equals(info.processName)) {
                return info.pid;
            }
        }
        return 0;
    }

    public static int getAssistantPid(Context context) {
        if (context == null) {
            return 0;
        }
        // For package P this looks up the process named "P:assistant".
        return findProcessPid(context, context.getPackageName() + ":" + ASSISTANT_PROCESS_EXT_NAME);
    }

    private static String currentProcessName() {
        // Application.getProcessName() is available from API level 28.
        return Application.getProcessName();
    }

    /** The process-level loggers are attached in the app's other processes; the main one has its own already. */
    public static boolean shouldAttachLoggers() {
        Context context = ZmBaseApplication.getAppContext();
        String name = currentProcessName();
        // The main process is named exactly after the package, so this is true only in the other
        // processes. It is false when the context or the name is missing.
        return context != null && name != null && !name.equals(context.getPackageName());
    }

    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper(), so the result is false there too.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void logProcess(String msg) {
        Logger2.info(TAG, "%s, process=%s, pid=%d", msg, currentProcessName(), Process.myPid());
    }

    public static void logCall(String method) {
        Logger2.debug(TAG, "%s called, thread=%s", method, Thread.currentThread().getName());
    }

    public static String getDataPath(boolean createIfNotExist, boolean isPrivate) {
        return MediaScannerUtils.getDataPath(ZmBaseApplication.getAppContext(), createIfNotExist, isPrivate);
    }

    /** The folder that holds the log folders: the app's private data folder. */
    public static String getLogParentPath() {
        // Passes createIfNotExist=true and isPrivate=true, so the folder is created when it is
        // missing.
        return getDataPath(true, true);
    }

    /** MD5 of the package's first signing certificate, as upper-case hex pairs joined by ':'; "" if unknown. */
    public static String getCertificateFingerprintMD5(String packageName) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null || StringUtil.isEmptyOrNull(packageName)) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = info.signingInfo == null ? null
                    : info.signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signer is hashed, which gives a 16-byte MD5 digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sb.append(':');
                }
                // The & 0xff turns the signed byte into 0..255, so -1 prints as "FF". Sixteen
                // bytes give 32 hex digits and 15 colons, 47 characters in all.
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Logger2.error(TAG, e, "getCertificateFingerprintMD5 failed, packageName=%s", packageName);
            return "";
        }
    }
}
