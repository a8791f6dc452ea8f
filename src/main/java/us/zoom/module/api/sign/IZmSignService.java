/*
 * The sign-in module implements this contract for the rest of the app. Callers get the module
 * name, create the module for a mainboard and pass it module messages. The other calls ask
 * yes-or-no policy questions or read profile strings. The meeting sign-in flag is shared state
 * that is read through isMeetingSignIn and written through setMeetingSignedIn. The CN login proxy
 * has separate init, register and uninit calls, and only init takes an Activity.
 */
package us.zoom.module.api.sign;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.proguard.DocsModule;
import us.zoom.proguard.IPTUserProfile;
import us.zoom.proguard.IZmBaseService;
import us.zoom.proguard.ZmLoginCallback;
import us.zoom.proguard.ZmModuleMessage;

/**
 * The service of the sign-in module: the login app of the signed-in user, and the sign-in policies (MDM, Intune,
 * SSO, which login kinds are offered) and profile facts that other modules ask about.
 */
public interface IZmSignService extends IZmBaseService {

    String getModuleName();

    /** Creates the sign-in module for the mainboard of this process (once). */
    DocsModule createModule(ZmMainboardType type);

    <T> void onMessageReceived(ZmModuleMessage<T> message);

    /**
     * Read side of the flag that setMeetingSignedIn writes.
     */
    boolean isMeetingSignIn();

    void setMeetingSignedIn(boolean isMeetingSignIn);

    @Nullable
    ZmLoginCallback getLoginApp();

    boolean isLoginActivity(String activityName);

    boolean checkGoogleCalendar();

    boolean checkGoogleMicrosoftCalendar();

    boolean checkMicrosoftCalendar();

    boolean shouldAutoShowSsoLogin();

    boolean isForceMicrosoftLogin();

    boolean hideLogoutButton();

    boolean isEnableEmbedBrowserForSSO();

    boolean isDisableAutoLaunchSSO();

    boolean isIntuneFetchingToken();

    boolean isForceSsoLogin();

    boolean isIMSignedOn();

    void showLoginExpiredNotification(int loginType);

    boolean isDisablePersonalLinkNameChange();

    String getUserEmail();

    boolean isMultipleAccountsSwitchDisabled();

    String getWorkspaceMobilePortalAppid();

    int getPTLoginType();

    String getMyName();

    boolean canAccessGoogleCalendar();

    boolean canAccessOutlookExchange();

    String getBrandingDomain();

    void clearGDPRConfirmFlag();

    void clearLoginDisclaimerConfirmFlag();

    boolean isShowConfirmDialogWhenWebJoin();

    IPTUserProfile getPTUserProfile();

    int loginRingCentralWithLocalToken();

    /**
     * Returns a form of info with its sensitive parts masked; the masking rule belongs to the
     * implementation.
     */
    String getMaskSensitiveInfo(String info);

    void doServiceActionInFrontForSignIn();

    void unInitCNLoginProxy();

    /**
     * Unlike unInitCNLoginProxy and registerCNLoginProxyApp, this call needs an Activity, so a
     * screen must be at hand when it is made.
     */
    void initCNLoginProxy(Activity activity);

    void registerCNLoginProxyApp();

    /**
     * This check and the isSupport and isEnforce checks after it take a Context, unlike the plain
     * policy getters above.
     */
    boolean isEnforceAppSignInToJoin(Context ctx);

    boolean isSupportSsoLogin(Context ctx);

    boolean isSupportAppleLogin(Context ctx);

    boolean isSupportGoogleLogin(Context ctx);

    boolean isSupportFaceBookLogin(Context ctx);

    boolean isSupportEmailLogin(Context ctx);

    boolean isSupportSignup(Context ctx);

    boolean isEnforceAppSignInToJoinWebinar(Context ctx);

    boolean isShowNickName();

    boolean isForceSSOUrl();

    String getActivationCodeToForceLogin();
}
