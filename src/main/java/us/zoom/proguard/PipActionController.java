package us.zoom.proguard;

/**
 * What the picture-in-picture window's buttons do to the meeting it shows.
 */
public interface PipActionController {
    void turnOnAudio();

    void turnOffAudio();

    void turnOnVideo();

    void turnOffVideo();

    /** Brings the meeting's own screen back to the front. */
    void backToMeeting();
}
