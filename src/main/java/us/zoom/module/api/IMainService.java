package us.zoom.module.api;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.business.buddy.IBuddyExtendInfo;
import us.zoom.module.data.model.ZmLoginCustomiedModel;
import us.zoom.proguard.ChatListItem;
import us.zoom.proguard.IZmBaseService;
import us.zoom.proguard.NavigationRequest;

/**
 * The service of the main (home) module, for the modules that can't reach the home screens themselves: Zoom Events,
 * Zoom Apps, workspaces, chat search and sign-in ask it to navigate, show a page, or answer about the signed-in user.
 * The "sink" calls hand a job over to the main module.
 */
public interface IMainService extends IZmBaseService {

    /** The phone number that the buddy's extended info holds. */
    @Nullable
    String getPhoneNumberFromBuddyExtendInfo(@Nullable IBuddyExtendInfo buddyExtendInfo);

    boolean isWorkspaceV1Enabled();

    /** Fills a chat search result that comes from a phone (PBX) message with the PBX session's data. */
    void initPbxMessageItem(@NonNull ChatListItem item);

    /** Whether the page of the given key ("Apps", "Evetns", ...) was opened from the settings. */
    boolean queryIsLaunchFromSettingsByKey(@NonNull String key);

    void sinkNavigateFragmentPage(@NonNull NavigationRequest request);

    void sinkHandleZoomEventQRCodeResult(@NonNull Fragment fragment, @NonNull Intent data);

    void sinkShowQRCode(@NonNull Fragment fragment, int requestCode, boolean showAlbum, int permissionRequestCode);

    void sinkRenderStatusBar(boolean visible);

    boolean isUserLogin();

    void sinkJumpToClientSignInPage(@Nullable ZmLoginCustomiedModel.SignInPageParams params);

    @Nullable
    String sinkZEGetZEGuestLoginUrl(boolean showTitleBar);

    @Nullable
    String sinkZEGetOtpGuestAccessToken();

    /** The client id that the app sends to the web services (the ZM-CID header). */
    @Nullable
    String getCid();

    /** The device id that the app sends to the web services (the ZM-DID header). */
    @Nullable
    String getDid();

    /** Dismisses the pages shown over the home screen; true when the home screen is there to show a page. */
    boolean sinkOndismissOtherPage();

    void inAppZEPushNotification(@Nullable String title, @Nullable String subTitle, @Nullable String content,
                                 @Nullable String joinLink);

    void execPreviewFile(@NonNull String filePath);

    void printFunctionCallStack(@Nullable String function);

    void sinkIMLocalStatusChanged(int status);

    void setIMLocalStatus(int status);

    void checkNotifyMeetingCall(@NonNull Activity activity);

    void sinkCheckVanityUrl(boolean success, int result);

    void setSignedInForMeetingsWidgetHelper(boolean signedIn);
}
