/*
 * Mutable holder for the state of a phone app view, filled through setters and read through
 * getters, with a nested Data record whose fields are private behind accessors. It keeps titles,
 * ids, input text, a Bundle, a FragmentManager reference, launcher and full-screen flags and a
 * source type. The only logic sits in four getters that return an empty string for null: getAppId,
 * getInputText, getSubTitle and getTitleText. The constants supply fixed key names and icon-type
 * values for code that moves these values around.
 */
package us.zoom.module.data.model;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

public class ZmPhoneAppModel {

    /**
     * These keys are constants only; setting a field never writes a Bundle entry under any of
     * them.
     */
    public static final String KEY_FRAGMENT_CLASS_NAME = "fragment_class_name";
    public static final String KEY_TITLE = "title";
    public static final String KEY_APP = "app";
    public static final String KEY_CONTEXT_DATA = "context_data";
    public static final String KEY_INPUT_TEXT = "inputText";
    public static final String KEY_SHORTCUT_IN_COMPOSE = "shortcutInCompose";
    public static final String KEY_WEB_VIEW_TITLE_ICON_TYPE = "webViewTitleIconType";
    public static final String KEY_TARGET_URL = "targetUrl";
    public static final String KEY_IS_GROUP = "isGroup";
    public static final String KEY_IS_THREAD = "isThread";
    /**
     * Icon-type values run from 0 through 4, one fewer than in ZmChatAppModel.
     */
    public static final int TITLE_ICON_TYPE_0 = 0;
    public static final int TITLE_ICON_TYPE_1 = 1;
    public static final int TITLE_ICON_TYPE_2 = 2;
    public static final int TITLE_ICON_TYPE_3 = 3;
    public static final int TITLE_ICON_TYPE_4 = 4;

    private String titleText;
    private Bundle bundle;
    private String className;
    private String launcherTitle;
    private String videoUrl;
    private String webViewTitle;
    private String groupName;
    /**
     * Both flags start false; setLauncherApp and setShowFullScreen are the only writers.
     */
    private boolean isLauncherApp = false;
    private boolean showFullScreen = false;
    /**
     * Separate from className: setting one leaves the other unchanged, so callers must read the
     * same one they wrote.
     */
    private String fragmentClassName;
    private String threadId;

    /**
     * Zero until setTimestamp is called; no clock is read here.
     */
    private long timestamp;

    /**
     * Stored exactly as given; the model neither creates nor detaches this FragmentManager.
     */
    private FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private String shortcutId;
    private String appId;
    private String subTitle;
    private String videoSubTitle;
    private String inputText;

    private String appName;
    /**
     * Plain int with no constants or range check here; it is 0 until set.
     */
    private int sourceType;

    /**
     * Null until setData is called; getData returns it as is.
     */
    private Data data;

