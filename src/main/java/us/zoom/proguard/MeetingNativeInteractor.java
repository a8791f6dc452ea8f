package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The meeting's native core as the meeting's Java side drives it: starts the core of a meeting process with its
 * configuration and command line, tells it how far the Java side has come, runs its idle messages, and releases it.
 * The core raises its native events back through {@link #onNativeEvent(int, int)}.
 */
public class MeetingNativeInteractor {

    public boolean isNeonSupported() {
        return isNeonSupportedImpl();
    }

    public void init(@NonNull String packageName, @NonNull String moduleName, @NonNull byte[] config,
                     @NonNull String[] args, int processType) {
        initImpl(packageName, moduleName, config, args, processType);
    }

    /** The Java side of the meeting has reached {@code stage} (1: its libraries and resources are in place). */
    public void setInitStage(int stage) {
        setInitStageImpl(stage);
    }

    public void dispatchIdleMessage() {
        dispatchIdleMessageImpl();
    }

    public void release() {
        releaseImpl();
    }

    public void releaseProcess() {
        releaseProcessImpl();
    }

    /** Called by the core: it raised native event {@code type} with {@code param}. */
    public void onNativeEvent(int type, int param) {
        MeetingHost.INSTANCE.dispatchNativeEvent(type, param);
    }

    private native boolean isNeonSupportedImpl();

    private native void initImpl(String packageName, String moduleName, byte[] config, String[] args, int processType);

    private native void setInitStageImpl(int stage);

    private native void dispatchIdleMessageImpl();

    private native void releaseImpl();

    private native void releaseProcessImpl();
}
