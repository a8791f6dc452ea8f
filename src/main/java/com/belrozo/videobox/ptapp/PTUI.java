/*
 * Routes callbacks from the native PT core to Java listeners held in three copy-on-write lists.
 * App and network events go to the PTUI listeners, meeting-manager results go to the meeting
 * listeners, and lobby-refresh and page-dismiss requests go to the IOnZoomAllCallback list. UI
 * code registers and unregisters on the single instance made on first use. The core calls the
 * @Keep protected entry points, which parse any meeting bytes into a MeetingInfoProto and then
 * loop over a snapshot of the matching list. A throw anywhere in a pass, parsing included, stops
 * that pass and goes to the thread's default uncaught-exception handler instead of back into the
 * core.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.IPTUIListener;

/**
 * The sink through which the PT core reports to the UI: PT app events, the meeting manager's results (schedule,
 * update, delete, list, PMI) and lobby refreshes. The core calls the protected methods below; each hands the
 * event to the listeners registered for it.
 */
public class PTUI {
    private static final String TAG = "PTUI";

    private static PTUI instance;

    /**
     * Dispatch iterates a snapshot of the list, so a listener may add or remove itself during a
     * callback without disturbing the pass in progress.
     */
    private final List<IPTUIListener> mPTUIListeners = new CopyOnWriteArrayList<>();
    private final List<IMeetingMgrListener> mMeetingMgrListeners = new CopyOnWriteArrayList<>();
    private final List<IOnZoomAllCallback> mOnZoomAllCallbacks = new CopyOnWriteArrayList<>();

    private PTUI() {
    }

    /**
     * Created on the first call; synchronized so that two threads cannot each create one.
     */
    public static synchronized PTUI getInstance() {
        if (instance == null) {
            instance = new PTUI();
        }
        return instance;
    }

