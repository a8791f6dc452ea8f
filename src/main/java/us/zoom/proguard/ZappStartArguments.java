package us.zoom.proguard;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.data.ZappStartPageType;

/**
 * What a Zoom Apps page (the launcher or an app's page) is opened with, under {@link #KEY} in its arguments: the app
 * instance it runs in (the main process's or the meeting's), the page it starts on, and the app, title, home address
 * and detail page it is about.
 */
public final class ZappStartArguments implements Parcelable {

    public static final String KEY = "ZAPP_START_ARGUMENTS";

    @NonNull
    private final ZappAppInst appInst;
    @Nullable
    private final ZappStartPageType startPageType;
    @Nullable
    private final String appId;
    @Nullable
    private final String pageTitle;
    @Nullable
    private final String homeUrl;
    @Nullable
    private final String detailUrl;
    @Nullable
    private final HashMap<String, String> detailHeaders;

    private ZappStartArguments(@NonNull ZappAppInst appInst, @Nullable ZappStartPageType startPageType,
                               @Nullable String appId, @Nullable String pageTitle, @Nullable String homeUrl,
                               @Nullable String detailUrl, @Nullable HashMap<String, String> detailHeaders) {
        this.appInst = appInst;
        this.startPageType = startPageType;
        this.appId = appId;
        this.pageTitle = pageTitle;
        this.homeUrl = homeUrl;
        this.detailUrl = detailUrl;
        this.detailHeaders = detailHeaders;
    }

    /** The launcher of the app instance. */
    @NonNull
    public static ZappStartArguments forLauncher(@NonNull ZappAppInst appInst) {
        return new ZappStartArguments(appInst, ZappStartPageType.LAUNCHER_PAGE, null, null, null, null, null);
    }

    /** The launcher, showing the page (detail page) of an app that the user was invited to. */
    @NonNull
    public static ZappStartArguments forInvitedApp(@NonNull ZappAppInst appInst, @NonNull String appId,
                                                   @Nullable String pageTitle, @Nullable String detailUrl,
                                                   @Nullable HashMap<String, String> detailHeaders) {
        return new ZappStartArguments(appInst, ZappStartPageType.INVITED_APP_PAGE, appId, pageTitle, null, detailUrl,
                detailHeaders);
    }

    /** The page of an app, at its home address when one is known. */
    @NonNull
    public static ZappStartArguments forApp(@NonNull ZappAppInst appInst, @NonNull String appId,
                                            @Nullable String homeUrl) {
        return new ZappStartArguments(appInst, null, appId, null, homeUrl, null, null);
    }

    /** The arguments of a page's fragment that holds these. */
    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, this);
        return bundle;
    }

    @NonNull
    public ZappAppInst appInst() {
        return appInst;
    }

    @NonNull
    public ZappAppInst getZappAppInst() {
        return appInst;
    }

    @Nullable
    public ZappStartPageType getStartPageType() {
        return startPageType;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getPageTitle() {
        return pageTitle;
    }

    @Nullable
    public String getHomeUrl() {
        return homeUrl;
    }

    @Nullable
    public String getDetailUrl() {
        return detailUrl;
    }

    @Nullable
    public HashMap<String, String> getDetailHeaders() {
        return detailHeaders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(appInst.ordinal());
        dest.writeInt(startPageType == null ? -1 : startPageType.ordinal());
        dest.writeString(appId);
        dest.writeString(pageTitle);
        dest.writeString(homeUrl);
        dest.writeString(detailUrl);
        dest.writeSerializable(detailHeaders);
    }

    public static final Creator<ZappStartArguments> CREATOR = new Creator<ZappStartArguments>() {
        @Override
        @SuppressWarnings("unchecked")
        public ZappStartArguments createFromParcel(Parcel in) {
            ZappAppInst inst = ZappAppInst.values()[in.readInt()];
            int type = in.readInt();
            return new ZappStartArguments(inst, type < 0 ? null : ZappStartPageType.values()[type], in.readString(),
                    in.readString(), in.readString(), in.readString(), (HashMap<String, String>) in.readSerializable());
        }

        @Override
        public ZappStartArguments[] newArray(int size) {
            return new ZappStartArguments[size];
        }
    };
}
