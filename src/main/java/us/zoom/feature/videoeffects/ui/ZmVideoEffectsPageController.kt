/*
 * Holds the video effects page state as one string flow that starts from the home page default and
 * is replaced by the item id of each selected-effect event from the event bus. Collection starts
 * only when onActivate runs and is tied to viewScope. Callers read the state through stateFlow and
 * never write it.
 */
package us.zoom.feature.videoeffects.ui

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.feature.videoeffects.events.ZmVEEventBus
import us.zoom.proguard.VeEffectEvent
import us.zoom.proguard.VeGlobalState

class ZmVideoEffectsPageController(
    val veGlobalState: VeGlobalState,
    private val eventBus: ZmVEEventBus,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmVideoEffectsPageController"
    }

    private val mutableState =
        MutableStateFlow(ZmVideoEffectsHomePage.defaultState())

    private var activeTabId: String? = null

    /**
     * Exposes the mutable flow as read-only, so only the event handler below changes the state.
     */
    val stateFlow: StateFlow<String> = mutableState

    override val context: Context get() = appCtx

    override fun onActivate() {
        super.onActivate()
        listenToEvents()
    }

    // Mirrors the selected item id from the event bus into the page state.
    private fun listenToEvents() {
        eventBus.collect(viewScope) { event ->
            when (event) {
                is VeEffectEvent.Selected -> {
                    mutableState.value = event.itemId
                }
            }
        }
    }

    fun setActiveTabId(id: String?) {
        this.activeTabId = id
    }
}
