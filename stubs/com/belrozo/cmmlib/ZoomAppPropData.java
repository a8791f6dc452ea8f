/*
 * Stand-in for the native core's app properties (cmmlib): the meeting tells it when it is ready to be read.
 */
package com.belrozo.cmmlib;

public class ZoomAppPropData {

    private static boolean ready;

    public static synchronized void setIsReady(boolean isReady) {
        ready = isReady;
    }
}
