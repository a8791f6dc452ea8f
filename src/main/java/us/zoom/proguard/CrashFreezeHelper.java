package us.zoom.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.libtools.crashreport.CrashFreezeInfo;

/**
 * The crashes and freezes recorded by the app's processes, counted by process and module ("process|module" keys of
 * a preferences file for each kind), which the native core reads for its reports and clears once reported.
 */
public final class CrashFreezeHelper {

    private CrashFreezeHelper() {
    }

    public static List<CrashFreezeInfo> getCrashFreezeInfo(boolean isCrash) {
        List<CrashFreezeInfo> infos = new ArrayList<>();
        SharedPreferences records = records(isCrash);
        if (records == null) {
            return infos;
        }
        for (Map.Entry<String, ?> entry : records.getAll().entrySet()) {
            String[] key = entry.getKey().split("\\|", 2);
            if (key.length == 2 && entry.getValue() instanceof Integer) {
                infos.add(new CrashFreezeInfo(key[0], key[1], (Integer) entry.getValue()));
            }
        }
        return infos;
    }

    public static void clearCrashFreezeInfo(boolean isCrash) {
        SharedPreferences records = records(isCrash);
        if (records != null) {
            records.edit().clear().apply();
        }
    }

    private static SharedPreferences records(boolean isCrash) {
        Context context = AppContextProvider.getAppContext();
        return context == null ? null
                : context.getSharedPreferences(isCrash ? "zm_crash_records" : "zm_freeze_records", Context.MODE_PRIVATE);
    }
}
