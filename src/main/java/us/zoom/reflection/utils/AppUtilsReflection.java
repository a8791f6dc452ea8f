/*
 * Exposes public static entry points for app-level file paths, disk space checks, the application
 * Context, crash or freeze records and a package's certificate fingerprint. Each method writes one
 * info log line under TAG, naming itself and its arguments. It then returns whatever the delegated
 * helper returns, unchanged. No state is kept in this class, so the calls can come in any order.
 */
package us.zoom.reflection.utils;

import android.content.Context;

import java.util.List;

import us.zoom.libtools.crashreport.CrashFreezeInfo;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.CrashFreezeHelper;
import us.zoom.proguard.AppContextProvider;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MediaScannerUtils;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.ProcessUtils;

public class AppUtilsReflection {
    private static final String TAG = "AppUtilsReflection";

    /**
     * isCrash is passed straight through to CrashFreezeHelper. getCrashFreezeInfo forwards the
     * same flag, so a read and a clear are paired by using the same value.
     */
    public static void clearCrashFreezeInfo(boolean isCrash) {
        Logger2.info(TAG, BooleanResultFormatter.concat("[clearCrashFreezeInfo] is called, isCrash=", isCrash));
        CrashFreezeHelper.clearCrashFreezeInfo(isCrash);
    }

    /**
     * The arguments are logged and then handed in the same order to
     * MediaScannerUtils.createTempFile, whose resulting path string is returned as is.
     */
    public static String createTempFile(String prefix, String dir, String ext) {
        Logger2.info(TAG, "[createTempFile] is called, prefix=%s, dir=%s, ext=%s", prefix, dir, ext);
        return MediaScannerUtils.createTempFile(prefix, dir, ext);
    }

    public static Context getApplicationContext() {
        Logger2.info(TAG, "[getApplicationContext] is called");
        return AppContextProvider.getAppContext();
    }

    public static String getCertificateFingerprintMD5(String packageName) {
        Logger2.info(TAG, MessageFormatter3.concat("[getCertificateFingerprintMD5] is called, packageName=", packageName));
        return ProcessUtils.getCertificateFingerprintMD5(packageName);
    }

    public static List<CrashFreezeInfo> getCrashFreezeInfo(boolean isCrash) {
        Logger2.info(TAG, BooleanResultFormatter.concat("[getCrashFreezeInfo] is called, isCrash=", isCrash));
        return CrashFreezeHelper.getCrashFreezeInfo(isCrash);
    }

    public static String getDataPath(boolean createIfNotExist, boolean isPrivate) {
        Logger2.info(TAG, "[getDataPath] is called, createIfNotExist=%b, isPrivate=%b", createIfNotExist, isPrivate);
        return ProcessUtils.getDataPath(createIfNotExist, isPrivate);
    }

    public static String getLogParentPath() {
        Logger2.info(TAG, "[getLogParentPath] is called");
        return ProcessUtils.getLogParentPath();
    }

    public static String getTempPath() {
        Logger2.info(TAG, "[getTempPath] is called");
        return MediaScannerUtils.getTempPath();
    }

    /**
     * The log line labels the reserved amount as size. The value is handed on without conversion,
     * so the caller must already supply it in the unit MediaScannerUtils.hasEnoughDiskSpace
     * expects.
     */
    public static boolean hasEnoughDiskSpace(String path, long reservedSpaceMB) {
        Logger2.info(TAG, "[hasEnoughDiskSpace] path=%s, size=%d", path, reservedSpaceMB);
        return MediaScannerUtils.hasEnoughDiskSpace(path, reservedSpaceMB);
    }
}
