/*
 * Connects the app's sign-in layer to native login code. Nearly every public method checks
 * isInitialized() first. When it is false, the method returns a fixed fallback (null, false, 1, an
 * empty string, or no action); otherwise it forwards to a private native ...Impl method. Byte
 * arrays from native code are parsed into PTAppProtos messages, and a failed parse becomes null.
 * autoSignin chooses a local-token login path from getPTLoginType() and passes each result code to
 * handleLoginResult, counting 0 as success. Login, logout and setWebSignedOn also notify services
 * found through ServiceLocator, while a few values live on this object and others sit in
 * PreferenceUtil.
 */
package com.belrozo.videobox.signin;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.billing.SubscriptionStatusHelper;
import com.belrozo.videobox.common.ZmIntuneTokenVerificationResult;
import com.belrozo.videobox.login.model.ReadableLoginError;
import com.belrozo.videobox.ptapp.FBAuthHelper;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.intunelib.ZmIntuneLoginManager;
import us.zoom.libtools.ZmBaseApplication;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.module.api.zapp.IZmZappService;
import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.FeatureFlags;
import us.zoom.proguard.LabelFormatter2;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.LocalTokenReader;
import us.zoom.proguard.LoginResultHandler;
import us.zoom.proguard.LoginState;
import us.zoom.proguard.LoginTypeUtil;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.ModuleManager;
import us.zoom.proguard.NetworkUtil;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.SsoCloudInfo;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.Utf8Encoder;
import us.zoom.proguard.BuildFlags;
import us.zoom.proguard.ZmBaseLoginApp;
import us.zoom.proguard.ZmLoginCallback;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Adds ZmLoginCallback on top of ZmBaseLoginApp. isInitialized(), which is not defined here, gates
 * every native call that has a check. Call initialize() before anything else, because until then
 * most getters return their fallback and most actions do nothing.
 */
public class ZmLoginApp extends ZmBaseLoginApp implements ZmLoginCallback {
    private static final String TAG = "ZmLoginApp";
    /**
     * logout sets this when logoutOption is 1 and remainSignedIn is true, and clears it on any
     * other logout. setIsSwitchingAccount can also set or clear it. While it is set,
     * autoSignin(true) returns false without trying to sign in.
     */
    private boolean isSwitchingAccount = false;
    /**
     * Holds the activation code exactly as typed, dashes included, from the last
     * loginWithActivationCode call. getActivationCode returns it, and unInitialize resets it to
     * null.
     */
    private String activationCode;

    /**
     * A local flag written by setSignInFlag and read by isSignedOnFlag; initialize and logout both
     * set it to false. It is separate from the web sign-on state kept in ModuleManager, so the two
     * can disagree.
     */
    private boolean signedOnFlag = false;

    /**
     * One LoginState lives as long as this object. getLoginState hands out this same instance, and
     * resetState and resetAll call reset() and clear() on it instead of replacing it, so a
     * reference a caller holds keeps pointing at the live state.
     */
    private LoginState loginState = new LoginState();

    /**
     * Asks IMainService, when one is registered, to log the current call stack under the given
     * label. autoSignin and setIsSwitchingAccount use it to trace who triggers them. Without the
     * service, nothing happens.
     */
    private void printCallStack(String fun) {
        IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
        if (mainService != null) {
            mainService.printFunctionCallStack(fun);
        }
    }

    /**
     * Passes a serial number to native code only when initialized and non-empty, so an empty value
     * is dropped here rather than sent. The value is logged in full at info level.
     * loginZoomCommonArea and loginWithActivationCode call this.
     */
    private void setSerialNumber(String snCode) {
        if (!isInitialized()) {
            return;
        }
        if (StringUtil.isEmpty(snCode)) {
            return;
        }

        Logger2.info(getTag(), "setSerialNumber, snCode = %s", snCode);
        setSerialNumberImpl(snCode);
    }

    @Override
    public void resetState() {
        loginState.reset();
    }

    @Override
    public String getGoogleRefreshTokenUrl() {
        // Like most getters in this class, this returns null before initialization instead of
        // reaching native code. Each call is logged.
        if (!isInitialized()) {
            return null;
        }

        Logger2.info(getTag(), "getGoogleRefreshTokenUrl");
        return getGoogleRefreshTokenUrlImpl();
    }

    @Override
    public String getGoogleRefreshToken() {
        if (!isInitialized()) {
            return null;
        }

        Logger2.info(getTag(), "getGoogleRefreshToken");
        return getGoogleRefreshTokenImpl();
    }

    @Override
    public void skipSignToJoinOption() {
        if (!isInitialized()) {
            return;
        }
        onUserSkipSignToJoinOptionImpl();
    }

    @Override
    public void refreshRecaptcha() {
        if (!isInitialized()) {
            return;
        }
        refreshRecaptchaImpl();
    }

    @Override
    public boolean isChangeNameEnabled() {
        if (!isInitialized()) {
            return false;
        }
        return isChangeNameEnabledImpl();
    }

    @Override
    public void resetAll() {
        // Calls clear() on the shared LoginState, while resetState calls reset() on it. Both keep
        // the instance that getLoginState returns.
        loginState.clear();
    }

    @Override
    public void resetSSOAppIdAndTitle() {
        if (!isInitialized()) {
            return;
        }
        resetSSOAppIdAndTitleImpl();
    }

    @Override
    public List<Object> getZoomWorkspaceList() {
        if (!isInitialized()) {
            return null;
        }

        // Parses the native buffer as a ZoomWorkSpaceList and copies its entries, in order, into
        // an untyped list. Before initialization the result is null. A valid but empty list gives
        // an empty ArrayList, not null.
        byte[] buf = getZoomWorkspaceListImpl();
        try {
            PTAppProtos.ZoomWorkSpaceList list = PTAppProtos.ZoomWorkSpaceList.parseFrom(buf);
            ArrayList<Object> result = new ArrayList<>();
            for (int i = 0; i < list.getListCount(); ++i) {
                result.add(list.getList(i));
                // Each entry is logged at debug level together with its domain, postfix and login
                // type.
                Logger2.debug(getTag(), "ZoomWorkSpace: " + list.getList(i) + " domain=" + list.getList(i).getDomain()
                        + " postfix=" + list.getList(i).getPostfix() + " loginType=" + list.getList(i).getLoginType());
            }
            return result;
        } catch (Exception e) {
            // Any exception, not only a protobuf parse error, makes the whole result null, so
            // callers never see a partly filled list.
            return null;
        }
    }

    @Override
    public boolean isZoomEventActive() {
        if (!isInitialized()) {
            return false;
        }

        return isZoomEventActiveImpl();
    }

    /** The address of the Zoom Events guest sign-in page (with or without its title bar), as the core keeps it. */
    public String getZEGuestLoginUrl(boolean showTitleBar) {
        // Returns null before initialization; otherwise the native value is returned unchanged.
        if (!isInitialized()) {
            return null;
        }

        return getZEGuestLoginUrlImpl(showTitleBar);
    }

    /** The access token that the Zoom Events server gave this device for a guest's verified one-time code. */
    public String getOtpGuestAccessToken() {
        if (!isInitialized()) {
            return null;
        }

        return getOtpGuestAccessTokenImpl();
    }

    @Override
    public void stopOtpNotifyCheck() {
        if (!isInitialized()) {
            return;
        }

        stopOtpNotifyCheckImpl();
    }

    @Override
    public boolean isChangePictureEnabled() {
        if (!isInitialized()) {
            return false;
        }

        return isChangePictureEnabledImpl();
    }

    @Override
    public boolean isPremiumFeatureEnabled() {
        if (!isInitialized()) {
            return false;
        }

        return isPremiumFeatureEnabledImpl();
    }

    @Override
    public boolean isPaidUser() {
        if (!isInitialized()) {
            return false;
        }

        return isPaidUserImpl();
    }