    public void setShowFullScreen(boolean showFullScreen) {
        this.showFullScreen = showFullScreen;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns only the value given to setClassName, never fragmentClassName.
     */
    public String getClassName() {
        return className;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setShortcutId(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    public String getAppName() {
        return appName;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public String getShortcutId() {
        return shortcutId;
    }

    public String getAppId() {
        // After setAppId(null) this returns "", while getShortcutId and getThreadId still return
        // null.
        return appId == null ? "" : appId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getInputText() {
        // A null input reads back as "", so callers can append to it or measure it without a null
        // check.
        return inputText == null ? "" : inputText;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public String getGroupName() {
        // No null substitution here, unlike getSubTitle above.
        return groupName;
    }

    public String getTitleText() {
        // A null title reads back as "".
        return titleText == null ? "" : titleText;
    }

    public boolean isLauncherApp() {
        return isLauncherApp;
    }

    public boolean isShowFullScreen() {
        return showFullScreen;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getLauncherTitle() {
        return launcherTitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public void setVideoSubTitle(String videoSubTitle) {
        this.videoSubTitle = videoSubTitle;
    }

    public Data getData() {
        return data;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVideoSubTitle() {
        return videoSubTitle;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setFragmentClassName(String fragmentClassName) {
        this.fragmentClassName = fragmentClassName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLauncherTitle(String launcherTitle) {
        this.launcherTitle = launcherTitle;
    }

    public String getThreadId() {
        return threadId;
    }

    /**
     * Writes the boolean that isLauncherApp reads back.
     */
    public void setLauncherApp(boolean launcherApp) {
        isLauncherApp = launcherApp;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Serializable record with private fields reached only through getters and setters. Each
     * setter stores its argument unchanged and each getter returns the stored value, with no
     * null-to-empty rule. isGroup starts false, and env, appFeature and openSrc start at 0. Unlike
     * ZmChatAppModel.Data, it has no action or threadId field but adds smsExtensionJson. The outer
     * model is not Serializable, so only this part can go through Java serialization.
     */
    public static class Data implements Serializable {
        private String appId;
        private String sessionId;
        private String triggerId;
        private String iconPath;
        private String url;
        private int env;
        private long appFeature;
        private String allowedDomains;
        private String actionId;
        private String messageId;
        private String messageHash;
        private String botMessageId;
        /**
         * Read through isGroup and written through setGroup.
         */
        private boolean isGroup = false;
        private int openSrc;
        private String openSrcStr;
        /**
         * Kept as a String, so its contents are stored unparsed.
         */
        private String isInternalAppWithZapLaunch;
        /**
         * Stored as a raw String; no parsing into structured data happens here.
         */
        private String smsExtensionJson;

        public String getActionId() {
            return actionId;
        }

        public String getAllowedDomains() {
            return allowedDomains;
        }

        public long getAppFeature() {
            return appFeature;
        }

        public String getAppId() {
            return appId;
        }

        public String getBotMessageId() {
            return botMessageId;
        }

        public int getEnv() {
            return env;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getIsInternalAppWithZapLaunch() {
            return isInternalAppWithZapLaunch;
        }

        public String getMessageHash() {
            return messageHash;
        }

        public String getMessageId() {
            return messageId;
        }

        public int getOpenSrc() {
            return openSrc;
        }

        public String getOpenSrcStr() {
            return openSrcStr;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getSmsExtensionJson() {
            // Returns the string exactly as given to setSmsExtensionJson, or null if it was never
            // set.
            return smsExtensionJson;
        }

        public String getTriggerId() {
            return triggerId;
        }

        public String getUrl() {
            return url;
        }

        public boolean isGroup() {
            return isGroup;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setAllowedDomains(String allowedDomains) {
            this.allowedDomains = allowedDomains;
        }

        /**
         * Stores the long as given; no bits are checked or combined.
         */
        public void setAppFeature(long appFeature) {
            this.appFeature = appFeature;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBotMessageId(String botMessageId) {
            this.botMessageId = botMessageId;
        }

        /**
         * No range check; any int is stored.
         */
        public void setEnv(int env) {
            this.env = env;
        }

        public void setGroup(boolean group) {
            isGroup = group;
        }

        public void setIconPath(String iconPath) {
            this.iconPath = iconPath;
        }

        public void setIsInternalAppWithZapLaunch(String isInternalAppWithZapLaunch) {
            this.isInternalAppWithZapLaunch = isInternalAppWithZapLaunch;
        }

        public void setMessageHash(String messageHash) {
            this.messageHash = messageHash;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        /**
         * Stored with no check; openSrc and openSrcStr are independent fields, and setting one
         * does not update the other.
         */
        public void setOpenSrc(int openSrc) {
            this.openSrc = openSrc;
        }

        public void setOpenSrcStr(String openSrcStr) {
            this.openSrcStr = openSrcStr;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setSmsExtensionJson(String smsExtensionJson) {
            this.smsExtensionJson = smsExtensionJson;
        }

        public void setTriggerId(String triggerId) {
            this.triggerId = triggerId;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
