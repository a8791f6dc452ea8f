package us.zoom.proguard;

/**
 * The platform (PT) process as a business-line process sees it: sends a native message from business line
 * {@code from} to the PT, through the given IPC mode, to be run in the given thread mode.
 */
public interface PtService {

    void send(int from, byte[] message, int ipcMode, int threadMode) throws Exception;
}
