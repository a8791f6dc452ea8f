package us.zoom.proguard;

/**
 * A business line as the platform (PT) process sees it: sends a native message to business line {@code to},
 * through the given IPC mode, to be run in the given thread mode.
 */
public interface BlMessageSender {

    void send(int to, byte[] message, int ipcMode, int threadMode) throws Exception;
}
