/*
 * Answers system and device queries with strings, numbers and one aggregate record. Most methods
 * log their name and delegate to SystemInfoHelper, ZmDeviceUtils or HardwareInfoProvider, while a
 * few compute locally from Build, SystemClock, TimeZone or the display size. GetPAAPDeviceInfo
 * calls many of the other private helpers to fill a PAAPDeviceEntityInfo, so one call writes a log
 * line for each helper it uses. Private methods can be reached from outside the class only by
 * reflection.
 */
package us.zoom.reflection.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.util.Locale;
import java.util.TimeZone;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.SystemInfoHelper;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.HardwareInfoProvider;
import us.zoom.proguard.AppContextProvider;
import us.zoom.proguard.DensityUtil;
import us.zoom.reflection.model.PAAPDeviceEntityInfo;

public class SystemApiReflection {
    private static final String TAG = "SystemApiReflection";

    /**
     * Fields are filled one at a time from separate helpers. model comes from the product name and
     * vendor from the manufacturer, and os is the fixed string android. gpu_model goes through
     * safeString a second time, since getGPUModel already applies it.
     */
    private static PAAPDeviceEntityInfo GetPAAPDeviceInfo() {
        Logger2.info(TAG, "[GetPAAPDeviceInfo] is called");
        PAAPDeviceEntityInfo result = new PAAPDeviceEntityInfo();

        result.os_version = ZmDeviceUtils.getOSVersion();
        result.model = ZmDeviceUtils.getProductName();
        result.vendor = ZmDeviceUtils.getManufacturer();
        result.region_name = getRegionName();
        result.gpu_model = StringUtil.safeString(getGPUModel());
        result.cpu_type = getCPUType();
        result.total_RAM_gb = getTotalRAMGB();
        result.screen_size_in = getScreenSizeIn();
        result.resolution = getResolution();
        result.network_type = getNetworkType();
        result.language_setting = getLanguageSetting();
        result.os = "android";
        return result;
    }

    /**
     * SystemClock.elapsedRealtime counts milliseconds since boot, including time spent in deep
     * sleep. It therefore suits measuring intervals but is not a wall-clock time.
     */
    private static long elapsedRealTime() {
        Logger2.info(TAG, "[elapsedRealTime] is called");
        return SystemClock.elapsedRealtime();
    }

    private static String getCPUType() {
        Logger2.info(TAG, "[getCPUType] is called");
        return SystemInfoHelper.getCpuType();
    }

    /**
     * Returns the fixed string Android whatever the device is. getOSInfo adds the release string.
     */
    public static String getClientInfo() {
        Logger2.info(TAG, "[getClientInfo] is called");
        return "Android";
    }

    /**
     * getDisplayName with only a Locale gives the zone's long standard-time name in the default
     * locale, even while daylight saving is in effect. getCurrentTimeZoneID returns the zone
     * identifier instead.
     */
    private static String getCurrentTimeZoneDisplayName() {
        Logger2.info(TAG, "[getCurrentTimeZoneDisplayName] is called");
        return TimeZone.getDefault().getDisplayName(Locale.getDefault());
    }

    private static String getCurrentTimeZoneID() {
        Logger2.info(TAG, "[getCurrentTimeZoneID] is called");
        return TimeZone.getDefault().getID();
    }

    private static String getDeviceName() {
        Logger2.info(TAG, "[getDeviceName] is called");
        return SystemInfoHelper.getDeviceName();
    }

    private static String getGPUModel() {
        Logger2.info(TAG, "[getGPUModel] is called");
        return StringUtil.safeString(HardwareInfoProvider.getGpuModel());
    }

    private static String getHardwareFingerprint() {
        Logger2.info(TAG, "[getHardwareFingerprint] is called");
        return SystemInfoHelper.getHardwareFingerprint();
    }

    public static String getHardwareInfo() {
        Logger2.info(TAG, "[getHardwareInfo] is called");
        return SystemInfoHelper.getHardwareInfo();
    }

    private static String getLanguageSetting() {
        Logger2.info(TAG, "[getLanguageSetting] is called");
        return SystemInfoHelper.getLanguageSetting();
    }

    private static String getMacAddress() {
        Logger2.info(TAG, "[getMacAddress] is called");
        return SystemInfoHelper.getMacAddress();
    }

    private static String getNetworkType() {
        Logger2.info(TAG, "[getNetworkType] is called");
        // Only indexes 0 and 1 are read, so getMccMnc must return at least two entries. The first
        // is labelled mcc and the second mnc, so entries 123 and 45 produce mcc:123;mnc:45.
        String[] mncMcc = SystemInfoHelper.getMccMnc();
        return StringBuilderFactory.create("mcc:").append(mncMcc[0]).append(";mnc:").append(mncMcc[1]).toString();
    }

    /**
     * Puts Android and a space in front of the Build.VERSION.RELEASE string.
     */
    public static String getOSInfo() {
        Logger2.info(TAG, "[getOSInfo] is called");
        return "Android " + Build.VERSION.RELEASE;
    }

    private static String getRegionName() {
        Logger2.info(TAG, "[getRegionName] is called");
        return StringUtil.safeString(SystemInfoHelper.getRegionName());
    }

    /**
     * Width and height start at 0 and stay 0 when no application Context exists, which gives 0x0.
     * Otherwise a display 1080 wide and 2400 high yields 1080x2400.
     */
    private static String getResolution() {
        Logger2.info(TAG, "[getResolution] is called");
        int width = 0;
        int height = 0;

        Context context = AppContextProvider.getAppContext();
        if (context != null) {
            width = DensityUtil.getDisplayWidth(context);
            height = DensityUtil.getDisplayHeight(context);
        }

        return width + "x" + height;
    }

    private static String getScreenSizeIn() {
        Logger2.info(TAG, "[getScreenSizeIn] is called");
        return SystemInfoHelper.getScreenSizeIn();
    }

    private static String getSystemManuManufacturer() {
        Logger2.info(TAG, "[getSystemManuManufacturer] is called");
        return ZmDeviceUtils.getManufacturer();
    }

    private static String getSystemProductName() {
        Logger2.info(TAG, "[getSystemProductName] is called");
        return ZmDeviceUtils.getProductName();
    }

    /**
     * Uses the same truncating KB-to-GB conversion as DeviceReflection: 8,000,000 KB gives 7812 MB
     * and then 7 GB.
     */
    private static int getTotalRAMGB() {
        Logger2.info(TAG, "[getTotalRAMGB] is called");
        return ZmDeviceUtils.getTotalMemorySizeInKB() / 1024 / 1024;
    }
}
