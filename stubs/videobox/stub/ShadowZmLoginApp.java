/*
 * Stand-in for the native core (the PT app's login part) behind com.belrozo.videobox.signin.ZmLoginApp, served to its
 * natives under Robolectric (listed in robolectric.properties). The account's licences come from the licence server,
 * which this stand-in stands for: it always refuses. The user has no meeting licence and is not a paid user.
 * It also stands for the sign-in server: it holds the server's accounts (put in by a test through addServerAccount),
 * checks the e-mail and password that the user types, and keeps the accounts signed in on this device and the active
 * one. The core answers a sign-in with the PT app event 0 (its data: 0 signed in, RESULT_WRONG_CREDENTIALS refused)
 * and the end of a logout with the PT app event 1, raised through PTUI on the main looper. Signing in (or switching
 * to an account) signs the account in to the chat core too (ShadowZoomMessenger) and has the PBX's data service load
 * its phone user (ShadowIDataService); a logout signs it out of chat. An account signed out (by a logout, or removed
 * while another one is active) stays on the device's list as signed out, its sign-in history, until it signs in again.
 * For a signed-out user it stands for the Zoom Events server's guest sign-in too: the guest sign-in page it sends the
 * user to (which the core asks the app to open in a web view), and the guest access token it issues once the guest
 * has verified the one-time code on that page.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import us.zoom.module.api.sign.model.UserAccount;
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService;
import us.zoom.proguard.ServiceLocator;

@Implements(className = "com.belrozo.videobox.signin.ZmLoginApp", isInAndroidSdk = false)
public class ShadowZmLoginApp {

    public static final int EVENT_LOGIN_RESULT = 0;
    public static final int EVENT_LOGOUT = 1;
    public static final int RESULT_WRONG_CREDENTIALS = 1;
    /** The core's login type of an e-mail and password sign-in. */
    public static final int LOGIN_TYPE_EMAIL = 100;
    private static final int LOGIN_TYPE_NONE = 102;

    private static final class Account {
        final String email;
        final String name;
        final String password;
        final String uid;

        Account(String email, String name, String password, String uid) {
            this.email = email;
            this.name = name;
            this.password = password;
            this.uid = uid;
        }

        UserAccount toUserAccount() {
            return toUserAccount(false);
        }

        UserAccount toUserAccount(boolean signedOut) {
            return new UserAccount(name, uid + "@xmpp.videobox.example", uid, null, email, LOGIN_TYPE_EMAIL, signedOut);
        }
    }

    private static final Map<String, Account> serverAccounts = new LinkedHashMap<>();
    /** The accounts signed in on this device, by uid, in the order they signed in. */
    private static final Map<String, Account> signedIn = new LinkedHashMap<>();
    /** The accounts signed out of this device, by uid, in the order they signed out. */
    private static final Map<String, Account> signedOut = new LinkedHashMap<>();
    private static Account active;
    /** The login type this device signed in with last, that an automatic sign-in uses again. */
    private static int lastLoginType = LOGIN_TYPE_NONE;
    /** The Zoom Events guest sign-in page the user was sent to, and the guest access token issued ("" for none). */
    private static String zeGuestLoginUrl;
    private static String otpGuestAccessToken = "";

    /** The sign-in server has the account. */
    public static void addServerAccount(String email, String name, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        serverAccounts.put(key, new Account(email, name, password, "uid-" + (serverAccounts.size() + 1)));
    }

    /** The name of the account signed in and active on this device; null when nobody is. */
    static String getActiveUserName() {
        return active == null ? null : active.name;
    }

    /** The uid of the account signed in and active on this device; null when nobody is. */
    static String getActiveUserId() {
        return active == null ? null : active.uid;
    }

    /** This device signed in with the login type last (e.g. 27, Microsoft), before the app's start. */
    public static void setLastLoginType(int loginType) {
        lastLoginType = loginType;
    }

    /**
     * The Zoom Events server sends the signed-out user to its guest sign-in page: the core keeps the address and asks
     * the app to open it in a web view (as a page for no account), on the main looper.
     */
    public static void openZEGuestSignIn(String url) {
        zeGuestLoginUrl = url;
        new Handler(Looper.getMainLooper()).post(() -> ServiceLocator.getInstance()
                .getService(IZmZappInternalPtService.class).onZECommonBizOpenInWebView(url, "noAccount"));
    }

    /** The guest verified the one-time code on the guest sign-in page: the server issues a new access token. */
    public static String verifyZEGuest() {
        otpGuestAccessToken = UUID.randomUUID().toString();
        return otpGuestAccessToken;
    }

    private static void activate(Account account) {
        active = account;
        ShadowZoomMessenger.signIn(account.toUserAccount().jid, account.name, account.email);
        ShadowIDataService.signedIn();
    }

    @Implementation
    protected String getZEGuestLoginUrlImpl(boolean showTitleBar) {
        return zeGuestLoginUrl;
    }

    @Implementation
    protected String getOtpGuestAccessTokenImpl() {
        return otpGuestAccessToken;
    }

    @Implementation
    protected boolean isNoMeetingLicenseUserImpl() {
        return true;
    }

    @Implementation
    protected boolean isPaidUserImpl() {
        return false;
    }

    @Implementation
    protected int loginZoomImpl(String account, byte[] pwdBuff, boolean bRemeberMe, boolean isImmediately) {
        Account found = account == null ? null : serverAccounts.get(account.trim().toLowerCase(Locale.ROOT));
        String password = pwdBuff == null ? "" : new String(pwdBuff, StandardCharsets.UTF_8);
        if (found == null || !found.password.equals(password)) {
            ShadowZmCommonApp.raisePTAppEvent(EVENT_LOGIN_RESULT, RESULT_WRONG_CREDENTIALS);
            return 0;
        }
        signedIn.put(found.uid, found);
        signedOut.remove(found.uid);
        activate(found);
        ShadowZmCommonApp.raisePTAppEvent(EVENT_LOGIN_RESULT, 0);
        return 0;
    }

    /** A common-area (shared device) sign-in with the token saved for the device: this device has none saved. */
    @Implementation
    protected int loginZoomWithLocalTokenForActivationCodeImpl(String serialNumber) {
        return RESULT_WRONG_CREDENTIALS;
    }

    @Implementation
    protected int switchAccountImpl(int loginType, String userName, String password) {
        for (Account account : signedIn.values()) {
            if (account.email.equalsIgnoreCase(userName)) {
                activate(account);
                ShadowZmCommonApp.raisePTAppEvent(EVENT_LOGIN_RESULT, 0);
                return 0;
            }
        }
        return RESULT_WRONG_CREDENTIALS;
    }

    @Implementation
    protected UserAccount getActiveUserAccountImpl() {
        return active == null ? null : active.toUserAccount();
    }

    @Implementation
    protected List<UserAccount> getAllUserAccountsImpl() {
        List<UserAccount> accounts = new ArrayList<>();
        for (Account account : signedIn.values()) {
            accounts.add(account.toUserAccount());
        }
        for (Account account : signedOut.values()) {
            accounts.add(account.toUserAccount(true));
        }
        return accounts;
    }

    @Implementation
    protected int getPTLoginTypeImpl() {
        return active == null ? lastLoginType : LOGIN_TYPE_EMAIL;
    }

    @Implementation
    protected boolean beforeLogoutImpl() {
        return active != null;
    }

    /** Logs the active account out of this device (option 0); the others stay signed in. */
    @Implementation
    protected boolean logoutImpl(int logoutOption) {
        if (active == null) {
            return false;
        }
        signedIn.remove(active.uid);
        signedOut.put(active.uid, active);
        active = null;
        ShadowZoomMessenger.signOut();
        ShadowZmCommonApp.raisePTAppEvent(EVENT_LOGOUT, 0);
        return true;
    }

    /** Signs an account other than the active one out of this device. */
    @Implementation
    protected boolean removeUserAccountImpl(int loginType, String userName, String savingPwd) {
        for (Account account : signedIn.values()) {
            if (account != active && account.email.equalsIgnoreCase(userName)) {
                signedIn.remove(account.uid);
                signedOut.put(account.uid, account);
                return true;
            }
        }
        return false;
    }

    @Resetter
    public static void reset() {
        serverAccounts.clear();
        signedIn.clear();
        signedOut.clear();
        active = null;
        lastLoginType = LOGIN_TYPE_NONE;
        zeGuestLoginUrl = null;
        otpGuestAccessToken = "";
    }
}
