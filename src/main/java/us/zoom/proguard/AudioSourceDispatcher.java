package us.zoom.proguard;

/**
 * The meeting's audio source (the type of audio it joined with), as the audio module reports it.
 */
public class AudioSourceDispatcher {
    private static final AudioSourceDispatcher instance = new AudioSourceDispatcher();

    private int audioSourceType = -1;

    public static AudioSourceDispatcher getInstance() {
        return instance;
    }

    public void onAudioSourceTypeChanged(int audioType) {
        audioSourceType = audioType;
    }
}
