package com.belrozo.videobox.signin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The licence checks stay in force: once the app has started its login app, the stand-in's licence server refuses. */
@RunWith(RobolectricTestRunner.class)
public class MeetingLicenceTest {

    @Test
    public void theSignedInUserHasNoMeetingLicenceAndIsNotPaid() {
        ZmLoginApp loginApp = ZmPTApp.getInstance().getLoginApp();
        assertTrue(loginApp.isInitialized());
        assertTrue(loginApp.isNoMeetingLicenseUser());
        assertFalse(loginApp.isPaidUser());
    }
}
