/*
 * Answers sign-in questions for the rest of the app by delegating to process-wide singletons: the
 * meeting sign-in state, the current user profile, the MDM policy provider, the policy data
 * helper, the login and user apps, and the third-party login proxy. Most boolean queries read a
 * numbered policy and treat a missing provider, missing profile or failed query as false. Each
 * login-method support check has two gates: a build resource flag must be on, and then either
 * there is no MDM provider or the matching policy must read false. The only state kept here is the
 * sign-in module, which the first createModule call builds and later calls reuse.
 */
package com.belrozo.videobox.signin;

import android.app.Activity;
import android.content.Context;

import com.belrozo.cnthirdparty.cnlogin.model.CnLoginProxy;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTSettingHelper;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.belrozo.mdm.ZMMdmManager;
import us.belrozo.mdm.ZoomMdmPolicyProvider;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.intunelib.ZmIntuneLoginManager;
import us.zoom.module.ZmModules;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.AccountSwitchPolicy;
import us.zoom.proguard.DebugReporter;
import us.zoom.proguard.DocsModule;
import us.zoom.proguard.FeatureFlags;
import us.zoom.proguard.IPTUserProfile;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingSignInState;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.PTSettingHelperProvider;
import us.zoom.proguard.PTUserProfileProvider;
import us.zoom.proguard.ResourceHelper;
import us.zoom.proguard.ServiceActionHelper;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZmLoginCallback;
import us.zoom.proguard.ZmModuleMessage;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.ptapp.IMHelper;

/**
 * Apart from mSignInModule, nothing is cached. Every query is evaluated again on each call, so
 * results follow the current profile, feature flags and policies, and can differ between two
 * calls.
 */
public class ZmSignInServiceImpl implements IZmSignService {
    private static final String TAG = "ZmSignInServiceImpl";

    /**
     * Null until createModule first runs, so getSignInModule returns null before then. After that
     * it holds the same instance for the object's lifetime.
     */
    private SignInModule mSignInModule;

    @Override
    public boolean isMeetingSignIn() {
        return MeetingSignInState.isSignedIn();
    }

    @Override
    public void setMeetingSignedIn(boolean isMeetingSignIn) {
        MeetingSignInState.setSignedIn(isMeetingSignIn);
    }

    @Override
    public ZmLoginCallback getLoginApp() {
        return ZmPTApp.getInstance().getLoginApp();
    }

    @Override
    public String getModuleName() {
        return ZmModules.MODULES_SIGN_IN.toString();
    }

    @Override
    public DocsModule createModule(ZmMainboardType type) {
        // A repeated createModule call does not build a new module. It reports the repeat through
        // DebugReporter and returns the existing one, so the mainboard type passed on the first
        // call wins even if a later call passes a different type.
        if (mSignInModule != null) {
            DebugReporter.report("ZmSignInServiceImpl createModule");
            return mSignInModule;
        }
        mSignInModule = new SignInModule(TAG, type);
        return mSignInModule;
    }

    public SignInModule getSignInModule() {
        return mSignInModule;
    }

    @Override
    public <T> void onMessageReceived(ZmModuleMessage<T> message) {
    }

    @Override
    public boolean isLoginActivity(String activityName) {
        // Compares against the fully qualified class name. A simple name such as "LoginActivity"
        // gives false, and so does a null argument, since String.equals returns false for null.
        return LoginActivity.class.getName().equals(activityName);
    }

    @Override
    public boolean checkGoogleCalendar() {
        // With no profile the answer is false. The calendar-disabled flag overrides the provider
        // flag. For example, disabled=false with google=true gives true, while disabled=true gives
        // false whatever google says.
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        return zmPTUserProfile == null ? false : (!zmPTUserProfile.isCalendarDisabled()
                && zmPTUserProfile.isGoogleCalendarEnabled());
    }