    @Override
    @Nullable
    public UserAccount getActiveUserAccount() {
        // Unlike most getters here, this calls native code without an isInitialized() check.
        return getActiveUserAccountImpl();
    }

    @Override
    public boolean kickMeOutOfAllDevices() {
        if (!isInitialized()) {
            return false;
        }

        return kickMeOutOfAllDevicesImpl();
    }

    @Override
    public String getLoginAuthOpenId() {
        if (!isInitialized()) {
            return null;
        }

        return getLoginAuthOpenIdImpl();
    }

    @Override
    public void userAgreeLoginDisclaimer() {
        if (!isInitialized()) {
            return;
        }

        userAgreeLoginDisclaimerImpl();
    }

    @Override
    public boolean needRealNameAuth() {
        if (!isInitialized()) {
            return false;
        }

        return needRealNameAuthImpl();
    }

    @Override
    public void queryUserLicenseRequest() {
        if (!isInitialized()) {
            return;
        }

        queryUserLicenseRequestImpl();
    }

    @Override
    public void reconnect() {
        Logger2.info(getTag(), "reconnect");

        // The native reconnect state is reset first, so the reset still happens when the method
        // then gives up for lack of a data network.
        resetForReconnecting();

        if (!NetworkUtil.hasDataNetwork(ZmBaseApplication.getInstance())) {
            Logger2.info(getTag(), "reconnect, no data network, give up");
            return;
        }

        // Only login types 0 and 2 are retried here. Type 0 calls
        // loginFacebookWithLocalToken(true) and type 2 calls retryLoginGoogle. Any other type,
        // including the 102 that getPTLoginType returns before initialization, ends after the
        // reset with no login attempt.
        int loginType = getPTLoginType();

        IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);

