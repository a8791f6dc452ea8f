package us.zoom.zapp.data;

/**
 * What a Zoom Apps page shows first: the launcher (the user's apps), or the page of an app that the user was invited to.
 */
public enum ZappStartPageType {
    LAUNCHER_PAGE,
    /**
     * Skips the launcher and opens the invited app's page directly.
     */
    INVITED_APP_PAGE
}
