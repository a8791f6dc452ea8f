package us.zoom.component.clientbase.uicore.compose

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import us.zoom.proguard.Logger2

abstract class ZmAbsComposePageController {
    companion object {
        private const val TAG = "ZmAbsComposePageController"
    }

    private enum class State {
        Unprepared,
        Prepared,
        Loaded,
        Activated,
        Deactivated,
        Unloaded,
        Cleared,
    }

    abstract val context: Context

    // The scope that is active while the UI is displayed; its children are cancelled on deactivation.
    protected val viewScope = MainScope()

    // The scope that stays active until the page is cleared.
    protected val pageScope = MainScope()

    private var pendingClear = false

    private var state = State.Unprepared

    private fun ensurePrepared() {
        // A cleared page is prepared again, and pageScope still accepts new children.
        if (state == State.Unprepared || state == State.Cleared) {
            onPrepare()
            state = State.Prepared
        }
    }

    private fun ensureLoaded() {
        ensurePrepared()
        // Reloading from Unloaded skips onPrepare.
        if (state == State.Prepared || state == State.Unloaded) {
            onLoad()
            state = State.Loaded
        }
    }

    private fun ensureActivated() {
        ensurePrepared()
        ensureLoaded()
        if (state == State.Loaded) {
            onActivate()
            state = State.Activated
        }
    }

    private fun ensureDeactivated() {
        // This also runs from Loaded, so onDeactivate can follow onLoad without any onActivate.
        if (state == State.Loaded || state == State.Activated) {
            onDeactivate()
            // Only children are cancelled, so viewScope stays usable for the next activation.
            viewScope.coroutineContext.cancelChildren()
            state = State.Deactivated
            // Deactivated never persists, because unloading follows at once, so deactivate()
            // leaves the page Unloaded, ready for clear or reload.
            ensureUnloaded()
            // A clear deferred by clear() runs only here, after the page is unloaded.
            if (pendingClear) {
                ensureCleared()
                pendingClear = false
            }
        }
    }

    private fun ensureUnloaded() {
        if (state == State.Loaded || state == State.Deactivated) {
            onUnload()
            state = State.Unloaded
        }
    }

    private fun ensureCleared() {
        ensureUnloaded()
        // A page that was prepared but never loaded can be cleared directly.
        if (state == State.Unloaded || state == State.Prepared) {
            onClear()
            pageScope.coroutineContext.cancelChildren()
            state = State.Cleared
        }
    }

    protected open fun onPrepare() {
        log("onPrepare")
    }

    protected open fun onLoad() {
        log("onLoad")
    }

    protected open fun onActivate() {
        log("onActivate")
    }

    protected open fun onDeactivate() {
        log("onDeactivate")
    }

    protected open fun onUnload() {
        log("onUnload")
    }

    protected open fun onClear() {
        log("onClear")
    }

    fun prepare() {
        if (state == State.Unprepared || state == State.Cleared) {
            ensurePrepared()
        }
    }

    fun load() {
        ensureLoaded()
    }

    /**
     * @brief Moves the page to the activated state, preparing and loading it first if needed.
     */
    fun activate() {
        ensureActivated()
    }

    /**
     * @brief Leaves the activated state and unloads the page, then runs a pending clear.
     */
    fun deactivate() {
        ensureDeactivated()
    }

    /**
     * @brief Clears the page. While the page is activated, clearing is deferred until it is deactivated.
     */
    fun clear() {
        // Only Activated defers; from Loaded, ensureCleared unloads first and then clears.
        if (state == State.Activated) {
            pendingClear = true
        } else {
            ensureCleared()
        }
    }

    private fun log(s: String) {
        Logger2.log(TAG, "(${this::class.java.simpleName})->$s")
    }
}
