/*
 * Collects device facts such as API level, memory sizes, manufacturer, model, OS version and form
 * factor, mostly by logging and delegating to ZmDeviceUtils. Every method is private static, so
 * code outside the class can reach them only through reflection. getTotalRAMGB derives its value
 * from the KB total, and isDeviceSupportVB looks up CustomReflection's method reflectively instead
 * of calling it directly.
 */
package us.zoom.reflection.utils;

import com.belrozo.cmmlib.AppUtil;

import java.lang.reflect.Method;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.Logger2;

public class DeviceReflection {
    private static final String TAG = "DeviceReflection";

    private static int getApiLevel() {
        Logger2.info(TAG, "[getApiLevel] is called");
        return ZmDeviceUtils.getApiLevel();
    }

    private static int getAvailableMemorySizeInKB() {
        Logger2.info(TAG, "[getAvailableMemorySizeInKB] is called");
        return ZmDeviceUtils.getAvailableMemorySizeInKB();
    }

    private static int getFreeMemorySizeInKB() {
        Logger2.info(TAG, "[getFreeMemorySizeInKB] is called");
        return ZmDeviceUtils.getFreeMemorySizeInKB();
    }

    private static String getManufacturer() {
        Logger2.info(TAG, "[getManufacturer] is called");
        return ZmDeviceUtils.getManufacturer();
    }

    private static String getModel() {
        Logger2.info(TAG, "[getModel] is called");
        return ZmDeviceUtils.getModel();
    }

    private static String getOSVersion() {
        Logger2.info(TAG, "[getOSVersion] is called");
        return ZmDeviceUtils.getOSVersion();
    }

    private static int getTotalMemorySizeInKB() {
        Logger2.info(TAG, "[getTotalMemorySizeInKB] is called");
        return ZmDeviceUtils.getTotalMemorySizeInKB();
    }

    /**
     * Integer division by 1024 twice turns KB into whole GB, truncating at each step: 3,900,000 KB
     * gives 3808 MB and then 3 GB. Any total under 1,048,576 KB yields 0.
     */
    private static int getTotalRAMGB() {
        Logger2.info(TAG, "[getTotalRAMGB] is called");
        return ZmDeviceUtils.getTotalMemorySizeInKB() / 1024 / 1024;
    }

    private static boolean isDeviceSupportVB() {
        Logger2.info(TAG, "[isDeviceSupportVB] is called");
        try {
            // getDeclaredMethod with no parameter types finds the no-argument static method.
            // invoke receives null as its receiver because the method is static, and the returned
            // Object is cast to Boolean and unboxed.
            Method method = CustomReflection.class.getDeclaredMethod("isDeviceSupportVB");
            return (Boolean) method.invoke(null);
        } catch (Exception e) {
            Logger2.error(TAG, e, null);
            ErrorReporter.reportTaggedError(TAG, "isDeviceSupportVB invoke fail");
            return false;
        }
    }

    private static boolean isDeviceSupportWebWB() {
        Logger2.info(TAG, "[isDeviceSupportWebWB] is called");
        return ZmDeviceUtils.isDeviceSupportWebWB();
    }

    private static boolean isTabletNew() {
        Logger2.info(TAG, "[isTabletNew] is called");
        return ZmDeviceUtils.isTabletNew();
    }

    private static boolean isTabletOrTV() {
        Logger2.info(TAG, "[isTabletOrTV] is called");
        return AppUtil.isTabletOrTV();
    }
}
