package com.belrozo.videobox;

import android.app.job.JobParameters;
import android.app.job.JobService;

import us.zoom.proguard.Logger2;

/**
 * The job a call push schedules while the app's phone module is not running (Android 8 and later): it wakes the
 * app's process so that the pushed call can ring. Job 1: an incoming call; job 2: the caller cancelled.
 */
public class PBXJobService extends JobService {

    private static final String TAG = "PBXJobService";

    private static final int JOB_INCOMING_CALL = 1;
    private static final int JOB_CANCEL_CALL = 2;

    @Override
    public boolean onStartJob(JobParameters params) {
        int jobId = params.getJobId();
        Logger2.info(TAG, "onStartJob, %s", jobId == JOB_INCOMING_CALL ? "incoming call"
                : jobId == JOB_CANCEL_CALL ? "cancel call" : String.valueOf(jobId));
        // The pushed call was kept by the push strategy; waking the process is the whole work.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger2.info(TAG, "onStopJob, %d", params.getJobId());
        return false;
    }
}
