package us.zoom.libtools.core

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Runs a block on the main thread (at once when called there), where a failure of the block is logged rather than
 * thrown.
 */
object MainThreadRunner {

    private const val TAG = "MainThreadRunner"

    private val mainHandler = Handler(Looper.getMainLooper())

    fun safeCall(block: () -> Unit) {
        val task = Runnable {
            try {
                block()
            } catch (e: Exception) {
                Log.e(TAG, "safeCall failed", e)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            mainHandler.post(task)
        }
    }
}
