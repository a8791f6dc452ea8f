/*
 * Reports a GPU model string and whether the device supports VB. isDeviceSupportVB reports an
 * error and answers false when it is called off the main thread. Any Throwable raised during the
 * check is handed to the default uncaught-exception handler and also becomes false, so no
 * exception from the check reaches the caller.
 */
package us.zoom.reflection.utils;

import us.zoom.proguard.ProcessUtils;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.HardwareInfoProvider;
import us.zoom.proguard.VbSupportHelper;

public class CustomReflection {
    private static final String TAG = "CustomReflection";

    public static String getGPUModel() {
        Logger2.info(TAG, "[getGPUModel] is called");
        return StringUtil.safeString(HardwareInfoProvider.getGpuModel());
    }

    public static boolean isDeviceSupportVB() {
        Logger2.info(TAG, "[isDeviceSupportVB] is called");
        try {
            boolean isMainThread = ProcessUtils.isMainThread();
            if (!isMainThread) {
                ErrorReporter.reportError("isDeviceSupportVB must be called from the main thread");
                return false;
            }

            return VbSupportHelper.isDeviceSupportVB();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
            return false;
        }
    }
}
