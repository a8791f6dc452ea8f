package com.belrozo.videobox;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.model.ZmBuddyExtendInfo;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.sip.server.CmmSIPMessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService;
import us.zoom.module.data.model.ZmLoginCustomiedModel;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.ChatListItem;
import us.zoom.proguard.FileNavigator;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.NavigationRequest;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.WidgetDataUpdater;
import us.zoom.proguard.ZmNotificationHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zapp.fragment.ZappLauncherFragment;
import us.zoom.zapp.onzoom.entrance.ZMEventsEntryFragment;
import us.zoom.zimmsg.ptapp.IMHelper;

/**
 * The main (home) module's service: it shows the other modules' pages over the home tabs of {@link IMActivity},
 * opens the sign-in page, and answers about the signed-in user and the device.
 */
public class ZmMainServiceImpl implements IMainService {

    private static final String TAG = "ZmMainServiceImpl";

    /** The key of the client id that this install sends to the web services, kept in the preferences. */
    private static final String PREF_CLIENT_ID = "main_service_client_id";
    /** The channel and id of the Zoom Events notifications that arrive while the app runs. */
    private static final String CHANNEL_ZE = "ZE_NOTIFICATION";
    private static final int NOTIFICATION_ID_ZE = 22;
    /** The intent and extra of a QR code scanner app (ZXing's public scan intent): the scan comes back as its text. */
    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";

    @Nullable
    @Override
    public String getPhoneNumberFromBuddyExtendInfo(@Nullable IBuddyExtendInfo buddyExtendInfo) {
        if (!(buddyExtendInfo instanceof ZmBuddyExtendInfo)) {
            return null;
        }
        List<String> numbers = ((ZmBuddyExtendInfo) buddyExtendInfo).getExternalCloudNumbers();
        return numbers == null || numbers.isEmpty() ? null : numbers.get(0);
    }

    /** No setting of the program turns the old (v1) workspaces page on: the workspaces page is the v2 one. */
    @Override
    public boolean isWorkspaceV1Enabled() {
        return false;
    }

    /** The search result of a phone message is named after the other parties of its SMS session. */
    @Override
    public void initPbxMessageItem(@NonNull ChatListItem item) {
        PhoneProtos.PBXMessageSession session = CmmSIPMessageManager.getInstance().getSessionById(item.getSessionId());
        if (session == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (PhoneProtos.PBXMessageContact other : session.getOthersList()) {
            names.add(StringUtil.isEmptyOrNull(other.getDisplayName()) ? other.getPhoneNumber() : other.getDisplayName());
        }
        if (!names.isEmpty()) {
            item.setDisplayName(TextUtils.join(", ", names));
        }
        item.setGroup(names.size() > 1);
    }

    /** A page of the home screen's is opened from the settings when the home screen has no tab of it. */
    @Override
    public boolean queryIsLaunchFromSettingsByKey(@NonNull String key) {
        String page = null;
        if ("Apps".equals(key)) {
            page = ZappLauncherFragment.class.getName();
        } else if ("Evetns".equals(key)) {
            page = ZMEventsEntryFragment.class.getName();
        }
        return page != null && !IMActivity.hasTabPage(page);
    }

    /**
     * Shows, hides or removes the page over the home tabs. A page is shown in the home screen: with finishCurrent,
     * the screens over the home screen close first.
     */
    @Override
    public void sinkNavigateFragmentPage(@NonNull NavigationRequest request) {
        ZMActivity home = ZMActivity.getActivity(IMActivity.class.getName());
        if (home == null || home.isFinishing()) {
            Logger2.w(TAG, "sinkNavigateFragmentPage, no home screen for %s", request.getTag());
            return;
        }
        FragmentManager manager = home.getSupportFragmentManager();
        Fragment page = manager.findFragmentByTag(request.getTag());
        FragmentTransaction transaction = manager.beginTransaction();
        switch (request.getAction()) {
            case SHOW:
                if (request.isFinishCurrent()) {
                    sinkOndismissOtherPage();
                }
                if (page == null) {
                    transaction.add(R.id.zm_home_page, request.getFragmentClass(), request.getBundle(), request.getTag());
                } else {
                    transaction.show(page);
                }
                break;
            case HIDE:
                if (page == null) {
                    return;
                }
                transaction.hide(page);
                break;
            case REMOVE:
                if (page == null) {
                    return;
                }
                transaction.remove(page);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /** The scanned QR code of a Zoom Events page goes to the Events lobby, which joins what it names. */
    @Override
    public void sinkHandleZoomEventQRCodeResult(@NonNull Fragment fragment, @NonNull Intent data) {
        String code = data.getStringExtra(EXTRA_SCAN_RESULT);
        IZmZappInternalPtService zappService = ServiceLocator.getInstance().getService(IZmZappInternalPtService.class);
        if (StringUtil.isEmptyOrNull(code) || zappService == null) {
            return;
        }
        zappService.notifyOnHybridScanQrCode(code);
    }

    /**
     * Opens the QR code scanner for the page's result (requestCode), after asking for the camera when it is not
     * granted (the page asks again with permissionRequestCode's answer). The scanner is the device's scanner app.
     */
    @Override
    public void sinkShowQRCode(@NonNull Fragment fragment, int requestCode, boolean showAlbum,
                               int permissionRequestCode) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
            return;
        }
        if (!ActivityLauncher.startActivityForResult(fragment, new Intent(ACTION_SCAN), requestCode)) {
            Logger2.w(TAG, "sinkShowQRCode, no QR code scanner on the device");
        }
    }

    /** Shows or hides the status bar of the screen in front. */
    @Override
    public void sinkRenderStatusBar(boolean visible) {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return;
        }
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        if (visible) {
            controller.show(WindowInsetsCompat.Type.statusBars());
        } else {
            controller.hide(WindowInsetsCompat.Type.statusBars());
        }
    }

