package com.belrozo.videobox;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The sign-in page of the app (the sign-in service names it to tell it from the other activities). Its form is
 * not part of this slice of the app.
 */
public class LoginActivity extends ZMActivity {
}
