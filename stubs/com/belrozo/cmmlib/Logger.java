/*
 * Stand-in for the native core's logger (cmmlib): a meeting process names it, enables it at a level and starts the
 * native log; from then on it keeps each line it is given at that level or above (the Android log priorities) in
 * the process's log file, "<the process type's name>.log" in the app's log folder (LogFileUtils), the files that
 * Send log packs.
 */
package com.belrozo.cmmlib;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.proguard.LogFileUtils;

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

    /** A line of the process's log, at the level (an Android log priority). */
    public synchronized void log(int level, String tag, String message) {
        Context context = ZmBaseApplication.getAppContext();
        if (!enabled || !nativeLogStarted || level < this.level || context == null) {
            return;
        }
        File folder = LogFileUtils.getLogFolder(context);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return;
        }
        File file = new File(folder, (processTypeName == null ? "cmm" : processTypeName) + ".log");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write(System.currentTimeMillis() + " " + level + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            // the line is lost, as a full disk loses it
        }
    }

    /** A new process: the logger is not set up yet. */
    public static synchronized void reset() {
        instance.processTypeName = null;
        instance.enabled = false;
        instance.level = 0;
        instance.nativeLogStarted = false;
    }
}