        if (loginType == 0) {
            if (mainService != null) {
                // The IM local status is set to 1 before the attempt starts. If IMainService is
                // missing, the login still goes ahead without that update.
                mainService.sinkIMLocalStatusChanged(1);
            }
            loginFacebookWithLocalToken(true);
        } else if (loginType == 2) {
            if (mainService != null) {
                mainService.sinkIMLocalStatusChanged(1);
            }
            retryLoginGoogle();
        }
    }

    @Nullable
    @Override
    public PTAppProtos.ZoomWorkSpace getActiveZoomWorkspace() {
        if (!isInitialized()) {
            return null;
        }

        // Parses the active workspace from native bytes. Any exception gives null, which
        // getDomain2 and getWorkspacePrefixPostfix then pass on as null.
        byte[] buf = getActiveZoomWorkspaceImpl();
        try {
            return PTAppProtos.ZoomWorkSpace.parseFrom(buf);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    @Override
    public LoginState getLoginState() {
        return loginState;
    }

    @Override
    public boolean isNotSupported() {
        // Always false in this class.
        return false;
    }

    @Override
    public boolean isSpecialLoginType(int loginType) {
        // True only for 8, 10 and 12; every other value gives false.
        return loginType == 8 || loginType == 10 || loginType == 12;
    }

    @Override
    public boolean isOtherLoginType(int loginType) {
        // True only for 11.
        return loginType == 11;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public int loginFacebookWithLocalToken() {
        // Sets fromStartupActivity to false. autoSignin uses this overload, while reconnect calls
        // the other overload with true.
        return loginFacebookWithLocalToken(false);
    }

    @Override
    public int loginFacebookWithLocalToken(boolean fromStartupActivity) {
        if (!isInitialized()) {
            // Returns 1 before initialization, the same code the other login entry points return
            // in that case.
            return 1;
        }

        Logger2.info(getTag(), "loginFacebookWithLocalToken");
        // From this class the second native argument is always false.
        int result = loginFacebookWithLocalTokenImpl(fromStartupActivity, false);
        // Only result 0 sets the IM local status to 1. Nonzero results are returned with no side
        // effect here.
        if (result == 0) {
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (mainService != null) {
                mainService.setIMLocalStatus(1);
            }
        }
        return result;
    }

    @Nullable
    @Override
    public FBAuthHelper getFBAuthHelper() {
        if (!isInitialized()) {
            return null;
        }

        long authHelperHandle = getFBAuthHelperHandle();
        // A zero handle means no helper exists, so the result is null. Otherwise each call wraps
        // the handle in a new FBAuthHelper object.
        if (authHelperHandle != 0) {
            return new FBAuthHelper(authHelperHandle);
        }

        return null;
    }

    @Override
    public String getActiveAccountUID() {
        if (!isInitialized()) {
            return null;
        }

        return getActiveAccountUIDImpl();
    }

    @Nullable
    @Override
    public PTAppProtos.InAppBilling getInAppBilling() {
        if (!isInitialized()) {
            return null;
        }
        byte[] bytes = getInAppBillingImpl();
        // Null or zero-length bytes return null without attempting a parse.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        PTAppProtos.InAppBilling inAppBilling = null;
        try {
            // If parsing fails, the error is logged and null is returned, because inAppBilling is
            // still null.
            inAppBilling = PTAppProtos.InAppBilling.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(getTag(), e, "getActiveMeetingItem, parse MeetingInfoProto failed!");
        }
        return inAppBilling;
    }

    @Override
    public void updateUserProfile() {
        // The message is logged before the initialization check, so it appears even when nothing
        // is sent to native code.
        Logger2.error(TAG, "billing: updateUserProfile");
        if (!isInitialized()) {
            return;
        }

        updateBillingUserAccountStatusImpl();
    }

    @NonNull
    @Override
    public ZmIntuneTokenVerificationResult getIntuneTokenVerificationResult() {
        // Never returns null. When native code gives no result, new
        // ZmIntuneTokenVerificationResult(false, false, "") takes its place. There is no
        // isInitialized() check.
        ZmIntuneTokenVerificationResult result = getIntuneTokenVerificationResultImpl();
        return result != null ? result : new ZmIntuneTokenVerificationResult(false, false, "");
    }

    @Override
    public boolean autoSignin() {
        // Same as autoSignin(false), so it ignores isSwitchingAccount.
        return autoSignin(false);
    }

    @Override
    public boolean autoSignin(boolean skipWhenSwitching) {
        printCallStack("autoSignin");
        // The checks run in this order. No data network returns false. An account switch returns
        // false, but only when skipWhenSwitching is true. An authentication already in progress
        // returns true without starting a second one.
        boolean hasNetwork = NetworkUtil.hasDataNetwork(ZmBaseApplication.getInstance());
        boolean signingIn = false;
        if (!hasNetwork) {
            return false;
        }
        if (skipWhenSwitching && isSwitchingAccount) {
            return false;
        }
        if (isAuthenticating()) {
            return true;
        }
        Logger2.info(TAG,
                StringBuilderFactory.create("autoSignin, RingCentral, BuildTarget.isRingCentralLogin(ZMBuildConfig.BUILD_TARGET)==")
                        .append(BuildFlags.isRingCentralLogin(0)).append(" getPTLoginType()==").append(getPTLoginType()).toString());
        // A perf telemetry start event with login event 2 is recorded before any branch, so it is
        // recorded even when no login path below matches.
        ZoomPerfTelemetry.addPerfTelemetryStart(PTAppProtos.PerfMetricsEvents.newBuilder().setLoginEvent(2).build());
        // While this build flag is on, only login type 98 starts a sign-in, through
        // IZmSignService, and result 1 is used when that service is missing. Every other type
        // returns false without reaching the paths below.
        if (BuildFlags.isRingCentralLogin(0)) {
            if (getPTLoginType() == 98) {
                IZmSignService signService = ServiceLocator.getInstance().getService(IZmSignService.class);
                int result;
                if (signService != null) {
                    result = signService.loginRingCentralWithLocalToken();
                } else {
                    result = 1;
                }
                Logger2.info(TAG, "autoSignin, RingCentral, res=%d", result);
                // Every branch passes isByToken true, so LoginResultHandler.shouldHandle decides
                // whether the result is acted on.
                handleLoginResult(result, true);
                if (result == 0) {
                    signingIn = true;
                }
            }
            return signingIn;
        }
        // Each login type maps to one local-token path. Type 2 goes to loginGoogleWithLocalToken
        // and 0 to loginFacebookWithLocalToken. Type 24 and any type LoginTypeUtil.isZoomLoginType
        // accepts go to loginZoomWithLocalTokenForType. Type 101 goes to loginSSOWithLocalToken
        // and 28 to loginZoomCommonArea. Each returns true only for result 0.
        int loginType = getPTLoginType();
        if (loginType == 2) {
            int result = loginGoogleWithLocalToken();
            Logger2.info(TAG, "autoSignin, google, res=%d", result);
            handleLoginResult(result, true);
            return result == 0;
        }
        if (loginType == 0) {
            int result = loginFacebookWithLocalToken();
            Logger2.info(TAG, "autoSignin, facebook, res=%d", result);
            handleLoginResult(result, true);
            return result == 0;
        }
        // Type 24 is tested before LoginTypeUtil.isZoomLoginType, so it always gets its own log
        // label even if that helper would also accept it.
        if (loginType == 24) {
            int result = loginZoomWithLocalTokenForType(24);
            Logger2.info(TAG, "autoSignin, apple, res=%d", result);
            handleLoginResult(result, true);
            return result == 0;
        }
        if (LoginTypeUtil.isZoomLoginType(loginType)) {
            int result = loginZoomWithLocalTokenForType(loginType);
            Logger2.info(TAG, "autoSignin, zoom, res=%d", result);
            handleLoginResult(result, true);
            return result == 0;
        }
        if (loginType == 101) {
            int result = loginSSOWithLocalToken();
            Logger2.info(TAG, "autoSignin, sso, res=%d", result);
            handleLoginResult(result, true);
            return result == 0;
        }
        // Type 27 produces no result code. It returns true only when the feature flag is on and
        // the sign service reports isForceMicrosoftLogin. In that case the interactive login
        // starts on the front activity if there is one, and true is returned even when no activity
        // is in front.
        if (loginType == 27) {
            if (FeatureFlags.isEnabled("intune")) {
                IZmSignService signService = ServiceLocator.getInstance().getService(IZmSignService.class);
                if (signService != null && signService.isForceMicrosoftLogin()) {
                    ZMActivity frontActivity = ZMActivity.getFrontActivity();
                    if (frontActivity != null) {
                        ZmIntuneLoginManager.getInstance().doLogin(frontActivity, false);
                    }
                    return true;
                }
            }
            return false;
        }
        if (loginType == 28) {
            int result = loginZoomCommonArea();
            Logger2.info(TAG, "autoSignin, common area, res=%d", result);
            handleLoginResult(result, true);
            if (result == 0) {
                signingIn = true;
            }
        }
        // A type that matches no branch falls through here with signingIn still false.
        return signingIn;
    }

    @Nullable
    @Override
    public ReadableLoginError getLoginReadableError() {
        if (!isInitialized()) {
            return null;
        }

        return getLoginReadableErrorImpl();
    }

    @Override
    public void resetForReconnecting() {
        if (!isInitialized()) {
            return;
        }

        resetForReconnectingImpl();
    }

    @Override
    @Nullable
    public PTAppProtos.ZoomAccount getSavedZoomAccount() {
        if (!isInitialized()) {
            return null;
        }
        // A null buffer returns null without parsing.
        byte[] bytes = getSavedZoomAccountDataImpl();
        if (bytes == null) {
            return null;
        }
        PTAppProtos.ZoomAccount accoutProto = null;
        try {
            accoutProto = PTAppProtos.ZoomAccount.parseFrom(bytes);
            // A saved account counts only when both the user name and the token are non-empty. In
            // that failing case the debug line shows the user name but writes only *** or an empty
            // string for the token, never the token itself.
            if (StringUtil.isEmpty(accoutProto.getUserName())
                    || StringUtil.isEmpty(accoutProto.getToken())) {
                Logger2.debug(getTag(), "un:" + StringUtil.safeString(accoutProto.getUserName())
                        + ",tk:" + (StringUtil.isEmpty(accoutProto.getToken()) ? "" : "***"));
                return null;
            }
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is logged, and null is returned because accoutProto is still null.
            Logger2.error(getTag(), e, "getSavedZoomAccount, parse MeetingInfoProto failed!");
        }
        return accoutProto;
    }

    @Override
    public boolean signOutAllAccount() {
        if (!isInitialized()) {
            return false;
        }

        return signOutAllAccountImpl();
    }

    public ArrayList<PTAppProtos.ZoomWorkSpace> getZoomWorkspaces() {
        if (!isInitialized()) {
            return null;
        }

        // Parses the workspace list exactly as getZoomWorkspaceList does, but returns a typed
        // list. The result is null before initialization or on any exception.
        byte[] buf = getZoomWorkspaceListImpl();
        try {
            PTAppProtos.ZoomWorkSpaceList list = PTAppProtos.ZoomWorkSpaceList.parseFrom(buf);
            ArrayList<PTAppProtos.ZoomWorkSpace> result = new ArrayList<>();
            for (int i = 0; i < list.getListCount(); ++i) {
                result.add(list.getList(i));
                Logger2.debug(getTag(),"ZoomWorkSpace: " + list.getList(i) + " domain=" + list.getList(i).getDomain()
                        + " postfix=" + list.getList(i).getPostfix() + " loginType=" + list.getList(i).getLoginType());
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getDefaultUserAgent() {
        if (!isInitialized()) {
            return null;
        }
        Logger2.info(TAG, StringBuilderFactory.create("getDefaultUserAgent=").append(getDefaultUserAgentImpl()).toString());
        return getDefaultUserAgentImpl();
    }

    public int loginZoomCommonArea() {
        if (!isInitialized()) {
            return 1;
        }

        // Reads the serial number from local storage through LocalTokenReader, hands it to
        // setSerialNumber, then logs in with it. With no application context, sncode stays an
        // empty string and is still passed to the native login.
        Context context = ZmBaseApplication.getInstance();
        String sncode = "";
        if (context != null) {
            LocalTokenReader localTokenReader = new LocalTokenReader(context);
            sncode = localTokenReader.readSerialNumber();
            setSerialNumber(sncode);
        }
        return loginZoomWithLocalTokenForActivationCodeImpl(sncode);
    }

    @Override
    public void setSignInFlag(boolean isSignedOn) {
        this.signedOnFlag = isSignedOn;
    }

    @Override
    @NonNull
    public String getFmtRestrictedLoginDomain() {
        // Marked non-null, so the result before initialization is an empty string rather than
        // null.
        if (!isInitialized()) {
            return "";
        }

        return getFmtRestrictedLoginDomainImpl();
    }

    @Override
    public void setIsSwitchingAccount(boolean is) {
        // The call stack is logged, labelled with the new value, before the flag changes. The log
        // therefore shows which caller started or ended a switch.
        printCallStack(BooleanResultFormatter.format("autoSignin setIsSwitchingAccount =", is));
        isSwitchingAccount = is;
    }

    @Nullable
    @Override
    public String getActivationCode() {
        return activationCode;
    }

    @Override
    public boolean isSignedOnFlag() {
        return signedOnFlag;
    }

    @Override
    public String getDomain2() {
        // Returns null when there is no active workspace or its bytes fail to parse; otherwise
        // returns the workspace's domain field.
        PTAppProtos.ZoomWorkSpace ws = getActiveZoomWorkspace();
        if (ws == null) {
            return null;
        }

        return ws.getDomain();
    }

    @Override
    public boolean sendActivationEmail(@NonNull String account, @NonNull String params, @NonNull String plan) {
        if (!isInitialized()) {
            return false;
        }
        // All three arguments must be non-empty. If any one is empty, the method returns false
        // without calling native code.
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(params) || StringUtil.isEmpty(plan)) {
            return false;
        }
        return sendActivationEmailImpl(account, params, plan);
    }

    @Override
    public boolean isFirstLogin() {
        if (!isInitialized()) {
            return false;
        }
        List<UserAccount> allAccounts = getAllUserAccounts();
        // True only when no accounts are stored (a null or empty list) and the first_login
        // preference is still true; that preference counts as true when absent. For example, one
        // saved account gives false whatever the preference holds.
        return (allAccounts == null || allAccounts.size() == 0) && PreferenceUtil.readBooleanValue("first_login", true);
    }

    @Override
    public boolean confirmGDPR(boolean bConfirm) {
        if (!isInitialized()) {
            return false;
        }

        return confirmGDPRImpl(bConfirm);
    }

    @Override
    public boolean isKeepMeLoggedIn() {
        if (!isInitialized()) {
            return false;
        }

        return isKeepMeLoggedInImpl();
    }

    @Override
    public int loginWithSSOToken(String zoomToken, String siteCode) {
        if (!isInitialized()) {
            return 1;
        }
        // Both the token and the site code must be non-empty. Otherwise the result is 1, the same
        // as the uninitialized case.
        if (StringUtil.isEmpty(zoomToken) || StringUtil.isEmpty(siteCode)) {
            return 1;
        }

        return loginWithSSOTokenImpl(zoomToken, siteCode);
    }

    @Nullable
    @Override
    public List<UserAccount> getAllUserAccounts() {
        if (!isInitialized()) {
            return null;
        }

        return getAllUserAccountsImpl();
    }

    @Override
    public boolean logout(int logoutOption) {
        // Sets remainSignedIn to true, so logout(1) marks an account switch and any other option
        // clears the mark.
        return logout(logoutOption, true);
    }

    @Override
    public boolean nosClearDeviceToken() {
        if (!isInitialized()) {
            return false;
        }

        return nosClearDeviceTokenImpl();
    }

    @Override
    public int getPTLoginType() {
        if (!isInitialized()) {
            // 102 is the login type returned before initialization. For it, isCommonArea is false
            // and reconnect makes no login attempt.
            return 102;
        }

        return getPTLoginTypeImpl();
    }

    @Override
    public String getZMCID() {
        if (!isInitialized()) {
            return null;
        }

        return getZMCIDImpl();
    }

    @Override
    public boolean beforeLogout() {
        if (!isInitialized()) {
            return false;
        }

        boolean result = beforeLogoutImpl();
        Logger2.debug(TAG, BooleanResultFormatter.format("beforeLogout result = ", result));
        return result;
    }

    @Override
    public void initialize() {
        // Runs at most once; an already initialized object returns immediately.
        if (isInitialized()) {
            return;
        }

        // A missing main module is only reported, and super.initialize() still runs.
        if (ModuleManager.getInstance().getMainModule() == null) {
            ErrorReporter.report("ZmLoginApp initialize mainBaseBusinessModule is null");
        } else if (ModuleManager.getInstance().hasSignedOn()) {
            setWebSignedOn(true);
            setSignInFlag(false);
        }
        super.initialize();
    }

    @Override
    public boolean isAuthenticating() {
        if (!isInitialized()) {
            return false;
        }

        return isAuthenticatingImpl();
    }

    @Override
    public boolean isNoMeetingLicenseUser() {
        if (!isInitialized()) {
            return false;
        }

        return isNoMeetingLicenseUserImpl();
    }

    @Override
    public boolean isSupportEmailLogin(Context context) {
        IZmSignService signService = ServiceLocator.getInstance().getService(IZmSignService.class);
        // False when no IZmSignService is registered. There is no initialization check, so this
        // works before initialize().
        return signService != null && signService.isSupportEmailLogin(context);
    }

    @Override
    public boolean isWebSignedOn() {
        // Reads the web sign-on state from ModuleManager, not signedOnFlag. The two can differ;
        // for example, initialize can set web sign-on true and the flag false.
        boolean signedOn = ModuleManager.getInstance().getWebSignState().isWebSignedOn();
        Logger2.info(TAG, BooleanResultFormatter.format("mWebSignedOn = ", signedOn));
        return signedOn;
    }

    @Override
    public String getSSOLoginIssuer() {
        if (!isInitialized()) {
            return null;
        }

        return getSSOLoginIssuerImpl();
    }

    @Override
    public String getRecentZoomJid() {
        // Uses a different key from getRecentJid, so the two recent values are stored
        // independently; null when never saved.
        return PreferenceUtil.readStringValue("recent_zoom_jid", null);
    }

    @Override
    public String[] matchSSOURLWithHost(String url) {
        if (!isInitialized()) {
            return null;
        }

        if (StringUtil.isEmpty(url)) {
            return null;
        }

        return matchSSOURLWithHostImpl(url);
    }

    @Override
    public String getSSOAppId() {
        if (!isInitialized()) {
            return null;
        }

        return getSSOAppIdImpl();
    }

    @Override
    public boolean isCommonArea() {
        // True only for login type 28, the type autoSignin sends to loginZoomCommonArea.
        return getPTLoginType() == 28;
    }

    @Override
    public void loginMicrosoftWithToken(String token) {
        if (!isInitialized()) {
            return;
        }

        // An empty token makes this a silent no-op with no log line.
        if (StringUtil.isEmpty(token)) {
            return;
        }

        Logger2.info(getTag(), "loginMicrosoftWithToken");
        loginMicrosoftWithTokenImpl(token);
    }

    @Override
    public boolean userUploadMyPicture(String fileName) {
        if (!isInitialized()) {
            return false;
        }

        return userUploadMyPictureImpl(fileName);
    }

    @Override
    public boolean isReportWithMemlogEnabled() {
        if (!isInitialized()) {
            return false;
        }

        return isReportWithMemlogEnabledImpl();
    }

    @Override
    @Nullable
    public SsoCloudInfo getSSOCloudInfo() {
        if (!isInitialized()) {
            return null;
        }

        return getSSOCloudInfoImpl();
    }

    @Override
    public boolean isImportPhotosFromDeviceEnable() {
        if (!isInitialized()) {
            return false;
        }

        return isImportPhotosFromDeviceEnableImpl();
    }

    @Override
    public boolean notifyUserCancelLogin() {
        if (!isInitialized()) {
            return false;
        }

        return notifyUserCancelLoginImpl();
    }

    @Override
    public void userDisagreeLoginDisclaimer() {
        if (!isInitialized()) {
            return;
        }

        userDisagreeLoginDisclaimerImpl();
    }

    @Override
    public boolean isCorpUser() {
        if (!isInitialized()) {
            return false;
        }

        return isCorpUserImpl();
    }

    @Override
    public int loginGoogleWithLocalToken() {
        if (!isInitialized()) {
            return 1;
        }

        Logger2.info(getTag(), "loginGoogleWithLocalToken");
        // As with the other local-token logins, only result 0 sets the IM local status to 1.
        int result = loginGoogleWithLocalTokenImpl();
        if (result == 0) {
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (mainService != null) {
                mainService.setIMLocalStatus(1);
            }
        }

        return result;
    }

    @Override
    public void switchZoomWorkspace(String domain) {
        // Before initialization, or with an empty domain, this does nothing at all.
        if (!isInitialized() || StringUtil.isEmpty(domain)) {
            return;
        }
        Logger2.debug(TAG, MessageFormatter3.format("switchZoomWorkspace url = ", domain));
        switchZoomWorkspaceImpl(domain);
    }

    @Override
    public String getSSOAppTitle() {
        if (!isInitialized()) {
            return null;
        }

        return getSSOAppTitleImpl();
    }

    @Override
    public void setWebSignedOn(boolean is) {
        // The state is written before any notification, so isWebSignedOn already returns the new
        // value while the services below run.
        ModuleManager.getInstance().getWebSignState().setWebSignedOn(is);
        // after sign-in, let the main service check for a pending meeting call
        if (is) {
            IZmZappService zappService = ServiceLocator.getInstance().getService(IZmZappService.class);
            if (zappService != null) {
                zappService.onLoginSuccess();
            }
            ZMActivity activity = ZMActivity.getFrontActivity();
            // The meeting-call check runs only when the front activity exists and is active.
            // Setting false does just the state write, with no notifications.
            if (activity != null && activity.isActive()) {
                IMainService service = ServiceLocator.getInstance().getService(IMainService.class);
                if (service != null) {
                    service.checkNotifyMeetingCall(activity);
                }
            }
        }
    }

    @Override
    public void addVanityUrl(@NonNull String url) {
        if (!isInitialized()) {
            return;
        }
        if (StringUtil.isEmpty(url)) {
            return;
        }
        addVanityUrlImpl(url);
    }

    @Override
    public int loginSSOWithLocalToken() {
        if (!isInitialized()) {
            return 1;
        }
        return loginSSOWithLocalTokenImpl();
    }

    @Override
    public boolean isGovUser(String domain) {
        if (!isInitialized()) {
            Logger2.debug(TAG, "isGovUser = false not Initialized ");
            return false;
        }
        // Unlike isGovUserAccount, this asks about a given domain. The domain is not checked for
        // emptiness, and the result is logged at debug level.
        boolean result = isGovAccountImpl(domain);
        Logger2.debug(TAG, BooleanResultFormatter.format("isGovUser = ", result));
        return result;
    }

    @Override
    public void getInAppSubscriptions() {
        if (!isInitialized()) {
            return;
        }

        getInAppSubscriptionsImpl();
    }

    @Override
    public void unInitialize() {
        // The base class is torn down first, then the cached activation code is dropped.
        // isSwitchingAccount, signedOnFlag and LoginState keep their values.
        super.unInitialize();
        this.activationCode = null;
    }

    @Override
    public boolean hasCommonAreaToken() {
        // True when the stored common-area token has non-blank text. A missing key reads as an
        // empty string and gives false. There is no initialization check.
        return !StringUtil.isBlank(PreferenceUtil.readStringValue("zm_common_area_token", ""));
    }

    @Override
    public String getUserName() {
        // Goes through getSavedZoomAccount, so this returns null whenever there is no valid saved
        // account, including one saved with an empty token.
        PTAppProtos.ZoomAccount savedAccount = getSavedZoomAccount();
        if (savedAccount != null) {
            return savedAccount.getUserName();
        }

        return null;
    }

    @Override
    public boolean checkAgeGating(@NonNull String birthday) {
        if (!isInitialized()) {
            return false;
        }

        return checkAgeGatingImpl(birthday);
    }

    @Override
    public void checkVanityUrl(@NonNull String url) {
        // Before initialization or with an empty url, the result goes straight to IMainService as
        // sinkCheckVanityUrl(false, 0) instead of native code, so that callback still fires.
        if (!isInitialized() || StringUtil.isEmpty(url)) {
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (mainService != null) {
                mainService.sinkCheckVanityUrl(false, 0);
            }
            return;
        }

        checkVanityUrlImpl(url);
    }

    @Override
    public void handleLoginResult(int result, boolean isByToken) {
        // The decision and the handling both live in LoginResultHandler; this method only chains
        // shouldHandle and handle.
        if (LoginResultHandler.shouldHandle(result, isByToken)) {
            LoginResultHandler.handle(result);
        }
    }

    @Override
    public void removeVanityUrl(@NonNull String url) {
        if (!isInitialized()) {
            return;
        }
        if (StringUtil.isEmpty(url)) {
            return;
        }
        removeVanityUrlImpl(url);
    }

    @Override
    public boolean requestResendOtpNotification(String checkId) {
        if (!isInitialized()) {
            return false;
        }

        return requestResendOtpNotificationImpl(checkId);
    }

    @Override
    public int retryLoginGoogle() {
        if (!isInitialized()) {
            return 1;
        }
        // Unlike loginGoogleWithLocalToken, this does not set the IM local status; reconnect sets
        // it to 1 before calling.
        return retryLoginGoogleImpl();
    }

    @Override
    public int loginZoomWithLocalTokenForType(int type) {
        if (!isInitialized()) {
            return 1;
        }

        // autoSignin calls this for type 24 and for the types LoginTypeUtil.isZoomLoginType
        // accepts. No IM status change happens here.
        return loginZoomWithLocalTokenForTypeImpl(type);
    }

    @Override
    public boolean requestKickOutDevice(String checkId) {
        if (!isInitialized()) {
            return false;
        }

        return requestKickOutDeviceImpl(checkId);
    }

    @Nullable
    @Override
    public Pair<String, String> getWorkspacePrefixPostfix() {
        // Returns null when there is no parsable active workspace; otherwise a Pair of its prefix
        // first and postfix second.
        PTAppProtos.ZoomWorkSpace ws = getActiveZoomWorkspace();
        if (ws == null) {
            return null;
        }

        return new Pair<String, String>(ws.getPrefix(), ws.getPostfix());
    }

    @NonNull
    @Override
    public String modifyCountryCode(String cc) {
        if (!isInitialized()) {
            return "";
        }

        return modifyCountryCodeImpl(cc);
    }

    @Override
    public boolean isDODUser() {
        if (!isInitialized()) {
            return false;
        }

        return isDODUserImpl();
    }

    @Override
    public String changeUserPassword(String oldPSW, String newPSW) {
        if (!isInitialized()) {
            return "";
        }

        // The third native argument, the confirmation, is always an empty string from here.
        return changeUserPasswordImpl(oldPSW, newPSW, "");
    }

    @Override
    public boolean verifyViaOtp(String otp) {
        if (!isInitialized()) {
            return false;
        }

        return verifyViaOtpImpl(otp);
    }

    @Override
    public boolean isZoomGovCloud(String url) {
        // An empty url returns false without reaching native code.
        if (!isInitialized() || StringUtil.isEmpty(url)) {
            return false;
        }

        return isZoomGovCloudImpl(url);
    }

    @Override
    public boolean isGovUserAccount() {
        if (!isInitialized()) {
            return false;
        }
        return isGovUserImpl();
    }

    @Override
    public boolean forgotPassword(String email) {
        if (!isInitialized()) {
            return false;
        }
        if (StringUtil.isEmpty(email)) {
            return false;
        }

        return forgotPasswordImpl(email);
    }

    @Override
    public void setIDPSSOProcessDone() {
        // The message is logged before the initialization check, so it appears even when native
        // code is not called.
        Logger2.error(TAG, "IDPSSOProcessDone");
        if (!isInitialized()) {
            return;
        }

        setIDPSSOProcessDoneImpl();
    }

    @Override
    public int loginZoom(String account, byte[] pwdBuff, boolean bRemeberMe, boolean isImmediately) {
        if (!isInitialized()) {
            return 1;
        }
        return loginZoomImpl(account, pwdBuff, bRemeberMe, isImmediately);
    }

    @Override
    public boolean logout(int logoutOption, boolean remainSignedIn) {
        if (!isInitialized()) {
            return false;
        }
        Logger2.info(TAG, LabelFormatter2.format("logout begin logoutOption=", logoutOption));
        // Only option 1 together with remainSignedIn marks an account switch. For example,
        // logout(1, true) sets the flag, while logout(1, false) and logout(2, true) clear it. The
        // flag changes before logoutImpl is called.
        if (logoutOption == 1 && remainSignedIn) {
            isSwitchingAccount = true;
        } else {
            isSwitchingAccount = false;
        }
        // The native result is kept and returned at the end. The cleanup below runs whether it is
        // true or false.
        boolean result = logoutImpl(logoutOption);

        // Subscription status, the zapp service and the meetings widget are reset in that order;
        // missing services are skipped.
        SubscriptionStatusHelper.reset();
        IZmZappService zappService = ServiceLocator.getInstance().getService(IZmZappService.class);
        if (zappService != null) {
            zappService.onLogout();
        }
        IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
        if (mainService != null) {
            mainService.setSignedInForMeetingsWidgetHelper(false);
        }

        // Web sign-on and the local flag are both cleared. setWebSignedOn(false) sends no
        // notifications.
        setWebSignedOn(false);
        setSignInFlag(false);

        if (mainService != null) {
            // The IM local status goes back to 0, the opposite of the 1 set after a successful
            // login.
            mainService.setIMLocalStatus(0);
        }
        String localAvatar = PreferenceUtil.readStringValue("local_avatar", "");
        // The stored local avatar is blanked only when it is non-empty, so an empty value causes
        // no write.
        if (localAvatar.length() > 0) {
            PreferenceUtil.saveStringValue("local_avatar", "");
        }
        Logger2.info(TAG, "logout end");
        // reset flags for shown tips
        PreferenceUtil.saveBooleanValue("zoom_phone", "flag_tips_shown_before_log_off_time_5_min_key", true);
        // All three tip flags are written as true in the same preference group, not removed.
        PreferenceUtil.saveBooleanValue("zoom_phone", "flag_tips_shown_before_log_off_time_1_hour_key", true);
        PreferenceUtil.saveBooleanValue("zoom_phone", "flag_tips_shown_before_log_off_time_1_day_key", true);
        return result;
    }

    @Override
    public int sendSMSCodeForLogin(String number, String pwdSeq) {
        if (!isInitialized()) {
            return 1;
        }
        return sendSMSCodeForLoginImpl(number, pwdSeq);
    }

    @Override
    public boolean isZoomPubCloud(String url) {
        if (!isInitialized() || StringUtil.isEmpty(url)) {
            return false;
        }
        return isZoomPubCloudImpl(url);
    }

    @Override
    public void saveRecentJid(String recentJid) {
        // Writes the preference directly, with no initialization check.
        PreferenceUtil.saveStringValue("recent_jid", recentJid);
    }

    @Override
    public int loginApple(int deviceType, String idTokenStr, String declineMark, String emailString, String country, String authorizationCodeStr) {
        if (!isInitialized()) {
            return 1;
        }

        Logger2.info(getTag(), "loginApple");
        // The email and ID token are encoded as UTF-8 bytes through Utf8Encoder before the native
        // call. Both must be non-null, because getBytes is called on them directly.
        byte[] emailBuff = emailString.getBytes(Utf8Encoder.getCharset());
        byte[] idTokenBuffer = idTokenStr.getBytes(Utf8Encoder.getCharset());
        int result = loginAppleImpl(deviceType, idTokenBuffer, declineMark, emailBuff, country, authorizationCodeStr);
        // Only result 0 sets the IM local status to 1.
        if (result == 0) {
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (mainService != null) {
                mainService.setIMLocalStatus(1);
            }
        }
        return result;
    }

    @Override
    public int loginWithLocalOAuthToken(int deviceType, String checkId, String oauthToken) {
        // An empty checkId returns 1, but oauthToken is passed on without an emptiness check.
        if (!isInitialized() || StringUtil.isEmpty(checkId)) {
            return 1;
        }

        return loginWithLocalOAuthTokenImpl(deviceType, checkId, oauthToken);
    }

    @Override
    public String getRecentJid() {
        return PreferenceUtil.readStringValue("recent_jid", null);
    }

    @Override
    public void saveRecentZoomJid(String recentJid) {
        PreferenceUtil.saveStringValue("recent_zoom_jid", recentJid);
    }

    @Override
    public int switchAccount(int loginType, String userName, String password) {
        if (!isInitialized()) {
            // Before initialization the result is 11, not the 1 the login methods return.
            return 11;
        }

        return switchAccountImpl(loginType, userName, password);
    }

    @Override
    public boolean enableWorkspaceSwitch(boolean enable) {
        if (!isInitialized()) {
            return false;
        }

        return enableWorkspaceSwitchImpl(enable);
    }

    @Override
    public void loginWithFacebook(String accessToken, long tokenExpiresInSeconds) {
        if (!isInitialized()) {
            return;
        }

        // The expiry is logged before the empty-token check, so an empty token still leaves a log
        // line but causes no native call.
        Logger2.info(getTag(), "loginWithFacebook, tokenExpiresInSeconds=%d", tokenExpiresInSeconds);
        if (StringUtil.isEmpty(accessToken)) {
            return;
        }

        // isAcceptingTOS is fixed to false here; loginWithFacebookAcceptingTos passes the caller's
        // value instead.
        loginWithFacebookImpl(accessToken, tokenExpiresInSeconds, false);
    }

    @Override
    public void loginWithFacebookAcceptingTos(String accessToken,
                                              long tokenExpiresInSeconds,
                                              boolean isAcceptingTOS) {
        if (!isInitialized()) {
            return;
        }

        Logger2.info(getTag(), "loginWithFacebook, tokenExpiresInSeconds=%d acceptedTos = %b", tokenExpiresInSeconds, isAcceptingTOS);
        if (StringUtil.isEmpty(accessToken)) {
            return;
        }
        loginWithFacebookImpl(accessToken, tokenExpiresInSeconds, isAcceptingTOS);
    }

    @Override
    public void loginFacebookWithToken(String encryptToken, String codeVerifier, long tokenExpiresInSeconds) {
        if (!isInitialized()) {
            return;
        }

        // The encrypted token and the code verifier must both be non-empty; otherwise nothing is
        // sent or logged.
        if (StringUtil.isEmpty(encryptToken) || StringUtil.isEmpty(codeVerifier)) {
            return;
        }

        Logger2.info(getTag(), "loginWithFacebookWithToken, tokenExpiresInSeconds=%d", tokenExpiresInSeconds);
        loginFacebookWithTokenImpl(encryptToken, codeVerifier, tokenExpiresInSeconds);
    }

    @Override
    public int loginGoogleWithEncryptCode(String encryptCode, String codeVerifier) {
        if (!isInitialized()) {
            return 1;
        }

        Logger2.info(getTag(), "loginGoogleWithEncryptCode");
        // As with the other Google path, only result 0 sets the IM local status to 1.
        int result = loginGoogleWithEncryptTokensImpl(encryptCode, codeVerifier);
        if (result == 0) {
            IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
            if (mainService != null) {
                mainService.setIMLocalStatus(1);
            }
        }
        return result;
    }

    @Override
    public boolean signup(String guestUserName, String openID,
                          String loginType, String lang, String country) {
        if (!isInitialized()) {
            return false;
        }
        // The user name, open ID and login type must be non-empty.
        if (StringUtil.isEmpty(guestUserName) || StringUtil.isEmpty(openID) || StringUtil.isEmpty(loginType)) {
            return false;
        }

        // A null lang becomes an empty string, while country is passed as given.
        return signupImpl(guestUserName, openID, loginType, lang == null ? "" : lang, country);
    }

    @Override
    public boolean sendSignUpEmail(String email, boolean bPersonalEmail) {
        if (!isInitialized()) {
            return false;
        }
        if (StringUtil.isEmpty(email)) {
            return false;
        }

        // The language argument is always an empty string from here.
        return sendSignUpEmailImpl(email, bPersonalEmail, "");
    }

    @Override
    public boolean verifySignUpCode(String verifyCode, String checkId, String lang) {
        if (!isInitialized()) {
            return false;
        }

        // Both the code and checkId must be non-empty; lang is passed unchecked.
        if (StringUtil.isEmpty(verifyCode) || StringUtil.isEmpty(checkId)) {
            return false;
        }
        return verifySignUpCodeImpl(verifyCode, checkId, lang);
    }

    @Override
    public boolean setPasswordShort(boolean bForceLogin, String password, String lang, String displayName) {
        // Delegates to setPassword with a null verify code and check id, which setPassword turns
        // into empty strings.
        return setPassword(bForceLogin, password, lang, displayName, null, null);
    }

    @Override
    public int loginWithPhonePasswd(String account, String pwd, byte[] img, boolean bRemberme) {
        if (!isInitialized()) {
            return 1;
        }

        return loginWithPhonePasswdImpl(account, pwd, img, bRemberme);
    }

    @Override
    public int requestOAuthTokenWithCode(int oAuthType, String oAuthToken, String authCode) {
        if (!isInitialized()) {
            return 1;
        }

        // An empty OAuth token returns 1, while authCode is passed without a check.
        if (StringUtil.isEmpty(oAuthToken)) {
            return 1;
        }

        Logger2.debug(getTag(), "requestOAuthTokenWithCode");
        return requestOAuthTokenWithCodeImpl(oAuthType, oAuthToken, authCode);
    }

    @Override
    public boolean submitSignUpInfo(String guestUserName, String password, String firstName, byte[] verCodeBuff, String lastName, boolean isActivation) {
        if (!isInitialized()) {
            return false;
        }
        // The user name, password and first name are required. The last name and verification
        // bytes are not checked.
        if (StringUtil.isEmpty(guestUserName) || StringUtil.isEmpty(password) || StringUtil.isEmpty(firstName)) {
            return false;
        }

        // The native call takes isActivation before lastName, the reverse of this method's
        // parameter order.
        return submitSignUpInfoImpl(guestUserName, password, firstName, verCodeBuff, isActivation, lastName);
    }

    @Override
    public boolean loginWithActivationCode(String activationCode, String serialNumber) {
        if (!isInitialized()) {
            return false;
        }
        // Only the activation code is required. An empty serial number is skipped by
        // setSerialNumber but is still passed to the native login.
        if (StringUtil.isEmpty(activationCode)) {
            return false;
        }

        setSerialNumber(serialNumber);
        Logger2.info(getTag(), "loginWithActivationCode");
        // The raw code is cached with its dashes, while all dashes are removed for the native
        // login; for example, ABCD-1234-EF is sent as ABCD1234EF.
        this.activationCode = activationCode;
        return loginWithActivationCodeImpl(activationCode.replaceAll("-", ""), serialNumber);
    }

    @Override
    public String querySSOVanityURL(@Nullable String email) {
        if (!isInitialized()) {
            return null;
        }

        return querySSOVanityURLImpl(email);
    }

    @Override
    public boolean setPassword(final boolean bForceLogin, final String password, final String lang, final String displayName, final String verifyCode, final String checkId) {
        if (!isInitialized()) {
            return false;
        }
        // lang, password and displayName must be non-empty.
        if (StringUtil.isEmpty(lang) || StringUtil.isEmpty(password) || StringUtil.isEmpty(displayName)) {
            return false;
        }

        // A null verifyCode or checkId is sent as an empty string, so setPasswordShort reaches
        // native code with both empty.
        return setPasswordImpl(bForceLogin, password, lang, displayName, verifyCode == null ? "" : verifyCode, checkId == null ? "" : checkId);
    }

    @Override
    public int requestMFACode(String checkId, int type) {
        if (!isInitialized()) {
            return 1;
        }

        return requestMFACodeImpl(checkId, type);
    }

    @Override
    public boolean userUpdateMyName(String lastName, String firstName, String link) {
        if (!isInitialized()) {
            return false;
        }

        return userUpdateMyNameImpl(lastName, firstName, link);
    }

    @Override
    public int loginWithPhoneSms(String checkId, String smsCode, byte[] img, boolean bRemberme) {
        if (!isInitialized()) {
            return 1;
        }
        return loginWithPhoneSmsImpl(checkId, smsCode, img, bRemberme);
    }

    @Override
    public int loginZoomWithToken(@NonNull String zoomToken, int loginType) {
        if (!isInitialized()) {
            return 1;
        }

        // An empty token returns 1 before any encoding or log line.
        if (StringUtil.isEmpty(zoomToken)) {
            return 1;
        }

        Logger2.info(getTag(), "loginZoomWithToken");
        // The token is encoded as UTF-8 bytes through Utf8Encoder before the native call.
        byte[] tokenBuf = zoomToken.getBytes(Utf8Encoder.getCharset());
        return loginZoomWithTokenImpl(tokenBuf, loginType);
    }

    @Override
    public int loginWithOAuthToken(int oAuthType, String oAuthToken, String checkId, byte[] img) {
        if (!isInitialized()) {
            return 1;
        }

        // Only the OAuth token is checked; checkId and img go through as given.
        if (StringUtil.isEmpty(oAuthToken)) {
            return 1;
        }

        return loginWithOAuthTokenImpl(oAuthType, oAuthToken, checkId, img);
    }

    @Override
    public int confirmAgeGating(boolean isPersonal, int type, String birthday) {
        if (!isInitialized()) {
            // Before initialization the result is 1041, a different code from the 1 used
            // elsewhere.
            return 1041;
        }
        return confirmAgeGatingImpl(isPersonal, type, birthday);
    }

    @Override
    public int verifyIntuneToken(String encryptedToken, String account) {
        if (!isInitialized()) {
            return 1;
        }
        return verifyIntuneTokenImpl(encryptedToken, account);
    }

    @Override
    public int confirmMultiFactorAuth(String code, String checkId, int method) {
        if (!isInitialized()) {
            return 1;
        }
        return confirmMultiFactorAuthImpl(code, checkId, method);
    }

    @Override
    public void confirmRecaptchaChallenge(@Nullable String code, boolean isBack) {
        if (!isInitialized()) {
            return;
        }

        // A null code passes through StringUtil.safeString before reaching native code.
        confirmRecaptchaChallengeImpl(StringUtil.safeString(code), isBack);
    }

    @Override
    @NonNull
    public String modifyVanityUrl(String srcVanityUrl) {
        // Marked non-null, so the result before initialization is an empty string.
        if (!isInitialized()) {
            return "";
        }
        return modifyVanityUrlImpl(srcVanityUrl);
    }

    @Override
    public boolean otpNotificationConfirm(boolean accept, String deviceId, String lang, String checkId) {
        if (!isInitialized()) {
            return false;
        }
        return otpNotificationConfirmImpl(accept, deviceId, lang, checkId);
    }

    @Override
    public boolean removeUserAccount(int loginType, String userName, String savingPWD) {
        if (!isInitialized()) {
            return false;
        }
        return removeUserAccountImpl(loginType, userName, savingPWD);
    }

    @Override
    public boolean confirmSwitchAccount(String checkId,
                                        String savingPWD,
                                        String mfaCode,
                                        String id,
                                        String smsCode,
                                        String openId,
                                        Map<String, String> supportedDeviceTrustIdMap,
                                        Map<String, String> supportedPhoneNumberTrustIdMap) {
        if (!isInitialized()) {
            return false;
        }
        // Both trust-ID maps are forwarded unchanged, together with the six strings.
        return confirmSwitchAccountImpl(checkId,
                savingPWD, mfaCode, id, smsCode, openId, supportedDeviceTrustIdMap, supportedPhoneNumberTrustIdMap);
    }

    @Override
    public String getSSOSamlUrlParams(boolean isSwitchAccount, boolean needSetAccountId, boolean isOAuth) {
        if (!isInitialized()) {
            return null;
        }
        // Returns null before initialization.
        return getSSOSamlUrlParamsImpl(isSwitchAccount, needSetAccountId, isOAuth);
    }

    /**
     * The native methods below receive arguments by position, and their parameter names differ in
     * places from the public wrappers. For example, switchAccountImpl gets userName and password
     * in the slots named country and code.
     */
    private native void addVanityUrlImpl(String vanityURL);

    private native boolean beforeLogoutImpl();

    private native String changeUserPasswordImpl(String oldPwd, String newPwd, String confirmPwd);

    private native boolean checkAgeGatingImpl(String birthday);

    private native void checkVanityUrlImpl(String vanityName);

    private native int confirmAgeGatingImpl(boolean cancel, int deviceType, String birthday);

    private native boolean confirmGDPRImpl(boolean bConfirm);

    private native int confirmMultiFactorAuthImpl(String code, String returnCode, int method);

    private native void confirmRecaptchaChallengeImpl(String code, boolean bBack);

    private native boolean confirmSwitchAccountImpl(String checkId,
                                                    String savingPWD,
                                                    String mfaCode,
                                                    String id,
                                                    String smsCode,
                                                    String openId,
                                                    Map<String, String> supportedDeviceTrustIdMap,
                                                    Map<String, String> supportedPhoneNumberTrustIdMap);

    private native boolean enableWorkspaceSwitchImpl(boolean enable);

    private native boolean forgotPasswordImpl(String email);

    private native String getActiveAccountUIDImpl();

    private native UserAccount getActiveUserAccountImpl();

    private native byte[] getActiveZoomWorkspaceImpl();

    private native List<UserAccount> getAllUserAccountsImpl();

    private native String getDefaultUserAgentImpl();

    /**
     * Returns a raw native handle; getFBAuthHelper treats 0 as no helper.
     */
    private native long getFBAuthHelperHandle();

    private native String getFmtRestrictedLoginDomainImpl();

    private native String getGoogleRefreshTokenImpl();

    private native String getGoogleRefreshTokenUrlImpl();

    private native byte[] getInAppBillingImpl();

    private native void getInAppSubscriptionsImpl();

    private native ZmIntuneTokenVerificationResult getIntuneTokenVerificationResultImpl();

    private native String getLoginAuthOpenIdImpl();

    private native ReadableLoginError getLoginReadableErrorImpl();

    private native int getPTLoginTypeImpl();

    private native String getSSOAppIdImpl();

    private native String getSSOAppTitleImpl();

    private native SsoCloudInfo getSSOCloudInfoImpl();

    private native String getSSOLoginIssuerImpl();

    private native String getSSOSamlUrlParamsImpl(boolean isSwitchAccount, boolean needSetAccountId, boolean isOAuth);

    private native byte[] getSavedZoomAccountDataImpl();

    private native String getZMCIDImpl();

    private native byte[] getZoomWorkspaceListImpl();

    private native boolean isAuthenticatingImpl();

    private native boolean isChangeNameEnabledImpl();

    private native boolean isChangePictureEnabledImpl();

    private native boolean isCorpUserImpl();

    private native boolean isDODUserImpl();

    private native boolean isGovAccountImpl(String domain);

    private native boolean isGovUserImpl();

    private native boolean isImportPhotosFromDeviceEnableImpl();

    private native boolean isKeepMeLoggedInImpl();

    private native boolean isNoMeetingLicenseUserImpl();

    private native boolean isPaidUserImpl();

    private native boolean isPremiumFeatureEnabledImpl();

    private native boolean isReportWithMemlogEnabledImpl();

    private native boolean isZoomEventActiveImpl();

    private native String getZEGuestLoginUrlImpl(boolean showTitleBar);

    private native String getOtpGuestAccessTokenImpl();

    private native boolean isZoomGovCloudImpl(String url);

    private native boolean isZoomPubCloudImpl(String url);

    private native boolean kickMeOutOfAllDevicesImpl();

    private native int loginAppleImpl(int deviceType, byte[] idTokenBuffer, String emailString, byte[] displayName, String country, String authorizationCodeStr);

    private native int loginFacebookWithLocalTokenImpl(boolean fromStartupActivity, boolean showingLoginDialogInMeeting);

    private native void loginFacebookWithTokenImpl(String token, String tokenVerifier, long tokenExpiresInSeconds);

    private native int loginGoogleWithEncryptTokensImpl(String authCode, String tokenVerifier);

    private native int loginGoogleWithLocalTokenImpl();

    private native void loginMicrosoftWithTokenImpl(String encryptToken);

    private native int loginSSOWithLocalTokenImpl();

    private native boolean loginWithActivationCodeImpl(String activationCode, String snCode);

    private native void loginWithFacebookImpl(String accessToken, long tokenExpiresInSeconds, boolean isAcceptingTOS);

    private native int loginWithLocalOAuthTokenImpl(int deviceType, String checkId, String oauthToken);

    private native int loginWithOAuthTokenImpl(int oAuthType, String oAuthToken, String checkId, byte[] img);

    private native int loginWithPhonePasswdImpl(String account, String pwd, byte[] img, boolean bRemberme);

    private native int loginWithPhoneSmsImpl(String checkId, String smsCode, byte[] img, boolean bRemberme);

    private native int loginWithSSOTokenImpl(String zoomToken, String siteCode);

    private native int loginZoomImpl(String account, byte[] pwdBuff, boolean bRemeberMe, boolean isImmediately);

    private native int loginZoomWithLocalTokenForActivationCodeImpl(String sncode);

    private native int loginZoomWithLocalTokenForTypeImpl(int type);

    private native int loginZoomWithTokenImpl(byte[] tokenBuf, int loginType);

    private native boolean logoutImpl(int logoutOption);

    private native String[] matchSSOURLWithHostImpl(String ssoUrl);

    private native String modifyCountryCodeImpl(String cc);

    private native String modifyVanityUrlImpl(String vanityName);

    private native boolean needRealNameAuthImpl();

    private native boolean nosClearDeviceTokenImpl();

    private native boolean notifyUserCancelLoginImpl();

    private native void onUserSkipSignToJoinOptionImpl();

    private native boolean otpNotificationConfirmImpl(boolean accept, String deviceId, String lang, String checkId);

    private native String querySSOVanityURLImpl(String email);

    private native void queryUserLicenseRequestImpl();

    private native void refreshRecaptchaImpl();

    private native boolean removeUserAccountImpl(int loginType, String userName, String savingPwd);

    private native void removeVanityUrlImpl(String vanityURL);

    private native boolean requestKickOutDeviceImpl(String checkId);

    private native int requestMFACodeImpl(String checkId, int type);

    private native int requestOAuthTokenWithCodeImpl(int type, String oauthToken, String authcode);

    private native boolean requestResendOtpNotificationImpl(String checkId);

    private native void resetForReconnectingImpl();

    private native void resetSSOAppIdAndTitleImpl();

    private native int retryLoginGoogleImpl();

    private native boolean sendActivationEmailImpl(String account, String params, String plan);

    private native int sendSMSCodeForLoginImpl(String number, String pwdSeq);

    private native boolean sendSignUpEmailImpl(String email, boolean bPersonalEmail, String lang);

    private native void setIDPSSOProcessDoneImpl();

    private native boolean setPasswordImpl(boolean bForceLogin, String password, String lang, String displayName, String verifyCode, String checkId);

    private native boolean setSerialNumberImpl(String snCode);

    private native boolean signOutAllAccountImpl();

    private native boolean signupImpl(String guestUserName, String openID, String loginType, String lang, String country);

    private native void stopOtpNotifyCheckImpl();

    private native boolean submitSignUpInfoImpl(String guestUserName, String password, String firstName, byte[] verCodeBuff, boolean isActivation, String lastName);

    private native int switchAccountImpl(int loginType, String country, String code);

    private native void switchZoomWorkspaceImpl(String domain);

    private native void updateBillingUserAccountStatusImpl();

    private native void userAgreeLoginDisclaimerImpl();

    private native void userDisagreeLoginDisclaimerImpl();

    private native boolean userUpdateMyNameImpl(String lastName, String firstName, String link);

    private native boolean userUploadMyPictureImpl(String fileName);

    private native int verifyIntuneTokenImpl(String zoomToken, String email);

    private native boolean verifySignUpCodeImpl(String verifyCode, String checkId, String lang);

    private native boolean verifyViaOtpImpl(String otp);
}
