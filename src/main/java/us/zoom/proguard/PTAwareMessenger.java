package us.zoom.proguard;

/**
 * Messages between the meeting and the main (PT) app about the phone's audio, through the core.
 */
public class PTAwareMessenger {
    private static final PTAwareMessenger instance = new PTAwareMessenger();

    private PTAwareMessenger() {
    }

    public static PTAwareMessenger getInstance() {
        return instance;
    }

    /** Whether the main app records audio now (a phone call's recording). */
    public boolean isRecordingAudio() {
        return isRecordingAudioImpl();
    }

    /** Whether the main app plays audio now (a voicemail or a call). */
    public boolean isPlayingAudio() {
        return isPlayingAudioImpl();
    }

    public void sendMessage(int action, byte[] data) {
        sendMessageImpl(action, data);
    }

    private native boolean isRecordingAudioImpl();

    private native boolean isPlayingAudioImpl();

    private native void sendMessageImpl(int action, byte[] data);
}
