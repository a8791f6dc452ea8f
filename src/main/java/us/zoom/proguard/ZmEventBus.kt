package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The speaker feature's event bus: collectors run in the scope they pass; emitters either suspend or launch the
 * emission in a scope.
 */
interface ZmEventBus {
    fun collectIn(scope: CoroutineScope, action: suspend (ZmSpeakerEvent) -> Unit): Job

    fun emitIn(scope: CoroutineScope, event: ZmSpeakerEvent): Job

    suspend fun emit(event: ZmSpeakerEvent)
}
