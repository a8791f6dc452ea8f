/*
 * Stand-in for the meeting core's audio natives behind us.zoom.proguard.AudioCtrlImpl: my audio in the meeting that
 * StandInMeeting runs (off until I unmute; nothing without a meeting).
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.proguard.AudioCtrlImpl;

@Implements(value = AudioCtrlImpl.class, isInAndroidSdk = false)
public class ShadowAudioCtrlImpl {

    @Implementation
    protected boolean isMyAudioOnImpl() {
        return StandInMeeting.isMyAudioOn();
    }

    @Implementation
    protected boolean muteMyAudioImpl(boolean mute) {
        return StandInMeeting.setMyAudioOn(!mute);
    }
}
