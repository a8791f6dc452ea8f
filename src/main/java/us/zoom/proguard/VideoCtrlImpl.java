package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlinx.coroutines.CoroutineScope;

/** The meeting SDK's video controller, on the meeting core's natives. */
public class VideoCtrlImpl implements VideoCtrlApi {

    public VideoCtrlImpl(@NonNull Context appCtx, @NonNull CoroutineScope mainScope) {
    }

    @Override
    public boolean isMyVideoOn() {
        return isMyVideoOnImpl();
    }

    @Override
    public boolean setMyVideoOn(boolean on) {
        return on ? startMyVideoImpl() : stopMyVideoImpl();
    }

    private native boolean isMyVideoOnImpl();

    private native boolean startMyVideoImpl();

    private native boolean stopMyVideoImpl();
}
