package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlinx.coroutines.CoroutineScope;

/** The meeting SDK's audio controller, on the meeting core's natives. */
public class AudioCtrlImpl implements AudioCtrlApi {

    public AudioCtrlImpl(@NonNull Context appCtx, @NonNull CoroutineScope mainScope) {
    }

    @Override
    public boolean isMyAudioOn() {
        return isMyAudioOnImpl();
    }

    @Override
    public boolean muteMyAudio(boolean mute) {
        return muteMyAudioImpl(mute);
    }

    private native boolean isMyAudioOnImpl();

    private native boolean muteMyAudioImpl(boolean mute);
}
