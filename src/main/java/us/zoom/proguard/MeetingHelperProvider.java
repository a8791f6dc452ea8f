package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.ZmPTApp;

/** Gives the meeting helper of the PT core; null when the core has none (for example nobody is signed in). */
public class MeetingHelperProvider {

    private MeetingHelperProvider() {
    }

    public static MeetingHelper getMeetingHelper() {
        return ZmPTApp.getInstance().getConfApp().getMeetingHelper();
    }

    public static MeetingHelper getHelper() {
        return getMeetingHelper();
    }
}
