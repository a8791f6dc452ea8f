package us.zoom.proguard;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import us.zoom.libtools.sysinfo.KeyType;
import us.zoom.libtools.utils.ZmDeviceUtils;

/** What the native core is told of the device and the system: CPU, names, language, region, network, screen. */
public final class SystemInfoHelper {

    private SystemInfoHelper() {
    }

    /** The device's main instruction set (e.g. arm64-v8a). */
    public static String getCpuType() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /** The name the user gave the device, else its maker and model. */
    public static String getDeviceName() {
        Context context = AppContextProvider.getAppContext();
        String name = context == null ? null
                : Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return StringUtil.isEmptyOrNull(name) ? Build.MANUFACTURER + " " + Build.MODEL : name;
    }

    public static String getHardwareFingerprint() {
        return Build.FINGERPRINT;
    }

    /** The system's facts, one "key=value" line each (the keys of {@link KeyType}). */
    public static String getHardwareInfo() {
        String[] mccMnc = getMccMnc();
        Locale locale = Locale.getDefault();
        StringBuilder info = new StringBuilder();
        append(info, KeyType.FORMAT, "1");
        append(info, KeyType.OS, "Android");
        append(info, KeyType.VERSION, Build.VERSION.RELEASE);
        append(info, KeyType.MANUFACTURER, Build.MANUFACTURER);
        append(info, KeyType.MODEL, Build.MODEL);
        append(info, KeyType.CPU_ABI, getCpuType());
        append(info, KeyType.PRODUCT, Build.PRODUCT);
        append(info, KeyType.FINGER_PRINT, Build.FINGERPRINT);
        append(info, KeyType.DISPLAY_SIZE, getScreenSizeIn());
        append(info, KeyType.MCC, mccMnc[0]);
        append(info, KeyType.MNC, mccMnc[1]);
        append(info, KeyType.COUNTRY, locale.getCountry());
        append(info, KeyType.LANGUAGE, locale.getLanguage());
        append(info, KeyType.KERNEL, String.valueOf(Runtime.getRuntime().availableProcessors()));
        append(info, KeyType.FREQUENCY, String.valueOf(ZmDeviceUtils.getCpuFreqAvg()));
        return info.toString();
    }

    private static void append(StringBuilder info, KeyType key, String value) {
        info.append(key.getTypeName()).append('=').append(value == null ? "" : value).append('\n');
    }

    /** The user's language (a BCP 47 tag, e.g. en-US). */
    public static String getLanguageSetting() {
        return Locale.getDefault().toLanguageTag();
    }

    /** The hardware address of the Wi-Fi interface, when the system shows it; else empty. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = network.getHardwareAddress();
                if (!"wlan0".equals(network.getName()) || address == null) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    mac.append(mac.length() == 0 ? "" : ":").append(String.format(Locale.US, "%02X", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /** The mobile network's country code and network code ({"", ""} without one). */
    public static String[] getMccMnc() {
        Context context = AppContextProvider.getAppContext();
        TelephonyManager telephony = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        if (operator == null || operator.length() < 4) {
            return new String[] {"", ""};
        }
        return new String[] {operator.substring(0, 3), operator.substring(3)};
    }

    /** The user's region (the country of their locale). */
    public static String getRegionName() {
        return Locale.getDefault().getCountry();
    }

    /** The screen's diagonal in inches, one decimal. */
    public static String getScreenSizeIn() {
        Context context = AppContextProvider.getAppContext();
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return String.format(Locale.US, "%.1f", Math.sqrt(width * width + height * height));
    }
}