    @Override
    public boolean isUserLogin() {
        return ZmPTApp.getInstance().getLoginApp().isWebSignedOn();
    }

    /** Opens the client's sign-in page. */
    @Override
    public void sinkJumpToClientSignInPage(@Nullable ZmLoginCustomiedModel.SignInPageParams params) {
        ZMActivity activity = ZMActivity.getFrontActivity();
        WelcomeActivity.show(activity != null ? activity : VideoBoxApplication.getNonNullAppContext(), true, true);
    }

    /** The Zoom Events guest sign-in page's address, as the core keeps it. */
    @Nullable
    @Override
    public String sinkZEGetZEGuestLoginUrl(boolean showTitleBar) {
        return ZmPTApp.getInstance().getLoginApp().getZEGuestLoginUrl(showTitleBar);
    }

    /** The Zoom Events guest access token (of a verified one-time code), as the core keeps it. */
    @Nullable
    @Override
    public String sinkZEGetOtpGuestAccessToken() {
        return ZmPTApp.getInstance().getLoginApp().getOtpGuestAccessToken();
    }

    /** The client id of this install: made once, then kept in the preferences. */
    @Nullable
    @Override
    public String getCid() {
        String cid = PreferenceUtil.readStringValue(PREF_CLIENT_ID, null);
        if (StringUtil.isEmptyOrNull(cid)) {
            cid = UUID.randomUUID().toString();
            PreferenceUtil.saveStringValue(PREF_CLIENT_ID, cid);
        }
        return cid;
    }

    /** The device's id (Android's id of the device for this app). */
    @Nullable
    @Override
    public String getDid() {
        return Settings.Secure.getString(VideoBoxApplication.getNonNullAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /** Closes the screens over the home screen; true when the home screen is there to show a page. */
    @Override
    public boolean sinkOndismissOtherPage() {
        boolean above = false;
        boolean dismissed = false;
        for (int i = 0; i < ZMActivity.getInProcessActivityCountInStack(); i++) {
            ZMActivity activity = ZMActivity.getInProcessActivityInStackAt(i);
            if (activity instanceof IMActivity && !activity.isFinishing()) {
                above = true;
            } else if (above && activity != null && !activity.isFinishing()) {
                activity.finish();
                dismissed = true;
            }
        }
        Logger2.info(TAG, "sinkOndismissOtherPage, home=%b, dismissed=%b", above, dismissed);
        return above;
    }

    /** A Zoom Events notification: it shows on the device and opens its join link. */
    @Override
    public void inAppZEPushNotification(@Nullable String title, @Nullable String subTitle, @Nullable String content,
                                        @Nullable String joinLink) {
        Context context = VideoBoxApplication.getNonNullAppContext();
        List<String> lines = new ArrayList<>();
        for (String line : new String[]{subTitle, content}) {
            if (!StringUtil.isEmptyOrNull(line)) {
                lines.add(line);
            }
        }
        Intent intent = StringUtil.isEmptyOrNull(joinLink) ? new Intent(context, IMActivity.class)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(joinLink));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ZmNotificationHelper.show(context, CHANNEL_ZE, null, NOTIFICATION_ID_ZE,
                new ZmNotificationHelper.ZmNotificationParams(title, TextUtils.join("\n", lines)), intent, 0, false);
    }

    /** Opens the file with the app that views its kind of file. */
    @Override
    public void execPreviewFile(@NonNull String filePath) {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (!FileNavigator.open(activity != null ? activity : VideoBoxApplication.getNonNullAppContext(), filePath)) {
            Logger2.w(TAG, "execPreviewFile, can't open %s", filePath);
        }
    }

    @Override
    public void printFunctionCallStack(@Nullable String function) {
        Logger2.info(TAG, "%s called from:\n%s", function, Log.getStackTraceString(new Throwable()));
    }

    @Override
    public void sinkIMLocalStatusChanged(int status) {
        setIMLocalStatus(status);
    }

    /** Tells the messenger's core the user's local sign-in status (1 signing in, 0 signed out). */
    @Override
    public void setIMLocalStatus(int status) {
        IMHelper imHelper = ZmPTApp.getInstance().getCommonApp().getIMHelper();
        if (imHelper != null) {
            imHelper.setIMLocalStatus(status);
        }
    }

    /** No meeting call waits in the app for a signed-in user: nothing to show. */
    @Override
    public void checkNotifyMeetingCall(@NonNull Activity activity) {
        Logger2.info(TAG, "checkNotifyMeetingCall, %s", activity.getClass().getSimpleName());
    }

    /** No page of the app waits for the check of a company (vanity) link. */
    @Override
    public void sinkCheckVanityUrl(boolean success, int result) {
        Logger2.info(TAG, "sinkCheckVanityUrl, success=%b, result=%d", success, result);
    }

    /** The meetings widgets show the user's meetings only while signed in. */
    @Override
    public void setSignedInForMeetingsWidgetHelper(boolean signedIn) {
        if (!signedIn) {
            WidgetDataUpdater.updateWidgetData(null);
        }
        WidgetDataUpdater.refreshWidgets();
    }
}
