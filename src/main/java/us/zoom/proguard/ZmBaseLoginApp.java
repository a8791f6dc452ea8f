/*
 * Gives every login app one on/off switch and leaves the rest as an abstract contract for a
 * subclass to fill in. initialize and unInitialize flip a single flag and log only on a real
 * transition, under the tag from getTag. No other member of the base reads the flag, so the
 * subclass and its callers decide whether an operation may run while the app is off.
 */
package us.zoom.proguard;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.ZmIntuneTokenVerificationResult;
import com.belrozo.videobox.login.model.ReadableLoginError;
import com.belrozo.videobox.ptapp.FBAuthHelper;
import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.module.api.sign.model.UserAccount;

/**
 * The base of the login app of the PT core: whether it is initialized, and the sign-in operations that each login
 * app offers (login with the kinds of account, sign-up, verification, account switch, logout, and the account's
 * facts). The subclass does the work through the core.
 */
public abstract class ZmBaseLoginApp {

    /**
     * False after construction and changed only by initialize and unInitialize; it is a plain
     * field, so the base adds no locking around the switch.
     */
    private boolean mInitialized;

    /** Whether the login app may call the core (between initialize() and unInitialize()). */
    public boolean isInitialized() {
        return mInitialized;
    }

    public void initialize() {
        // Repeated calls while the app is on return here without logging, so the sequence
        // initialize, initialize, unInitialize writes exactly two lines, initialize and
        // unInitialize.
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        Logger2.info(getTag(), "initialize");
    }

    public void unInitialize() {
        // Mirror guard: calling this before any initialize, or twice in a row, returns at once and
        // logs nothing.
        if (!mInitialized) {
            return;
        }
        mInitialized = false;
        Logger2.info(getTag(), "unInitialize");
    }

    /**
     * Supplies the tag for the switch's log lines; it is called once per real transition and never
     * when a guard returns early.
     */
    protected abstract String getTag();

    /**
     * resetState and resetAll are separate abstract hooks; the base defines no relation between
     * them, so neither can be assumed to include the other.
     */
    public abstract void resetState();

    public abstract String getGoogleRefreshTokenUrl();

    public abstract String getGoogleRefreshToken();

    public abstract void skipSignToJoinOption();

    public abstract void refreshRecaptcha();

    public abstract boolean isChangeNameEnabled();

    public abstract void resetAll();

    public abstract void resetSSOAppIdAndTitle();

    public abstract List<Object> getZoomWorkspaceList();

    public abstract boolean isZoomEventActive();

    public abstract void stopOtpNotifyCheck();

    public abstract boolean isChangePictureEnabled();

    public abstract boolean isPremiumFeatureEnabled();

    public abstract boolean isPaidUser();

    public abstract boolean kickMeOutOfAllDevices();

    public abstract String getLoginAuthOpenId();

    public abstract void userAgreeLoginDisclaimer();

    public abstract boolean needRealNameAuth();

    public abstract void queryUserLicenseRequest();

    public abstract void reconnect();

    /**
     * May be null; callers must check before reading the workspace.
     */
    @Nullable
    public abstract PTAppProtos.ZoomWorkSpace getActiveZoomWorkspace();

    /**
     * NonNull here, and on the other NonNull methods below, is a promise the implementation must
     * keep: callers may use the result without a null check.
     */
    @NonNull
    public abstract LoginState getLoginState();

    public abstract boolean isNotSupported();

    public abstract boolean isSpecialLoginType(int loginType);

    public abstract boolean isOtherLoginType(int loginType);

    /**
     * This overload and the one below that takes fromStartupActivity are both abstract; the base
     * does not forward one to the other, so each implementation must keep them consistent.
     */
    public abstract int loginFacebookWithLocalToken();

    public abstract int loginFacebookWithLocalToken(boolean fromStartupActivity);

    @Nullable
    public abstract FBAuthHelper getFBAuthHelper();

    public abstract String getActiveAccountUID();

    @Nullable
    public abstract PTAppProtos.InAppBilling getInAppBilling();

    public abstract void updateUserProfile();

    @NonNull
    public abstract ZmIntuneTokenVerificationResult getIntuneTokenVerificationResult();

    /**
     * As with the login overloads, autoSignin() and autoSignin(skipWhenSwitching) are implemented
     * separately.
     */
    public abstract boolean autoSignin();

    public abstract boolean autoSignin(boolean skipWhenSwitching);