    /**
     * Null and a listener already in the list are ignored, so a listener is not called twice for
     * one event.
     */
    public void addPTUIListener(IPTUIListener listener) {
        if (listener != null && !mPTUIListeners.contains(listener)) {
            mPTUIListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removePTUIListener(IPTUIListener listener) {
        mPTUIListeners.remove(listener);
    }

    public void addMeetingMgrListener(IMeetingMgrListener listener) {
        if (listener != null && !mMeetingMgrListeners.contains(listener)) {
            mMeetingMgrListeners.add(listener);
        }
    }

    public void removeMeetingMgrListener(IMeetingMgrListener listener) {
        mMeetingMgrListeners.remove(listener);
    }

    /**
     * Same rules as the other add methods: null and duplicates are ignored.
     */
    public void addOnZoomAllCallback(IOnZoomAllCallback callback) {
        if (callback != null && !mOnZoomAllCallbacks.contains(callback)) {
            mOnZoomAllCallbacks.add(callback);
        }
    }

    public void removeOnZoomAllCallback(IOnZoomAllCallback callback) {
        mOnZoomAllCallbacks.remove(callback);
    }

    /** Forgets that the user confirmed the GDPR notice, so that it is asked again. */
    public void ClearGDPRConfirmFlag() {
        ClearGDPRConfirmFlagImpl();
    }

    /** Forgets that the user confirmed the login disclaimer, so that it is shown again. */
    public void ClearLoginDisclaimerConfirmFlag() {
        ClearLoginDisclaimerConfirmFlagImpl();
    }

    private native void ClearGDPRConfirmFlagImpl();

    private native void ClearLoginDisclaimerConfirmFlagImpl();

    // ---- called by the core ----

    @Keep
    protected void OnPTAppEvent(int eventType, long eventData) {
        // Listeners run in registration order; the first throw ends the pass, and the listeners
        // after it miss that event.
        try {
            for (IPTUIListener listener : mPTUIListeners) {
                listener.onPTAppEvent(eventType, eventData);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    @Keep
    protected void OnPTAppCustomEvent(int customEventType, long eventData) {
        try {
            for (IPTUIListener listener : mPTUIListeners) {
                listener.onPTAppCustomEvent(customEventType, eventData);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    @Keep
    protected void OnDataNetworkStatusChanged(boolean connected) {
        try {
            for (IPTUIListener listener : mPTUIListeners) {
                listener.onDataNetworkStatusChanged(connected);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    /**
     * Start failures go to the meeting-manager listeners, not to the PTUI listeners.
     */
    @Keep
    protected void OnStartFailBeforeLaunch(int result) {
        try {
            for (IMeetingMgrListener listener : mMeetingMgrListeners) {
                listener.onStartFailBeforeLaunch(result);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    @Keep
    protected void OnScheduleMeetingResult(int result, @Nullable byte[] meetingInfo, String hintMessage) {
        try {
            // The bytes are parsed once before the loop, and the same proto object goes to the
            // listeners. Missing or empty bytes give null, and unreadable bytes throw, so no
            // listener hears of that result.
            MeetingInfoProtos.MeetingInfoProto proto = parseMeetingInfo(meetingInfo);
            for (IMeetingMgrListener listener : mMeetingMgrListeners) {
                listener.onScheduleMeetingResult(result, proto, hintMessage);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    /**
     * Parsed and delivered like the schedule result.
     */
    @Keep
    protected void OnUpdateMeetingResult(int result, @Nullable byte[] meetingInfo, String hintMessage) {
        try {
            MeetingInfoProtos.MeetingInfoProto proto = parseMeetingInfo(meetingInfo);
            for (IMeetingMgrListener listener : mMeetingMgrListeners) {
                listener.onUpdateMeetingResult(result, proto, hintMessage);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    @Keep
    protected void OnDeleteMeetingResult(int result) {
        try {
            for (IMeetingMgrListener listener : mMeetingMgrListeners) {
                listener.onDeleteMeetingResult(result);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    @Keep
    protected void OnGetMeetingDetailResult(String meetingNumber, int result) {
        try {
            for (IMeetingMgrListener listener : mMeetingMgrListeners) {
                listener.onGetMeetingDetailResult(meetingNumber, result);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    @Keep
    protected void OnListCalendarEventsResult(int result) {
        try {
            for (IMeetingMgrListener listener : mMeetingMgrListeners) {
                listener.onListCalendarEventsResult(result);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    @Keep
    protected void OnListMeetingResult(int result) {
        try {
            for (IMeetingMgrListener listener : mMeetingMgrListeners) {
                listener.onListMeetingResult(result);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    /**
     * Same pattern as the schedule result: the PMI meeting is parsed first and may reach listeners
     * as null.
     */
    @Keep
    protected void OnPMIEvent(int action, int errorCode, @Nullable byte[] pmiMeeting, String response) {
        try {
            MeetingInfoProtos.MeetingInfoProto proto = parseMeetingInfo(pmiMeeting);
            for (IMeetingMgrListener listener : mMeetingMgrListeners) {
                listener.onPMIEvent(action, errorCode, proto, response);
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    @Keep
    protected void OnRefreshByLobbyContext() {
        try {
            for (IOnZoomAllCallback callback : mOnZoomAllCallbacks) {
                callback.onRefreshByLobbyContext();
            }
        } catch (Throwable t) {
            report(t);
        }
    }

    /** Asks the UI to close its other pages; returns whether any callback did. */
    @Keep
    protected boolean OnDismissOtherPage() {
        // Starts false, so with no callbacks registered the core is told that nothing was
        // dismissed.
        boolean dismissed = false;
        try {
            for (IOnZoomAllCallback callback : mOnZoomAllCallbacks) {
                // The non-short-circuit |= still asks the callbacks after one returns true:
                // results false then true give true, and a later false cannot clear it.
                dismissed |= callback.onDismissOtherPage();
            }
        } catch (Throwable t) {
            // A throw keeps what earlier callbacks returned and skips the rest.
            report(t);
        }
        return dismissed;
    }

    /**
     * Unlike MeetingHelper's parser, this one throws parse errors instead of turning them into
     * null; they land in the caller's catch.
     */
    @Nullable
    private static MeetingInfoProtos.MeetingInfoProto parseMeetingInfo(@Nullable byte[] data)
            throws InvalidProtocolBufferException {
        // An empty array counts as no meeting, not as a meeting with every field unset.
        if (data == null || data.length == 0) {
            return null;
        }
        return MeetingInfoProtos.MeetingInfoProto.parseFrom(data);
    }

    /**
     * Hands the error to the default uncaught-exception handler on the current thread instead of
     * throwing back into the core; with no handler set, the error is dropped.
     */
    private static void report(Throwable t) {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), t);
        }
    }

    /** The results of the meeting manager: starting, scheduling, editing, deleting and listing meetings. */
    public interface IMeetingMgrListener {
        void onStartFailBeforeLaunch(int result);

        /**
         * meetingInfo is null when the core sent no bytes.
         */
        void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo, String hintMessage);

        void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo, String hintMessage);

        void onDeleteMeetingResult(int result);

        void onGetMeetingDetailResult(String meetingNumber, int result);

        void onListCalendarEventsResult(int result);

        void onListMeetingResult(int result);

        /**
         * pmiMeeting is null when the core sent no bytes.
         */
        void onPMIEvent(int action, int errorCode, MeetingInfoProtos.MeetingInfoProto pmiMeeting, String response);
    }

    /** The result of a calendar event (for example the calendar authorisation). */
    public interface ICalendarAuthListener {
        void onCalendarEventResult(int event, int result);
    }

    /** Events of the PT core about meetings (for example the PMI changed). */
    public interface IPTMeetingListener {
        void onPTMeetingEvent(int type, long meetingId);
    }

    /** Requests of the core to the whole UI. */
    public interface IOnZoomAllCallback {
        /** The lobby context changed: refresh what depends on it. */
        void onRefreshByLobbyContext();

        /** Close other pages; returns whether this callback did. */
        boolean onDismissOtherPage();
    }
}
