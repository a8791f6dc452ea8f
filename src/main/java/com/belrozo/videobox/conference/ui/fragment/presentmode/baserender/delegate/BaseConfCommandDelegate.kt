/*
 * Keeps a set of observers and callbacks for one owner. The subclass fills four fresh collections
 * of observers, and register hands each one to addOrRemoveConfLiveDataImpl together with the given
 * lifecycle owner. After that it lets the subclass append Callbacks and registers each of them.
 * unregister runs the same steps in reverse, using the one shared callbacks list and the one
 * addOrRemoveConfLiveDataImpl instance, so a register is cleared by the next register or
 * unregister.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.baserender.delegate

import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType
import us.zoom.proguard.AddOrRemoveConfLiveDataImpl
import us.zoom.proguard.ConfCommandDelegate

/**
 * A panel's conf observers: the panel names them by kind; on [register] they are added for the host's lifecycle,
 * on [unregister] removed.
 */
abstract class BaseConfCommandDelegate(
    private val addOrRemoveConfLiveDataImpl: AddOrRemoveConfLiveDataImpl
) : ConfCommandDelegate {

    /** Extra observing that a panel does itself. */
    interface Callback {
        fun register()

        fun unregister()
    }

    /**
     * Owned by this class. Subclasses only append to it in addCallbacks, and it is emptied on each
     * unregister.
     */
    private val callbacks = mutableListOf<Callback>()

    protected abstract fun registerUiCmdObservers(map: HashMap<ZmConfUICmdType, Observer<*>>)

    protected abstract fun registerConfObservers(map: HashMap<ZmConfLiveDataType, Observer<*>>)

    protected abstract fun registerConfCmdObservers(sparseArray: SparseArray<Observer<*>>)

    protected abstract fun registerUserCmdObservers(sparseArray: SparseArray<Observer<*>>)

    protected open fun addCallbacks(owner: FragmentActivity, lifecycleOwner: LifecycleOwner, list: MutableList<Callback>) {
    }

    override fun register(activity: FragmentActivity, owner: LifecycleOwner) {
        // Without this, a second register would append new callbacks next to the old ones still in
        // the list, and those would be registered twice.
        unregister()
        addOrRemoveConfLiveDataImpl.addObservers(owner, HashMap<ZmConfUICmdType, Observer<*>>().also { registerUiCmdObservers(it) })
        addOrRemoveConfLiveDataImpl.addObservers(owner, HashMap<ZmConfLiveDataType, Observer<*>>().also { registerConfObservers(it) })
        // The two int-keyed arrays become string-keyed maps, so equal keys stay apart: key 5
        // becomes "confCmd:5" here and "userCmd:5" on the next line.
        addOrRemoveConfLiveDataImpl.addObservers(owner, keyed("confCmd", SparseArray<Observer<*>>().also { registerConfCmdObservers(it) }))
        addOrRemoveConfLiveDataImpl.addObservers(owner, keyed("userCmd", SparseArray<Observer<*>>().also { registerUserCmdObservers(it) }))
        // Runs after the observer maps are added. Any callback the subclass appends is registered
        // on the next line.
        addCallbacks(activity, owner, callbacks)
        callbacks.forEach { it.register() }
    }

    override fun unregister() {
        callbacks.forEach { it.unregister() }
        callbacks.clear()
        // Runs after the callbacks are unregistered and cleared, so nothing is left from the
        // previous register.
        addOrRemoveConfLiveDataImpl.removeAllObservers()
    }

    /**
     * An empty array gives an empty map. SparseArray keys are unique, so no entry is dropped.
     */
    private fun keyed(kind: String, array: SparseArray<Observer<*>>): Map<String, Observer<*>> =
        (0 until array.size()).associate { "$kind:${array.keyAt(it)}" to array.valueAt(it) }

    protected fun <T> HashMap<ZmConfUICmdType, Observer<*>>.putUiCmdObserver(type: ZmConfUICmdType, function: (T) -> Unit) {
        // Adapts the typed lambda to an Observer<T>. The caller picks T, which is not checked
        // against the type.
        put(type, Observer<T> { function(it) })
    }

    protected fun <T> HashMap<ZmConfLiveDataType, Observer<*>>.putConfObserver(type: ZmConfLiveDataType, function: (T) -> Unit) {
        put(type, Observer<T> { function(it) })
    }

    protected fun <T> addConfLiveDataObserver(map: HashMap<ZmConfLiveDataType, Observer<*>>, type: ZmConfLiveDataType, function: (T) -> Unit) {
        map.putConfObserver(type, function)
    }
}
