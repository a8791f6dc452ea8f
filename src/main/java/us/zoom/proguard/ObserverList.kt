package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The observers registered with one sink, named after it. An observer is held once; dispatch runs the block for each
 * observer registered at that moment, in the order of registration, so an observer may unobserve from its callback.
 */
class ObserverList<T>(private val name: String) : Observable<T>, Observable2<T> {
    private val observers = CopyOnWriteArrayList<T>()

    override fun observe(observer: T) {
        observers.addIfAbsent(observer)
    }

    override fun unobserve(observer: T) {
        observers.remove(observer)
    }

    override fun dispatchToObservers(block: (T) -> Unit) {
        for (observer in observers) {
            block(observer)
        }
    }

    override fun toString(): String = "ObserverList($name, ${observers.size} observers)"
}
