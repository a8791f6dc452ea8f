package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Adds a panel's observers to the meeting's conf events (UI commands, conf, share, conf and user commands) and
 * removes them; an observer hears the events [post]ed while its owner is started, until it is removed or its owner
 * is destroyed.
 */
class AddOrRemoveConfLiveDataImpl {

    private class Entry(val type: Any, val owner: LifecycleOwner, val observer: Observer<*>)

    private val mine = mutableListOf<Entry>()

    fun addObservers(owner: LifecycleOwner, map: Map<out Any, Observer<*>>) {
        map.forEach { (type, observer) -> add(Entry(type, owner, observer)) }
    }

    fun addShareLiveDataObservers(
        activity: FragmentActivity,
        owner: LifecycleOwner,
        map: Map<ZmShareLiveDataType, Observer<*>>
    ) {
        addObservers(owner, map)
    }

    fun removeShareLiveDataObservers() {
        remove { it.type is ZmShareLiveDataType }
    }

    fun removeAllObservers() {
        remove { true }
    }

    private fun add(entry: Entry) {
        if (entry.owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        mine.add(entry)
        entries.add(entry)
        entry.owner.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                remove { it === entry }
            }
        })
    }

    private fun remove(which: (Entry) -> Boolean) {
        val gone = mine.filter(which)
        mine.removeAll(gone)
        entries.removeAll(gone.toSet())
    }

    companion object {
        private val entries = CopyOnWriteArrayList<Entry>()

        /** The meeting raises the event [type] with [value] (on the main thread). */
        @JvmStatic
        fun post(type: Any, value: Any) {
            entries.filter { it.type == type && it.owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
                .forEach {
                    @Suppress("UNCHECKED_CAST")
                    (it.observer as Observer<Any>).onChanged(value)
                }
        }
    }
}
