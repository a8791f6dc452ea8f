package us.zoom.zmsg.cmmlib;

/**
 * The clock that the chat's meeting cards count by (the device's time).
 */
public final class CmmTime {

    private CmmTime() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
