package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The coroutine scopes of the meeting: the worker scope runs off the main thread (the core's message loop). */
object MeetingScopes {
    private val workerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmStatic
    fun getWorkerScope(): CoroutineScope = workerScope
}
