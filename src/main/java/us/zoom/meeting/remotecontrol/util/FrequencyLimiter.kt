/*
 * Merges bursts of excute calls into one callback run on the main dispatcher, made once about
 * interval milliseconds pass with no new call. The first call launches one coroutine and sets
 * scheduled; later calls only raise pendingRequest, which the coroutine checks after each
 * half-interval wait to restart its countdown. consumeTask resets state for a fresh countdown;
 * cancel stops the job and drops the callback.
 */
package us.zoom.meeting.remotecontrol.util

import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import us.zoom.proguard.Logger2

public class FrequencyLimiter(private val interval: Long = 200, private var callback: (() -> Unit)?) {
    private var pendingJob: Job? = null

    private var scheduled = false

    private var pendingRequest = false

    private val coroutineErrorHandler: CoroutineExceptionHandler by lazy { ExceptionLogger(CoroutineExceptionHandler.Key) }

    private val coroutineScope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) { CoroutineScope(Dispatchers.Main + coroutineErrorHandler) }

    /**
     * The shift halves and rounds down, so 200 gives two waits of 100 ms, and 201 also gives 100.
     */
    private val halfInterval: Long = interval ushr 1

    /**
     * 最大限度每 [interval] 执行一次 [callback]
     */
    public fun excute() {
        if (scheduled) {
            pendingRequest = true
            return
        }
        scheduled = true
        pendingJob = coroutineScope.launch {
            pendingRequest = true
            while (isActive && pendingRequest) {
                pendingRequest = false
                delay(halfInterval)
                // A call during the first wait restarts the countdown here; one during the second
                // wait fails the check below, and the loop runs again.
                if (pendingRequest) {
                    continue
                } else {
                    delay(halfInterval)
                }
                if (isActive && !pendingRequest) {
                    consumeTask()
                }
            }
        }
    }

    private fun consumeTask() {
        Logger2.info(TAG, "[consumeTask]")
        pendingJob = null
        scheduled = false
        callback?.invoke()
    }

    public fun cancel() {
        Logger2.info(TAG, "[cancel]")
        scheduled = false
        // The callback stays null afterwards, so later excute calls still count down but invoke
        // nothing.
        callback = null
        pendingJob?.cancel()
        pendingJob = null
    }

    companion object {
        private const val TAG = "FrequencyLimiter"
    }

    class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.error(TAG, "[ExceptionHandler] error:$exception")
        }
    }
}
