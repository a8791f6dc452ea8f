package com.belrozo.videobox.ptapp;

import androidx.annotation.Keep;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.proguard.ZmPtStatusListener;

/**
 * The sink through which the PT core reports the status that the meeting pages show: the web sign-in, the
 * meeting call's status, the calendar configuration and the PMI. The core calls the protected methods below;
 * each hands the event to the registered listeners.
 */
public class ZMPTIMeetingMgr {

    private static ZMPTIMeetingMgr instance;

    private final List<ZmPtStatusListener> mStatusListeners = new CopyOnWriteArrayList<>();

    private ZMPTIMeetingMgr() {
    }

    public static synchronized ZMPTIMeetingMgr getInstance() {
        if (instance == null) {
            instance = new ZMPTIMeetingMgr();
        }
        return instance;
    }

    public void addIPTUIStatusListener(ZmPtStatusListener listener) {
        if (listener != null && !mStatusListeners.contains(listener)) {
            mStatusListeners.add(listener);
        }
    }

    public void removeIPTUIStatusListener(ZmPtStatusListener listener) {
        mStatusListeners.remove(listener);
    }

    // ---- called by the core ----

    @Keep
    protected void OnWebLogin(long result) {
        for (ZmPtStatusListener listener : mStatusListeners) {
            listener.onWebLogin(result);
        }
    }

    @Keep
    protected void OnCallStatusChanged(long status) {
        for (ZmPtStatusListener listener : mStatusListeners) {
            listener.onCallStatusChanged(status);
        }
    }

    @Keep
    protected void OnCalendarConfigReady(long result) {
        for (ZmPtStatusListener listener : mStatusListeners) {
            listener.onCalendarConfigReady(result);
        }
    }

    @Keep
    protected void OnProfileChangeDisablePMI(long state) {
        for (ZmPtStatusListener listener : mStatusListeners) {
            listener.onProfileChangeDisablePMI(state);
        }
    }
}
