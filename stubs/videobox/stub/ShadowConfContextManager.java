/*
 * Stand-in for the meeting core's answer behind us.zoom.proguard.ConfContextManager of which meeting instance the user
 * is in: the one StandInMeeting runs, none (0) without a meeting.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.proguard.ConfContextManager;

@Implements(value = ConfContextManager.class, isInAndroidSdk = false)
public class ShadowConfContextManager {

    @Implementation
    protected int getCurrentConfInstTypeImpl() {
        return StandInMeeting.isRunning() ? StandInMeeting.CONF_INST_TYPE : 0;
    }

    /** The context of the running meeting: its handle is its instance type; none (0) for another or no meeting. */
    @Implementation
    protected long getConfContextImpl(int confInstType) {
        return StandInMeeting.isRunning() && confInstType == StandInMeeting.CONF_INST_TYPE ? confInstType : 0;
    }

    /** The meeting's user list (handle 1), none (0) for another instance or without a meeting. */
    @Implementation
    protected long getUserListImpl(int confInstType) {
        return StandInMeeting.isRunning() && confInstType == StandInMeeting.CONF_INST_TYPE ? 1 : 0;
    }
}
