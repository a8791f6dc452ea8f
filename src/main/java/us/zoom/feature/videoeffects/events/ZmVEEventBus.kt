package us.zoom.feature.videoeffects.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.zoom.proguard.VeEffectEvent

class ZmVEEventBus {
    
    companion object {
        private const val TAG = "ZmVEEventBus"
    }
    
    private val eventFlow = MutableSharedFlow<VeEffectEvent>()
    
    /**
     * Collect events on a specific scope
     * @param scope CoroutineScope to launch the collection in
     * @param collector Suspend function to handle each event
     * @return Job representing the collection coroutine
     */
    fun collect(scope: CoroutineScope, collector: suspend (VeEffectEvent) -> Unit): Job {
        return eventFlow
            .onEach(collector)
            .launchIn(scope)
    }
    
    /**
     * Emit event from suspend context
     * @param event Event to emit
     */
    suspend fun emit(event: VeEffectEvent) {
        eventFlow.emit(event)
    }
    
    /**
     * Emit event from any context (launches in provided scope)
     * @param scope CoroutineScope to launch emission in
     * @param event Event to emit
     * @return Job representing the emission coroutine
     */
    fun emitInScope(scope: CoroutineScope, event: VeEffectEvent): Job {
        return scope.launch {
            eventFlow.emit(event)
        }
    }
}
