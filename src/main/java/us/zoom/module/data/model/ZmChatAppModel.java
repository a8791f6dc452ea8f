/*
 * Mutable holder for the state of a chat app view: title texts, video fields, ids, a Bundle, a
 * FragmentManager reference and a nested serializable Data record. Callers fill it through setters
 * and read it through getters. Nothing is computed except that four getters turn null into an
 * empty string. The string and int constants supply fixed key names and icon-type values for code
 * that passes these values around.
 */
package us.zoom.module.data.model;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

public class ZmChatAppModel {

    /**
     * The key strings are plain constants; storing a field here never writes a Bundle entry under
     * any of them.
     */
    public static final String KEY_FRAGMENT_CLASS_NAME = "fragment_class_name";
    public static final String KEY_TITLE = "title";
    public static final String KEY_APP = "app";
    public static final String KEY_VIDEO_URL = "videoUrl";
    public static final String KEY_WEB_VIEW_TITLE_ICON_TYPE = "webViewTitleIconType";
    public static final String KEY_TARGET_URL = "targetUrl";
    public static final String KEY_INPUT_TEXT = "inputText";
    public static final String KEY_IS_GROUP = "isGroup";
    public static final String KEY_IS_LAUNCHER_APP = "isLauncherApp";
    public static final String KEY_IS_THREAD = "isThread";
    public static final String KEY_VIDEO_TITLE = "videoTitle";
    public static final String KEY_VIDEO_SUB_TITLE = "videoSubTitle";
    public static final String KEY_DATA = "data";
    /**
     * Icon-type values run from 0 through 5, but setTitleIconType stores any int without checking
     * this range, so 9 is kept as 9.
     */
    public static final int TITLE_ICON_TYPE_0 = 0;
    public static final int TITLE_ICON_TYPE_1 = 1;
    public static final int TITLE_ICON_TYPE_2 = 2;
    public static final int TITLE_ICON_TYPE_3 = 3;
    public static final int TITLE_ICON_TYPE_4 = 4;
    public static final int TITLE_ICON_TYPE_5 = 5;

    /**
     * False until setMultiTask is called; titleIconType likewise stays 0 until it is set.
     */
    private boolean isMultiTask = false;
    private String titleText;
    private Bundle bundle;
    private String className;
    private int titleIconType;
    private String videoTitle;
    private String videoUrl;
    private String webViewTitle;
    private String groupName;
    private String threadId;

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
    private String launcherApp;
    private String targetUrl;
    /**
     * Zero until setTimestamp is called; no clock is read here.
     */
    private long timestamp;
    private Data data;

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * Returns a String here, whereas the phone model keeps a boolean launcher flag.
     */
    public String getLauncherApp() {
        return launcherApp;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public String getWebViewTitle() {
        return webViewTitle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getAppId() {
        // Null-safe: after setAppId(null) this returns "", while getThreadId and getGroupName
        // still return null.
        return appId == null ? "" : appId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getSubTitle() {
        // Same null-to-empty rule as getAppId; getVideoTitle and getVideoSubTitle have no such
        // rule.
        return subTitle == null ? "" : subTitle;
    }

    public String getTargetUrl() {
        // Returns "" when no target url was set.
        return targetUrl == null ? "" : targetUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTitleText() {
        // A null title reads back as "".
        return titleText == null ? "" : titleText;
    }

    public boolean isMultiTask() {
        return isMultiTask;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setLauncherApp(String launcherApp) {
        this.launcherApp = launcherApp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setShortcutId(String shortcutId) {
        this.shortcutId = shortcutId;
    }

    public Data getData() {
        return data;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getShortcutId() {
        return shortcutId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getTitleIconType() {
        return titleIconType;
    }

    public void setMultiTask(boolean multiTask) {
        isMultiTask = multiTask;
    }

    public String getVideoSubTitle() {
        return videoSubTitle;
    }

    public void setVideoSubTitle(String videoSubTitle) {
        this.videoSubTitle = videoSubTitle;
    }

    public void setTitleIconType(int titleIconType) {
        this.titleIconType = titleIconType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Serializable record with public fields that callers write directly. isGroup starts false and
     * the numeric fields start at 0 until assigned. The outer model does not implement
     * Serializable, so only this nested part can go through Java serialization.
     */
    public static class Data implements Serializable {
        public String action;
        public String appId;
        public String sessionId;
        public String threadId;
        public String triggerId;
        public String iconPath;
        public String url;
        public int env;
        public long appFeature;
        public String allowedDomains;
        public String actionId;
        public String messageId;
        public String messageHash;
        public String botMessageId;
        public boolean isGroup = false;
        public int openSrc;
        public String openSrcStr;
        /**
         * Typed as a String, so its value is stored unparsed.
         */
        public String isInternalAppWithZapLaunch;
    }
}