    @Override
    public boolean checkGoogleMicrosoftCalendar() {
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        // True if either provider is enabled and calendars are not disabled. For example,
        // microsoft=true, google=false and disabled=false give true here and in
        // checkMicrosoftCalendar, but false in checkGoogleCalendar.
        return zmPTUserProfile == null ? false : (!zmPTUserProfile.isCalendarDisabled()
                && (zmPTUserProfile.isMicrosoftCalendarEnabled() || zmPTUserProfile.isGoogleCalendarEnabled()));
    }

    @Override
    public boolean checkMicrosoftCalendar() {
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        return zmPTUserProfile == null ? false : (!zmPTUserProfile.isCalendarDisabled()
                && zmPTUserProfile.isMicrosoftCalendarEnabled());
    }

    @Override
    public boolean shouldAutoShowSsoLogin() {
        // A null provider means no MDM policies can be read, and auto-show is then off.
        ZoomMdmPolicyProvider mdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdmPolicyProvider == null) {
            return false;
        }
        // Runs the same policy queries as the return line, and also hasPolicy(4), only to log
        // them. So each query and isForceMicrosoftLogin run twice per call.
        Logger2.verbose(TAG, "shouldAutoShowSsoLogin isLockDisableLoginWithSSO=%b hasPolicy=%b queryBooleanPolicy=%b microsoft=%b", Boolean.valueOf(mdmPolicyProvider.queryBooleanPolicy(8)), Boolean.valueOf(mdmPolicyProvider.hasPolicy(4)), Boolean.valueOf(mdmPolicyProvider.queryBooleanPolicy(4)), Boolean.valueOf(isForceMicrosoftLogin()));
        // True only when forced Microsoft login is off, policy 8 reads false and policy 4 reads
        // true. For example, policy 4 true with policy 8 also true gives false.
        return !isForceMicrosoftLogin() && !mdmPolicyProvider.queryBooleanPolicy(8) && mdmPolicyProvider.queryBooleanPolicy(4);
    }

    @Override
    public boolean isForceMicrosoftLogin() {
        // Without the "intune" feature flag, no policy is queried and the answer is false.
        if (!FeatureFlags.isEnabled("intune")) {
            return false;
        } else {
            // A failed read of policy 27 counts as not forced. Callers therefore see false both
            // when the policy is off and when it cannot be read.
            ZMPolicyDataHelper.BooleanQueryResult booleanSafeQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(27);
            if (!booleanSafeQueryResult.isSuccess()) {
                Logger2.error(TAG, "isForceMicrosoftLogin failed");
                return false;
            } else {
                Logger2.info(TAG, StringBuilderFactory.create("isForceMicrosoftLogin boolResult==").append(booleanSafeQueryResult.getResult()).toString());
                return booleanSafeQueryResult.getResult();
            }
        }
    }

    @Override
    public boolean hideLogoutButton() {
        Logger2.info(TAG, "hideLogoutButton");
        // Same read pattern as isForceMicrosoftLogin, using policy 35: false when the query fails,
        // otherwise the stored value.
        ZMPolicyDataHelper.BooleanQueryResult booleanQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(35);
        if (!booleanQueryResult.isSuccess()) {
            Logger2.error(TAG, "hideLogoutButton failed");
            return false;
        } else {
            Logger2.info(TAG, StringBuilderFactory.create("hideLogoutButton boolResult==").append(booleanQueryResult.getResult()).toString());
            return booleanQueryResult.getResult();
        }
    }

    @Override
    public boolean isEnableEmbedBrowserForSSO() {
        Logger2.info(TAG, "isEnableEmbedBrowserForSSO");
        // Policy 151, read the same way. A failed query means the embedded browser is not enabled.
        ZMPolicyDataHelper.BooleanQueryResult booleanQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(151);
        if (!booleanQueryResult.isSuccess()) {
            Logger2.error(TAG, "isEnableEmbedBrowserForSSO failed");
            return false;
        } else {
            Logger2.info(TAG, StringBuilderFactory.create("isEnableEmbedBrowserForSSO boolResult==").append(booleanQueryResult.getResult()).toString());
            return booleanQueryResult.getResult();
        }
    }

    @Override
    public boolean isDisableAutoLaunchSSO() {
        Logger2.info(TAG, "isDisableAutoLaunchSSO");
        // Policy 29, read the same way. A failed query gives false.
        ZMPolicyDataHelper.BooleanQueryResult booleanQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(29);
        if (!booleanQueryResult.isSuccess()) {
            Logger2.error(TAG, "isDisableAutoLaunchSSO failed");
            return false;
        } else {
            Logger2.info(TAG, StringBuilderFactory.create("isDisableAutoLaunchSSO boolResult==").append(booleanQueryResult.getResult()).toString());
            return booleanQueryResult.getResult();
        }
    }

    @Override
    public boolean isIntuneFetchingToken() {
        // The flag check is repeated inside isForceMicrosoftLogin. The result is true only while
        // forced Microsoft login is on and ZmIntuneLoginManager has not yet acquired its latest
        // token. Once the token is acquired, this turns false.
        return FeatureFlags.isEnabled("intune") && isForceMicrosoftLogin() && !ZmIntuneLoginManager.getInstance().isLatestIntuneTokenAcquired();
    }

    @Override
    public boolean isForceSsoLogin() {
        ZoomMdmPolicyProvider mdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (mdmPolicyProvider == null) {
            return false;
        }
        // Builds on shouldAutoShowSsoLogin and also requires policy 4 to be locked. A true result
        // here therefore implies shouldAutoShowSsoLogin is true, but not the other way round.
        return shouldAutoShowSsoLogin() && mdmPolicyProvider.isPolicyLocked(4);
    }

    @Override
    public boolean isIMSignedOn() {
        IMHelper imHelper = ZmPTApp.getInstance().getCommonApp().getIMHelper();
        // A null IM helper counts as not signed on.
        return imHelper != null && imHelper.isIMSignedOn();
    }

    @Override
    public void showLoginExpiredNotification(int loginType) {
        // Uses the application instance as the context, so no activity is needed to raise the
        // notification.
        NotificationMgr.showLoginExpiredNotification(VideoBoxApplication.getInstance(), loginType);
    }

    @Override
    public boolean isDisablePersonalLinkNameChange() {
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        return zmPTUserProfile == null ? false : zmPTUserProfile.isDisablePersonalLinkNameChange();
    }

    @Override
    public String getUserEmail() {
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        if (zmPTUserProfile == null) {
            // Returns an empty string rather than null when there is no profile.
            // getBrandingDomain, by contrast, returns null in that case.
            return "";
        }
        Logger2.error(TAG, StringBuilderFactory.create("getUserEmail = ").append(zmPTUserProfile.getEmail()).toString());
        return zmPTUserProfile.getEmail();
    }

    @Override
    public boolean isMultipleAccountsSwitchDisabled() {
        return AccountSwitchPolicy.isMultipleAccountsSwitchDisabled();
    }

    /**
     * 获取Workspace applications的appid.
     */
    @Override
    public String getWorkspaceMobilePortalAppid() {
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        // With no profile, an empty string is returned rather than null.
        return zmPTUserProfile == null ? "" : zmPTUserProfile.getWorkspaceMobilePortalAppid();
    }

    @Override
    public int getPTLoginType() {
        // Falls back to the constant 102 when there is no login app. getLoginApp is called twice,
        // and each call goes back through ZmPTApp.
        if (getLoginApp() != null) {
            return getLoginApp().getPTLoginType();
        }
        return 102;
    }

    @Override
    public String getMyName() {
        return ZmPTApp.getInstance().getUserApp().getMyName();
    }

    @Override
    public boolean canAccessGoogleCalendar() {
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        return zmPTUserProfile == null ? false : zmPTUserProfile.canAccessGoogleCalendar();
    }

    @Override
    public boolean canAccessOutlookExchange() {
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        return zmPTUserProfile == null ? false : zmPTUserProfile.canAccessOutlookExchange();
    }

    @Override
    public String getBrandingDomain() {
        PTUserProfile zmPTUserProfile = PTUserProfileProvider.getProfile();
        // Unlike getUserEmail and getWorkspaceMobilePortalAppid, this returns null when there is
        // no profile.
        return zmPTUserProfile == null ? null : zmPTUserProfile.getBrandingDomain();
    }

    @Override
    public void clearGDPRConfirmFlag() {
        PTUI.getInstance().ClearGDPRConfirmFlag();
    }

    @Override
    public void clearLoginDisclaimerConfirmFlag() {
        PTUI.getInstance().ClearLoginDisclaimerConfirmFlag();
    }

    @Override
    public boolean isShowConfirmDialogWhenWebJoin() {
        ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (zoomMdmPolicyProvider == null) {
            return false;
        }
        // Policy 150 is read straight from the MDM provider, with no success check in between. A
        // missing provider gives false.
        return zoomMdmPolicyProvider.queryBooleanPolicy(150);
    }

    @Override
    public IPTUserProfile getPTUserProfile() {
        // Can be null when no profile is loaded; that is the case the other profile methods here
        // check for before use.
        return PTUserProfileProvider.getProfile();
    }

    @Override
    public int loginRingCentralWithLocalToken() {
        return ZmPTApp.getInstance().getRcApp().loginRingCentralWithLocalToken();
    }

    @Override
    public String getMaskSensitiveInfo(String info) {
        PTSettingHelper helper = PTSettingHelperProvider.getSettingHelper();
        // Masking happens only when a setting helper exists, masking is enabled and info is
        // non-empty. In every other case, including null or empty info, the input comes back
        // unchanged. The masked value is passed through StringUtil.safeString before it is
        // returned.
        String result = (helper != null && helper.isMaskSensitiveInfoEnabled() && !StringUtil.isEmptyOrNull(info))
                ? StringUtil.safeString(helper.maskSensitiveInfo(info)) : info;
        Logger2.error(TAG, MessageFormatter3.concat("getMaskSensitiveInfo = ", result));
        return result;
    }

    @Override
    public void doServiceActionInFrontForSignIn() {
        // Asks PTService, through ServiceActionHelper, to carry out its front sign-in action.
        ServiceActionHelper.doServiceActionInFront(PTService.ACTION_FRONT_SIGN_IN, PTService.class);
    }

    @Override
    public void unInitCNLoginProxy() {
        CnLoginProxy.getInstance().unInit();
    }

    @Override
    public void initCNLoginProxy(Activity activity) {
        // instanceof is false for null, so a null activity leaves the proxy uninitialised. The
        // first init argument is always false here.
        if (activity instanceof Activity) {
            CnLoginProxy.getInstance().init(false, activity);
        }
    }

    @Override
    public void registerCNLoginProxyApp() {
        CnLoginProxy.getInstance().registerApp();
    }

    @Override
    public boolean isEnforceAppSignInToJoin(Context ctx) {
        Logger2.info(TAG, "isEnforceAppSignInToJoin");
        // Policy 169: a failed query means joining does not require app sign-in.
        ZMPolicyDataHelper.BooleanQueryResult booleanSafeQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(169);
        if (!booleanSafeQueryResult.isSuccess()) {
            Logger2.error(TAG, "isEnforceAppSignInToJoin failed");
            return false;
        } else {
            return booleanSafeQueryResult.getResult();
        }
    }

    @Override
    public boolean isSupportSsoLogin(Context ctx) {
        ZoomMdmPolicyProvider mdmPolicyProvider;
        // The provider is fetched only when the resource flag, read with true as the default
        // argument, is on. For example, flag on, a provider present and policy 8 true gives false;
        // flag on with no provider gives true.
        if (ResourceHelper.getBoolean(ctx, R.bool.zm_config_enable_sso_login, true) &&
                ((mdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider()) == null ||
                        !mdmPolicyProvider.queryBooleanPolicy(8))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupportAppleLogin(Context ctx) {
        ZoomMdmPolicyProvider mdmPolicyProvider;
        // Apple login is allowed unless the policy disables it
        if (ResourceHelper.getBoolean(ctx, R.bool.zm_config_enable_apple_login, true) &&
                ((mdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider()) == null ||
                        !mdmPolicyProvider.queryBooleanPolicy(51))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupportGoogleLogin(Context ctx) {
        ZoomMdmPolicyProvider mdmPolicyProvider;
        // Google login also requires the "intune" feature flag to be off. When that flag is on,
        // this returns false whatever the resource flag and policy 6 say.
        if (ResourceHelper.getBoolean(ctx, R.bool.zm_config_enable_google_login, true) &&
                !FeatureFlags.isEnabled("intune") &&
                ((mdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider()) == null ||
                        !mdmPolicyProvider.queryBooleanPolicy(6))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupportFaceBookLogin(Context ctx) {
        ZoomMdmPolicyProvider mdmPolicyProvider;
        // Same two gates as isSupportSsoLogin, using the Facebook resource flag and policy 7.
        if (ResourceHelper.getBoolean(ctx, R.bool.zm_config_enable_facebook_login, true) &&
                ((mdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider()) == null ||
                        !mdmPolicyProvider.queryBooleanPolicy(7))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupportEmailLogin(Context ctx) {
        ZoomMdmPolicyProvider mdmPolicyProvider;
        // Same two gates, using the email resource flag and policy 9.
        if (ResourceHelper.getBoolean(ctx, R.bool.zm_config_enable_email_login, true) &&
                ((mdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider()) == null ||
                        !mdmPolicyProvider.queryBooleanPolicy(9))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupportSignup(Context ctx) {
        ZoomMdmPolicyProvider mdmPolicyProvider;
        // Same two gates, using the signup resource flag and policy 31.
        if (ResourceHelper.getBoolean(ctx, R.bool.zm_config_enable_signup, true) &&
                ((mdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider()) == null ||
                        !mdmPolicyProvider.queryBooleanPolicy(31))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnforceAppSignInToJoinWebinar(Context ctx) {
        Logger2.info(TAG, "isEnforceAppSignInToJoinWebinar");
        // Policy 170, read like isEnforceAppSignInToJoin. A failed query gives false.
        ZMPolicyDataHelper.BooleanQueryResult booleanSafeQueryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(170);
        if (!booleanSafeQueryResult.isSuccess()) {
            Logger2.error(TAG, "isEnforceAppSignInToJoinWebinar failed");
            return false;
        } else {
            return booleanSafeQueryResult.getResult();
        }
    }

    @Override
    public boolean isShowNickName() {
        return ZmPTApp.getInstance().getUserApp().isShowNickName();
    }

    @Override
    public boolean isForceSSOUrl() {
        ZoomMdmPolicyProvider zoomMdmPolicyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (zoomMdmPolicyProvider == null) {
            return false;
        }
        // Only presence matters: any non-empty value of string policy 3 makes this true. The URL
        // itself is only logged and is not returned.
        String forceSSOUrl = zoomMdmPolicyProvider.queryStringPolicy(3);
        Logger2.debug(TAG, MessageFormatter3.concat("forceSSOUrl = ", forceSSOUrl));
        return !StringUtil.isEmptyOrNull(forceSSOUrl);
    }

    @Override
    public String getActivationCodeToForceLogin() {
        Logger2.info(TAG, "getActivationCodeToForceLogin");
        // Policy 530 comes from the policy data helper, not the MDM provider. A failed query
        // returns null.
        ZMPolicyDataHelper.StringQueryResult stringResult = ZMPolicyDataHelper.getInstance().queryStringPolicy(530);
        if (!stringResult.isSuccess()) {
            return null;
        }
        String ac = stringResult.getResult();
        // On success the value is returned unchanged. The log line records only that a code
        // arrived, not the code itself.
        Logger2.debug(TAG, "getActivationCodeToForceLogin activationCode received");
        return ac;
    }
}
