package us.zoom.module.api.zapp;

import us.zoom.proguard.IZmBaseService;

/**
 * The service of the Zoom Apps module: it follows the user's sign-in.
 */
public interface IZmZappService extends IZmBaseService {

    /** The user has signed in. */
    void onLoginSuccess();

    /** The user has signed out. */
    void onLogout();
}
