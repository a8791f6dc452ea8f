/*
 * Stores, for the app's current version code, a list of installed resource file names in a private
 * SharedPreferences file. The preference key ends with the version code, so every version has its
 * own entry, and a version with no saved entry reads back a null list. A saved empty list reads
 * back as an empty list, not null. Changes to the list stay in memory until save writes them, or
 * removes the entry when the list is null.
 */
package com.belrozo.videobox.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings the app keeps for its current version (its version code): the resource files it has installed into
 * its data folder. A new version starts with none.
 */
public class ConfigForVCode {

    private static final String PREFERENCE_NAME = "config_for_vcode";
    /**
     * The version code is appended to this key. For version 42 the key is "install_res_files_42".
     */
    private static final String KEY_INSTALL_RES_FILES = "install_res_files_";
    private static final String SEPARATOR = "\n";

    @NonNull
    private final Context context;
    private final long versionCode;
    @Nullable
    private List<String> mInstallResFileNameList;

    private ConfigForVCode(@NonNull Context context, long versionCode, @Nullable List<String> installResFileNameList) {
        this.context = context;
        this.versionCode = versionCode;
        this.mInstallResFileNameList = installResFileNameList;
    }

    @NonNull
    public static ConfigForVCode readCurrentConfig(@NonNull Context context) {
        // If the package lookup fails this is 0, and the key then ends in "_0".
        long versionCode = currentVersionCode(context);
        String files = preferences(context).getString(KEY_INSTALL_RES_FILES + versionCode, null);
        // The empty case is handled on its own because "".split("\n") yields one empty name.
        // Copying into an ArrayList gives a list that can grow, unlike the fixed-size
        // Arrays.asList.
        List<String> list = files == null ? null
                : new ArrayList<>(files.isEmpty() ? new ArrayList<>() : Arrays.asList(files.split(SEPARATOR)));
        return new ConfigForVCode(context, versionCode, list);
    }

    @Nullable
    public List<String> getmInstallResFileNameList() {
        return mInstallResFileNameList;
    }

    public void setmInstallResFileNameList(@Nullable List<String> installResFileNameList) {
        mInstallResFileNameList = installResFileNameList;
    }

    public void save() {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (mInstallResFileNameList == null) {
            editor.remove(KEY_INSTALL_RES_FILES + versionCode);
        } else {
            // The names are joined with "\n". A name that contains a newline comes back as two
            // names.
            editor.putString(KEY_INSTALL_RES_FILES + versionCode, TextUtils.join(SEPARATOR, mInstallResFileNameList));
        }
        // apply writes in the background, but the in-memory preferences change at once, so a
        // readCurrentConfig made right after sees the saved list.
        editor.apply();
    }

    private static SharedPreferences preferences(@NonNull Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static long currentVersionCode(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