    @Nullable
    public abstract ReadableLoginError getLoginReadableError();

    public abstract void resetForReconnecting();

    @Nullable
    public abstract PTAppProtos.ZoomAccount getSavedZoomAccount();

    public abstract boolean signOutAllAccount();

    public abstract String getDefaultUserAgent();

    public abstract void setSignInFlag(boolean isSignedOn);

    @NonNull
    public abstract String getFmtRestrictedLoginDomain();

    public abstract void setIsSwitchingAccount(boolean is);

    @Nullable
    public abstract String getActivationCode();

    public abstract boolean isSignedOnFlag();

    public abstract String getDomain2();

    /**
     * All three arguments are NonNull, so callers must pass strings even when a value is empty.
     */
    public abstract boolean sendActivationEmail(@NonNull String account, @NonNull String params, @NonNull String plan);

    public abstract boolean isFirstLogin();

    public abstract boolean confirmGDPR(boolean bConfirm);

    public abstract boolean isKeepMeLoggedIn();

    public abstract int loginWithSSOToken(String zoomToken, String siteCode);

    @Nullable
    public abstract List<UserAccount> getAllUserAccounts();

    /**
     * There are two logout variants; the second adds remainSignedIn, and the base does not define
     * one in terms of the other.
     */
    public abstract boolean logout(int logoutOption);

    public abstract boolean nosClearDeviceToken();

    public abstract String getZMCID();

    public abstract boolean beforeLogout();

    public abstract boolean isAuthenticating();

    public abstract boolean isSupportEmailLogin(Context context);

    public abstract String getSSOLoginIssuer();

    public abstract String getRecentZoomJid();

    /**
     * The base fixes only the String[] type; the implementation decides how many entries come back
     * and what each index holds.
     */
    public abstract String[] matchSSOURLWithHost(String url);

    public abstract String getSSOAppId();

    public abstract void loginMicrosoftWithToken(String token);

    public abstract boolean userUploadMyPicture(String fileName);

    public abstract boolean isReportWithMemlogEnabled();

    @Nullable
    public abstract SsoCloudInfo getSSOCloudInfo();

    public abstract boolean isImportPhotosFromDeviceEnable();

    public abstract boolean notifyUserCancelLogin();

    public abstract void userDisagreeLoginDisclaimer();

    public abstract boolean isCorpUser();

    public abstract int loginGoogleWithLocalToken();

    public abstract void switchZoomWorkspace(String domain);

    public abstract String getSSOAppTitle();

    public abstract void setWebSignedOn(boolean is);

    /**
     * addVanityUrl, checkVanityUrl and removeVanityUrl take NonNull URLs, while modifyVanityUrl
     * below accepts a plain String and promises a NonNull result.
     */
    public abstract void addVanityUrl(@NonNull String url);

    public abstract int loginSSOWithLocalToken();

    public abstract boolean isGovUser(String domain);

    public abstract void getInAppSubscriptions();

    public abstract boolean hasCommonAreaToken();

    public abstract String getUserName();

    public abstract boolean checkAgeGating(@NonNull String birthday);

    public abstract void checkVanityUrl(@NonNull String url);

    public abstract void handleLoginResult(int result, boolean isByToken);

    public abstract void removeVanityUrl(@NonNull String url);

    public abstract boolean requestResendOtpNotification(String checkId);

    public abstract int retryLoginGoogle();

    public abstract int loginZoomWithLocalTokenForType(int type);

    public abstract boolean requestKickOutDevice(String checkId);

    /**
     * The Pair itself may be null, and the base says nothing about its two elements, so treat each
     * as possibly null.
     */
    @Nullable
    public abstract Pair<String, String> getWorkspacePrefixPostfix();

    @NonNull
    public abstract String modifyCountryCode(String cc);

    public abstract String changeUserPassword(String oldPSW, String newPSW);

    public abstract boolean verifyViaOtp(String otp);

    public abstract boolean isGovUserAccount();

    public abstract boolean forgotPassword(String email);

    public abstract void setIDPSSOProcessDone();

    /**
     * Returns an int code rather than a boolean, like several other login calls; the
     * implementation defines what each value means.
     */
    public abstract int loginZoom(String account, byte[] pwdBuff, boolean bRemeberMe, boolean isImmediately);

    public abstract boolean logout(int logoutOption, boolean remainSignedIn);

    public abstract int sendSMSCodeForLogin(String number, String pwdSeq);

