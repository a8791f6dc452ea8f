/*
 * Stand-in for the native core's logger (cmmlib): a meeting process names it, enables it at a level and starts the
 * native log; this stand-in keeps those settings and writes nothing of its own.
 */
package com.belrozo.cmmlib;

public class Logger {

    private static final Logger instance = new Logger();

    private String processTypeName;
    private boolean enabled;
    private int level;
    private boolean nativeLogStarted;

    public static Logger getInstance() {
        return instance;
    }

    public synchronized void setProcessTypeName(String name) {
        processTypeName = name;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void setLevel(int level) {
        this.level = level;
    }

    public synchronized void startNativeLog(boolean start) {
        nativeLogStarted = start;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }
}
