/*
 * Deferred task that calls confirmJoinMeeting on the listener's activity, passing the listener's
 * sid as read when it runs.
 */
package com.belrozo.videobox.view.sip;

class JoinMeetingRunnable implements Runnable {

    final JoinMeetingClickListener listener;

    JoinMeetingRunnable(JoinMeetingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.confirmJoinMeeting(listener.sid);
    }

}
