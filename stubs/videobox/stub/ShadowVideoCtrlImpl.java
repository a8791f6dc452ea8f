/*
 * Stand-in for the meeting core's video natives behind us.zoom.proguard.VideoCtrlImpl: my video in the meeting that
 * StandInMeeting runs (off until I start it; nothing without a meeting).
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.proguard.VideoCtrlImpl;

@Implements(value = VideoCtrlImpl.class, isInAndroidSdk = false)
public class ShadowVideoCtrlImpl {

    @Implementation
    protected boolean isMyVideoOnImpl() {
        return StandInMeeting.isMyVideoOn();
    }

    @Implementation
    protected boolean startMyVideoImpl() {
        return StandInMeeting.setMyVideoOn(true);
    }

    @Implementation
    protected boolean stopMyVideoImpl() {
        return StandInMeeting.setMyVideoOn(false);
    }
}