    public abstract boolean isZoomPubCloud(String url);

    public abstract void saveRecentJid(String recentJid);

    /**
     * Six positional parameters, five of them Strings: the compiler cannot catch swapped
     * arguments, so callers and the implementation must agree on this exact order.
     */
    public abstract int loginApple(int deviceType, String idTokenStr, String declineMark, String emailString, String country, String authorizationCodeStr);

    public abstract int loginWithLocalOAuthToken(int deviceType, String checkId, String oauthToken);

    public abstract String getRecentJid();

    public abstract void saveRecentZoomJid(String recentJid);

    public abstract int switchAccount(int loginType, String userName, String password);

    public abstract boolean enableWorkspaceSwitch(boolean enable);

    /**
     * The AcceptingTos variant takes the same token and expiry plus isAcceptingTOS; both are
     * abstract, so neither calls the other by default.
     */
    public abstract void loginWithFacebook(String accessToken, long tokenExpiresInSeconds);

    public abstract void loginWithFacebookAcceptingTos(String accessToken, long tokenExpiresInSeconds, boolean isAcceptingTOS);

    public abstract void loginFacebookWithToken(String encryptToken, String codeVerifier, long tokenExpiresInSeconds);

    public abstract int loginGoogleWithEncryptCode(String encryptCode, String codeVerifier);

    public abstract boolean signup(String guestUserName, String openID, String loginType, String lang, String country);

    public abstract boolean sendSignUpEmail(String email, boolean bPersonalEmail);

    public abstract boolean verifySignUpCode(String verifyCode, String checkId, String lang);

    public abstract boolean setPasswordShort(boolean bForceLogin, String password, String lang, String displayName);

    public abstract int loginWithPhonePasswd(String account, String pwd, byte[] img, boolean bRemberme);

    public abstract int requestOAuthTokenWithCode(int oAuthType, String oAuthToken, String authCode);

    /**
     * Four String parameters sit in fixed positions, with the byte array between firstName and
     * lastName, so the compiler cannot catch swapped names.
     */
    public abstract boolean submitSignUpInfo(String guestUserName, String password, String firstName, byte[] verCodeBuff, String lastName, boolean isActivation);

    public abstract boolean loginWithActivationCode(String activationCode, String serialNumber);

    /**
     * email may be null, so implementations must handle a call made without one.
     */
    public abstract String querySSOVanityURL(@Nullable String email);

    /**
     * Unlike setPasswordShort, this also takes verifyCode and checkId; the first four parameters
     * keep the same order in both.
     */
    public abstract boolean setPassword(final boolean bForceLogin, final String password, final String lang, final String displayName, final String verifyCode, final String checkId);

    public abstract int requestMFACode(String checkId, int type);

    public abstract boolean userUpdateMyName(String lastName, String firstName, String link);

    public abstract int loginWithPhoneSms(String checkId, String smsCode, byte[] img, boolean bRemberme);

    public abstract int loginZoomWithToken(@NonNull String zoomToken, int loginType);

    public abstract int loginWithOAuthToken(int oAuthType, String oAuthToken, String checkId, byte[] img);

    public abstract int confirmAgeGating(boolean isPersonal, int type, String birthday);

    public abstract int verifyIntuneToken(String encryptedToken, String account);

    public abstract int confirmMultiFactorAuth(String code, String checkId, int method);

    /**
     * code may be null, so the implementation must handle that case alongside isBack.
     */
    public abstract void confirmRecaptchaChallenge(@Nullable String code, boolean isBack);

    @NonNull
    public abstract String modifyVanityUrl(String srcVanityUrl);

    public abstract boolean otpNotificationConfirm(boolean accept, String deviceId, String lang, String checkId);

    public abstract boolean removeUserAccount(int loginType, String userName, String savingPWD);

    /**
     * Eight positional arguments, six Strings and two maps with no nullability annotation: the
     * base promises nothing about null maps, and the compiler cannot catch swapped strings.
     */
    public abstract boolean confirmSwitchAccount(String checkId, String savingPWD, String mfaCode, String id, String smsCode, String openId, Map<String, String> supportedDeviceTrustIdMap, Map<String, String> supportedPhoneNumberTrustIdMap);

    /**
     * Three boolean flags in a row: keep their order, since any permutation still compiles.
     */
    public abstract String getSSOSamlUrlParams(boolean isSwitchAccount, boolean needSetAccountId, boolean isOAuth);
}
