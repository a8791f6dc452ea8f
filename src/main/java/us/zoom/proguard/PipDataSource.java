package us.zoom.proguard;

import com.galsalin.pip.utils.WindowRatioEnum;

/**
 * What the picture-in-picture window reads from the meeting it shows.
 */
public interface PipDataSource {
    /** Whether my audio is unmuted. */
    boolean isAudioOn();

    /** Whether my video is being sent. */
    boolean isVideoOn();

    /** The ratio the pip window should take. */
    WindowRatioEnum getWindowRatio();
}
