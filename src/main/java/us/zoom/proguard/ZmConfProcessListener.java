package us.zoom.proguard;

/** Told when the meeting (conf) process starts and stops. */
public interface ZmConfProcessListener {
    void onConfProcessStarted();

    void onConfProcessStopped();
}
