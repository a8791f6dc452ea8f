/*
 * A plain mutable holder for the data of a phone app's page and the SMS session it is opened from.
 * It does no checks and builds no derived values. Every getter returns exactly what its setter
 * last stored. Until a setter is called, the reference fields are null, the flags are false and
 * appFeature is 0.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A phone (Zoom Phone) app a shortcut opens: the app and the action, what its page shows (title, icon, url) and the
 * SMS session (or group) it is opened from, with the text typed so far.
 */
public class PhoneAppInfo {
    @Nullable
    private String appId;
    @Nullable
    private String actionId;
    @Nullable
    private String title;
    /**
     * A flag stored as given. Nothing in this class reads it or ties it to title.
     */
    private boolean titleHidden;
    private boolean app;
    @Nullable
    private String inputText;
    private boolean group;
    @Nullable
    private String iconPath;
    /**
     * An int kept as set. This class gives no meaning to its values.
     */
    private int appFeature;
    @Nullable
    private String url;
    @Nullable
    private String sessionId;
    @Nullable
    private String openSrcStr;

    @Nullable
    public String getAppId() {
        return appId;
    }

    /**
     * Setters accept null for every reference field, and do no trimming or validation.
     */
    public void setAppId(@Nullable String appId) {
        this.appId = appId;
    }

    @Nullable
    public String getActionId() {
        return actionId;
    }

    public void setActionId(@Nullable String actionId) {
        this.actionId = actionId;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public boolean isTitleHidden() {
        return titleHidden;
    }

    public void setTitleHidden(boolean titleHidden) {
        this.titleHidden = titleHidden;
    }

    public boolean isApp() {
        return app;
    }

    public void setApp(boolean app) {
        this.app = app;
    }

    @Nullable
    public String getInputText() {
        return inputText;
    }

    /**
     * Stores the typed text as given. An empty string and null are kept apart.
     */
    public void setInputText(@Nullable String inputText) {
        this.inputText = inputText;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    @Nullable
    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(@Nullable String iconPath) {
        this.iconPath = iconPath;
    }

    public int getAppFeature() {
        return appFeature;
    }

    public void setAppFeature(int appFeature) {
        this.appFeature = appFeature;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    @Nullable
    public String getOpenSrcStr() {
        return openSrcStr;
    }

    /**
     * Stored unparsed. A caller that needs a structured value must read it from the string itself.
     */
    public void setOpenSrcStr(@Nullable String openSrcStr) {
        this.openSrcStr = openSrcStr;
    }
}
