/*
 * Runs a block on the thread picked by a thread-mode ordinal, either waiting briefly for its
 * result or returning at once. Both functions map Main to Dispatchers.Main, and Worker or any
 * other value to Dispatchers.Default, while Unspecified runs the block inline on the caller.
 */
package us.zoom.component.blbase.blcore.utils

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import us.zoom.component.blbase.blcore.messenger.IZmBusinessLineThreadMode
import us.zoom.proguard.Logger2

fun <T> runInThreadModeBlocked(threadMode: Int, block: () -> T): T? {
    // Main mode on the main looper runs inline, because dispatching to Main and then blocking that
    // same thread would only end in the timeout.
    if (threadMode == IZmBusinessLineThreadMode.Unspecified.ordinal ||
        (threadMode == IZmBusinessLineThreadMode.Main.ordinal && Looper.myLooper() == Looper.getMainLooper())
    ) {
        return block()
    }
    val defaultDispatcher = Dispatchers.Default
    val dispatcher = when (threadMode) {
        IZmBusinessLineThreadMode.Main.ordinal -> Dispatchers.Main
        IZmBusinessLineThreadMode.Worker.ordinal -> Dispatchers.Default
        else -> defaultDispatcher
    }
    // The job starts before runBlocking, so it runs on its own dispatcher while the caller's
    // thread waits.
    val defer = CoroutineScope(dispatcher).async {
        block()
    }
    // Wait at most 300 ms for the result; on timeout the job is cancelled and null is returned
    return runBlocking {
        return@runBlocking try {
            withTimeout(300) {
                defer.await()
            }
        } catch (e: TimeoutCancellationException) {
            Logger2.log("runInThreadModeBlocked", "Waiting timeout, maxExecTime=300ms")
            defer.cancel()
            null
        }
    }
}

/**
 * Main mode is always posted, even from the main thread, so the block runs after this returns.
 */
fun <T> runInThreadModeNonBlocked(threadMode: Int, block: () -> T) {
    if (threadMode == IZmBusinessLineThreadMode.Unspecified.ordinal) {
        block()
        return
    }
    val defaultDispatcher = Dispatchers.Default
    val dispatcher = when (threadMode) {
        IZmBusinessLineThreadMode.Main.ordinal -> Dispatchers.Main
        IZmBusinessLineThreadMode.Worker.ordinal -> Dispatchers.Default
        else -> defaultDispatcher
    }
    // A fresh scope per call keeps no handle to the job, and the caller never receives the block's
    // result or exceptions.
    CoroutineScope(dispatcher).launch {
        block()
    }
}
