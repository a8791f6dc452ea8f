package com.belrozo.videobox.sip.ptt

import android.os.Handler
import android.os.Looper

/**
 * Runs the push-to-talk manager's tasks after the work in hand (on the main thread, which owns the manager's
 * state), then tells the task listener which task finished.
 */
class PbxAsyncTaskHelper {

    interface TaskListener {
        fun onTaskFinished(taskId: Int)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: TaskListener? = null

    fun setTaskListener(listener: TaskListener?) {
        this.listener = listener
    }

    fun runTask(taskId: Int, task: () -> Unit) {
        handler.post {
            task()
            listener?.onTaskFinished(taskId)
        }
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
    }
}
