/*
 * Posted task that resumes the call whose id its click listener holds, through that listener's
 * activity.
 */
package com.belrozo.videobox.view.sip;

class ResumeCallRunnable implements Runnable {

    final ResumeCallClickListener listener;

    ResumeCallRunnable(ResumeCallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.doResumeCall(listener.sid);
    }

}
